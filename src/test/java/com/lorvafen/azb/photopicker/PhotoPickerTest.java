/*
 * Opens the photo picker and the preview screen under Robolectric, with a fake media provider
 * whose gallery is one empty file, and records what each screen posts to CustomObservable. setUp
 * writes the file, registers the provider, grants storage reading and adds the observer. tearDown
 * removes the observer so that later tests are not fed stale replies. The picker test checks that
 * a preselected remote photo plus a tapped gallery photo come back with their descriptions. The
 * preview test checks that an edited description replaces only the one at the current position.
 */
package com.lorvafen.azb.photopicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.photopicker.intent.PhotoPickerIntent;
import com.lorvafen.azb.photopicker.intent.PhotoPreviewIntent;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observer;

/**
 * The picker and the preview hand back to the form that opened them (matched by its uuid) the
 * photos picked and their descriptions.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /** The gallery: one photo on disk (the photo-upload test picks from it too). */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates can read the path that setUp
         * writes.
         */
        public static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri, selection or order, answers one row holding only the
            // DATA column, the photo's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{photo});
            return cursor;
        }

        /**
         * Type lookups and writes are not supported: they answer null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final ArrayList<ObserveReturn> replies = new ArrayList<>();
    /**
     * java.util.Observer rather than RxJava. Each notification's argument is cast to
     * ObserveReturn, so any other payload throws ClassCastException.
     */
    private final Observer observer = (o, arg) -> replies.add((ObserveReturn) arg);

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "room.jpg");
        // An empty file is enough, since the provider hands out only its path.
        new FileOutputStream(photo).close();
        Gallery.photo = photo.getAbsolutePath();
        // Registered under the "media" authority, the one MediaStore uris use, so the picker's
        // gallery query reaches Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // CustomObservable is a shared instance, which is why tearDown must remove this observer.
        CustomObservable.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() {
        CustomObservable.getInstance().deleteObserver(observer);
    }

    @Test
    public void pickedPhotosComeBackWithTheirDescriptions() {
        PhotoPickerIntent intent = new PhotoPickerIntent(RuntimeEnvironment.getApplication());
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true);
        intent.setMaxTotal(9);
        // The preselected remote photo counts toward the total, so with one tapped photo the
        // commit button reads 2 of 9.
        intent.setSelectedPaths(new ArrayList<>(Arrays.asList("http://img/a.jpg")));
        intent.setUUID("form-1");
        // One description for the one preselected photo; the tapped photo has none yet.
        intent.putExtra("extra_photos_des", new ArrayList<>(Arrays.asList("门头")));
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();

        GridView grid = picker.findViewById(R.id.grid);
        // The grid must build its cells before an item click can reach its adapter.
        shadowOf(grid).populateItems();
        // cell 0 is the camera, cell 1 the gallery photo
        shadowOf(grid).performItemClick(1);
        TextView commit = picker.findViewById(R.id.commit);
        assertEquals("完成(2/9)", commit.getText().toString());
        commit.performClick();

        ObserveReturn reply = replies.get(0);
        assertEquals("form-1", reply.uuid);
        // The preselected path comes first, followed by the tapped gallery path.
        assertEquals(Arrays.asList("http://img/a.jpg", Gallery.photo), reply.intent.getSerializableExtra("select_result"));
        // The tapped photo gets an empty description, so the list stays as long as the photo list.
        assertEquals(Arrays.asList("门头", ""), reply.intent.getStringArrayListExtra("preview_result_des"));
    }

    @Test
    public void previewReturnsTheEditedDescriptions() {
        PhotoPreviewIntent intent = new PhotoPreviewIntent(RuntimeEnvironment.getApplication());
        intent.setPhotoPaths(new ArrayList<>(Arrays.asList("a.jpg", "b.jpg")));
        // Positions are zero-based: item 1 is b.jpg, hence the title 2/2 and the description 客厅,
        // the second entry.
        intent.setCurrentItem(1);
        intent.putExtra("needDes", true);
        intent.putExtra("uuid", "form-2");
        intent.putExtra("extra_photos_des", new ArrayList<>(Arrays.asList("门头", "客厅")));
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();

        assertEquals("2/2", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        EditText des = preview.findViewById(R.id.des);
        assertEquals("客厅", des.getText().toString());
        des.setText("卧室");
        preview.onBackPressed();

        ObserveReturn reply = replies.get(0);
        assertEquals("form-2", reply.uuid);
        assertEquals(1, reply.tag);
        // Only the description at the current position changes; 门头 is kept.
        assertEquals(Arrays.asList("门头", "卧室"), reply.intent.getSerializableExtra("preview_result_des"));
    }
}
