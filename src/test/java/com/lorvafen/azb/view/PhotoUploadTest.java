/*
 * Runs a photo field through picking one gallery image and uploading it to the test backend. setUp
 * writes a small JPEG into app storage, points the Gallery content provider at it and grants
 * storage read permission, so the photo picker has an image to list. The test drives the field's
 * popup, the picker and the upload, and checks the status text and toast while the upload runs and
 * the address the field keeps afterwards.
 */
package com.lorvafen.azb.view;

import static com.lorvafen.azb.view.ViewTestSupport.host;
import static com.lorvafen.azb.view.ViewTestSupport.inHost;
import static com.lorvafen.azb.view.ViewTestSupport.open;
import static com.lorvafen.azb.view.ViewTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.photopicker.PhotoPickerActivity;
import com.lorvafen.azb.photopicker.PhotoPickerTest.Gallery;
import com.lorvafen.backend.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Photos picked for a form field are compressed and uploaded; the field keeps their addresses. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 64 by 48 bitmap is enough to make a real JPEG file that the picker and the
            // compressor can read.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.photo = photo.getAbsolutePath();
        // Registers Gallery under the media authority, which is where the picker queries for
        // images.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void pickedPhotoIsUploadedAndTheFieldKeepsItsAddress() throws Exception {
        Activity host = host();
        final ImageSelectView field = inHost(host, new ImageSelectView(host));
        field.setTitle("证件照片");
        final TextView status = (TextView) host.findViewById(R.id.content);

        status.performClick();
        // Tapping the status opens a popup window, not a screen, so its view is taken from the
        // shadow application.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.select_img).performClick();
        PhotoPickerActivity picker = open(host, PhotoPickerActivity.class).get();
        GridView grid = picker.findViewById(R.id.grid);
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(1);
        picker.findViewById(R.id.commit).performClick();

        // Confirming the popup starts the upload.
        pop.findViewById(R.id.confirm).performClick();
        assertEquals("正在上传", status.getText().toString());
        status.performClick();
        // A tap on the status while the upload runs shows a wait toast.
        assertEquals("正在上传图片，请稍后", ShadowToast.getTextOfLatestToast());

        // The upload answers on another thread, so the looper is run until the field reports that
        // it is done.
        waitUntil(() -> field.uploadFinished());
        assertEquals("上传完成", status.getText().toString());
        assertTrue(field.getValue(), field.getValue().startsWith("http"));
        // The value is read as comma-separated addresses, and one photo must give exactly one
        // entry.
        assertEquals(1, field.getValue().split(",").length);
    }
}
