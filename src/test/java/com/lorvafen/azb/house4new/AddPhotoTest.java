/*
 * Writes a 300 by 200 JPEG into the app's files directory and opens AddPhotoActy with an empty
 * orignalImgs. Tapping the first grid cell must start PhotoPickerActivity. The test then hands the
 * file back through CustomObservable, tagged with the screen's UUID, as the picker does on
 * confirm. After save it waits for the upload toasts and for the screen to finish with RESULT_OK
 * and a picIds extra naming a .jpg under the backend's files/ path.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitToast;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.photopicker.PhotoPickerActivity;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;
import com.lorvafen.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Photos picked for a house are compressed, uploaded and handed back to the form. */
@RunWith(RobolectricTestRunner.class)
public class AddPhotoTest {

    @Test
    public void pickedPhotoIsUploadedAndReturned() throws Exception {
        BackendStandIn backend = loggedIn();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_1.jpg");
        // The JVM's ImageIO writes a real, decodable JPEG, so the compress and upload steps get an
        // actual image file.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPhotoActy.class);
        // With an empty orignalImgs the grid's first child is the one that opens the picker, as
        // the assertion below checks.
        intent.putExtra("orignalImgs", "");
        AddPhotoActy screen = Robolectric.buildActivity(AddPhotoActy.class, intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        // Without this idle the grid would not be laid out and getChildAt(0) would return null.
        shadowOf(Looper.getMainLooper()).idle(); // the screen's window lays the grid out
        grid.getChildAt(0).performClick();
        assertEquals(PhotoPickerActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the picker hands back what was ticked, as it does on confirm
        ObserveReturn picked = new ObserveReturn();
        // The result carries the screen's UUID, which ties this notification to this screen.
        picked.uuid = screen.UUID;
        // The picked paths go under select_result as an ArrayList, here holding one path.
        picked.intent = new Intent().putExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath())));
        CustomObservable.getInstance().notifyObservers(picked);

        screen.findViewById(R.id.save).performClick();
        assertEquals("正在上传", waitToast());
        // The screen finishes only after the upload, so the second toast is read after waiting for
        // isFinishing.
        waitUntil(screen::isFinishing);
        assertEquals("上传完成", waitToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String picIds = shadowOf(screen).getResultIntent().getStringExtra("picIds");
        // picIds is the assertion message, so a failure shows the value returned.
        assertTrue(picIds, picIds.startsWith(backend.baseUrl() + "files/") && picIds.endsWith(".jpg"));
    }
}
