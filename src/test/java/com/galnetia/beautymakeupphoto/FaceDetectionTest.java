/*
 * Checks face detection through the editor: a face photo gives 68 landmarks lying around a face
 * box, a plain grey picture gives none, and a model resource that fails partway through gives no
 * landmarks and leaves no model file behind. The results are read from static fields of
 * ActivityFaceTune (faceLandmarks, rect, faceRects), so each assertion reads whatever the last
 * openEditor call left there.
 */
package com.galnetia.beautymakeupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.galnetia.beautymakeupphoto.beautylib.ImageResize;
import com.galnetia.beautymakeupphoto.beautylib.LandmarkApp;
import com.galnetia.beautymakeupphoto.face_makeup.ActivityFaceTune;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FaceDetectionTest extends AppTest {

    @Test
    public void findsTheFaceAndItsLandmarks() {
        openEditor(FACE);
        // 68 is the number of points in dlib's shape-predictor layout.
        assertEquals(68, ActivityFaceTune.faceLandmarks.size());
        android.graphics.Rect box = ActivityFaceTune.rect;
        assertTrue(box.width() > 80 && box.height() > 80);
        // faceRects holds the same box as rect, with left at index 0 and bottom at index 3.
        assertEquals(box.left, ActivityFaceTune.faceRects[0]);
        assertEquals(box.bottom, ActivityFaceTune.faceRects[3]);
        // dlib's box leaves out the brows' top and the chin's tip, so a margin of a quarter is allowed.
        android.graphics.Rect around = new android.graphics.Rect(box);
        // A negative inset grows the box: a box 100 by 120 gains 25 on each side and 30 on top and
        // bottom, becoming 150 by 180.
        around.inset(-box.width() / 4, -box.height() / 4);
        for (LandmarkApp landmark : ActivityFaceTune.faceLandmarks) {
            PointF p = landmark.getPosition();
            assertTrue(p + " outside " + box, around.contains((int) p.x, (int) p.y));
        }
        // Index 30 is the nose tip in the 68-point order, and it must lie inside the box itself,
        // not just the margin.
        PointF noseTip = ActivityFaceTune.faceLandmarks.get(30).getPosition();
        assertTrue(box.contains((int) noseTip.x, (int) noseTip.y));
    }

    @Test
    public void findsNoFaceInAPlainPicture() {
        Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.GRAY);
        // The 200 by 200 grey bitmap is first saved to the cache folder, and the editor then opens
        // the saved file.
        openEditor(new ImageResize().saveBitmap(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getCacheDir().getPath(), plain));
        assertTrue(ActivityFaceTune.faceLandmarks.isEmpty());
        // An empty rect has no area, which is what the editor leaves when no face is found.
        assertTrue(ActivityFaceTune.rect.isEmpty());
    }

    /** The model resource breaks off after its first 4 KB, as a copy does when storage runs out. */
    @Implements(Resources.class)
    public static class BrokenModelShadow {
        /**
         * Every raw resource opened while this shadow applies gives this same failing stream.
         */
        @Implementation
        protected InputStream openRawResource(int id) {
            return new InputStream() {
                int left = 4096;

                @Override
                public int read() throws IOException {
                    // Returns 4096 zero bytes and throws on the 4097th read, so the copy always
                    // fails partway through.
                    if (left-- <= 0) {
                        throw new IOException("No space left on device");
                    }
                    return 0;
                }
            };
        }
    }

    /**
     * The shadow replaces openRawResource for this test alone.
     */
    @Test
    @Config(shadows = BrokenModelShadow.class)
    public void aModelCopyThatBreaksOffIsNotKept() {
        openEditor(FACE);
        assertTrue(ActivityFaceTune.faceLandmarks.isEmpty());
        // The model copy must be deleted once the read fails, so a later run does not load a
        // truncated file.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "shape_detector.dat").exists());
    }
}
