/*
 * Robolectric tests of the blemish screen, opened from the editor on the test face. Auto mode must
 * change the picture, holding before/after must show the original, and Done must return code 300
 * with a saved file that the editor then shows. In manual mode, a tap must change only a small
 * patch around it, and undo must restore it. Pictures are compared by capturing the view and
 * summing channel differences over a square.
 */
package com.galnetia.beautymakeupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galnetia.beautymakeupphoto.beautylib.CircleImageView;
import com.galnetia.beautymakeupphoto.face_makeup.ActivityFaceGlow;
import com.galnetia.beautymakeupphoto.face_makeup.ActivityFaceTune;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BlemishTest extends AppTest {

    private ActivityFaceTune editor;

    /** The blemish screen, opened from the editor's tool and its dialog. */
    private ActivityFaceGlow openBlemish() {
        // The editor is kept in a field so the later test can hand the blemish screen's result
        // back to it.
        editor = openEditor(FACE);
        editor.findViewById(R.id.layoutBlemish).performClick();
        // The blemish tool first shows a dialog; its yes button is what starts the blemish screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        return next(editor, ActivityFaceGlow.class);
    }

    private static Bitmap capture(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, and meta state is 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Sum of the colour differences of two pictures inside the square of the given half size at x, y. */
    private static long difference(Bitmap a, Bitmap b, int x, int y, int half) {
        long sum = 0;
        // The square spans x - half up to x + half - 1 on each axis. With half 100 at (160, 160),
        // that is pixels 60 to 259, so the view must be at least 260 pixels on each side. Alpha is
        // left out of the sum.
        for (int j = y - half; j < y + half; j++) {
            for (int i = x - half; i < x + half; i++) {
                int p = a.getPixel(i, j), q = b.getPixel(i, j);
                sum += Math.abs((p >> 16 & 0xff) - (q >> 16 & 0xff)) + Math.abs((p >> 8 & 0xff) - (q >> 8 & 0xff)) + Math.abs((p & 0xff) - (q & 0xff));
            }
        }
        return sum;
    }

    @Test
    public void autoDenoisesAndDoneHandsTheResultToTheEditor() {
        ActivityFaceGlow glow = openBlemish();
        View picture = glow.findViewById(R.id.faceDetection);
        Bitmap original = capture(picture);
        glow.findViewById(R.id.txtAuto).performClick();
        idle();
        Bitmap denoised = capture(picture);
        // Any changed pixel in the square passes, so the test does not depend on how strong the
        // denoise is.
        assertTrue(difference(original, denoised, 160, 160, 100) > 0);

        View beforeAfter = glow.findViewById(R.id.beforeAfterLayout);
        // Only the press state matters here, not its position: down shows the original and up
        // brings back the edited picture.
        touch(beforeAfter, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(0, difference(original, capture(picture), 160, 160, 100));
        touch(beforeAfter, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(0, difference(denoised, capture(picture), 160, 160, 100));

        glow.findViewById(R.id.blemishDone).performClick();
        assertTrue(glow.isFinishing());
        // The blemish result code 300 sets it apart from the other tools' codes: 100 eye, 200
        // lips, 400 blur and 500 teeth.
        assertEquals(300, shadowOf(glow).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(glow).getResultIntent().getData().getPath());
        // The file is a lossless PNG, so its pixels must equal the captured denoised picture
        // exactly.
        assertEquals(0, difference(denoised, saved, 160, 160, 100));

        returnResult(editor, glow);
        assertEquals(0, difference(saved, shown(editor.findViewById(R.id.editor_image_view)), 160, 160, 100));
    }

    @Test
    public void manualTapPaintsABlurredPatchAndUndoTakesItAway() {
        ActivityFaceGlow glow = openBlemish();
        glow.findViewById(R.id.txtManual).performClick();
        glow.findViewById(R.id.zoomView).performClick();
        // The smallest brush, 10, shows its own size dot active.
        glow.findViewById(R.id.sizeLayou1).performClick();
        int active = glow.getResources().getColor(R.color.drawable_active);
        assertEquals(active, ((CircleImageView) glow.findViewById(R.id.sizeView1)).paint.getColor());
        assertNotEquals(active, ((CircleImageView) glow.findViewById(R.id.sizeView2)).paint.getColor());
        View picture = glow.findViewById(R.id.faceDetection);
        Bitmap original = capture(picture);
        // A tap on the left eye's inner corner, where the picture has detail to blur away.
        PointF eye = ActivityFaceTune.faceLandmarks.get(39).getPosition();
        touch(picture, MotionEvent.ACTION_DOWN, eye.x, eye.y);
        // A down and an up at the same point and time form a single tap.
        touch(picture, MotionEvent.ACTION_UP, eye.x, eye.y);
        Bitmap patched = capture(picture);
        // A half size of 8 checks a 16 by 16 square centred on the tap.
        assertTrue(difference(original, patched, (int) eye.x, (int) eye.y, 8) > 0);
        // The patch is the brush's size: nothing changes beyond it.
        assertEquals(0, difference(original, patched, (int) eye.x + 15, (int) eye.y, 8));

        glow.findViewById(R.id.undoLayout).performClick();
        // A half size of 20 covers a 40 by 40 square, wider than the patch, so any leftover would
        // show.
        assertEquals(0, difference(original, capture(picture), (int) eye.x, (int) eye.y, 20));
    }
}
