/*
 * Each test opens the editor on the face photo, applies one tool through useTool, and compares the
 * result with a copy of the picture taken beforehand. The points compared come from detected
 * landmarks in dlib's 68-point order. The region the tool works on must change, while neighbouring
 * regions and the corner at (10, 10) must stay the same. useTool sets before, and pixelBefore
 * reads it, so pixelBefore only makes sense after useTool has run.
 */
package com.galnetia.beautymakeupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.ViewGroup;

import com.galnetia.beautymakeupphoto.face_makeup.ActivityBlurImage;
import com.galnetia.beautymakeupphoto.face_makeup.ActivityEyeColorChanger;
import com.galnetia.beautymakeupphoto.face_makeup.ActivityFaceTune;
import com.galnetia.beautymakeupphoto.face_makeup.ActivityLipsColor;
import com.galnetia.beautymakeupphoto.face_makeup.ActivityTeethModify;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MakeupToolsTest extends AppTest {

    /**
     * Set by each useTool call; pixelBefore and the blur scan read it.
     */
    private Bitmap before;

    /**
     * Opens the editor on the face photo, uses the tool behind toolId with its swatch (or none),
     * taps Done, and returns what the editor then shows.
     */
    private Bitmap useTool(int toolId, Class<? extends Activity> screen, int swatch, int resultCode) {
        ActivityFaceTune editor = openEditor(FACE);
        // The editor recycles its picture when a result comes back.
        before = shown(editor.findViewById(R.id.editor_image_view)).copy(Bitmap.Config.ARGB_8888, false);
        editor.findViewById(toolId).performClick();
        // The lips tool asks a question first, and the tool screen only opens after yes is tapped.
        if (toolId == R.id.layoutLips) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        }
        Activity tool = next(editor, screen);
        ViewGroup root = (ViewGroup) tool.findViewById(android.R.id.content);
        // Views are found by position: the root's child 1 holds the swatches and child 2 is the
        // apply button, so changing a tool's layout order breaks these clicks.
        ViewGroup screenViews = (ViewGroup) root.getChildAt(0);
        if (swatch >= 0) {
            ((ViewGroup) screenViews.getChildAt(1)).getChildAt(swatch).performClick();
        }
        screenViews.getChildAt(2).performClick();
        // Each tool screen has its own result code (200, 100, 500 or 400), and it is checked
        // before the result goes back to the editor.
        assertEquals(resultCode, shadowOf(tool).getResultCode());
        // Hands the tool's result to the editor, which then shows the edited picture.
        returnResult(editor, tool);
        return shown(editor.findViewById(R.id.editor_image_view));
    }

    private static PointF at(int landmark) {
        return ActivityFaceTune.faceLandmarks.get(landmark).getPosition();
    }

    private static PointF between(int a, int b) {
        // Midpoint of two landmarks; for example (100, 200) and (100, 180) give (100, 190).
        return new PointF((at(a).x + at(b).x) / 2, (at(a).y + at(b).y) / 2);
    }

    private int pixelBefore(PointF p) {
        // Coordinates are cut to whole pixels, matching how the after pixels are read.
        return before.getPixel((int) p.x, (int) p.y);
    }

    /**
     * A point near the top-left corner, expected to lie outside the face so that no tool changes
     * it.
     */
    private static final PointF CORNER = new PointF(10, 10);

    @Test
    public void lipColourTintsTheLipsOnly() {
        // The fourth lip colour is purple.
        Bitmap after = useTool(R.id.layoutLips, ActivityLipsColor.class, 3, 200);
        // Halfway between the outer and inner middle of the lower lip, which lies on the lip
        // itself.
        PointF lowerLip = between(57, 66);
        assertTrue(Color.blue(after.getPixel((int) lowerLip.x, (int) lowerLip.y)) > Color.blue(pixelBefore(lowerLip)));
        // Halfway between the inner middles of the upper and lower lips, inside the open mouth,
        // which the lip tint must leave alone.
        PointF innerMouth = between(62, 66);
        assertEquals(pixelBefore(innerMouth), after.getPixel((int) innerMouth.x, (int) innerMouth.y));
        assertEquals(pixelBefore(CORNER), after.getPixel(10, 10));
    }

    @Test
    public void blushColoursBothCheeks() {
        Bitmap after = useTool(R.id.layoutBlush, ActivityLipsColor.class, -1, 200);
        // Each point is halfway from a jaw-line point to a nostril-side point, so it lands on a
        // cheek.
        for (PointF cheek : new PointF[]{between(2, 31), between(14, 35)}) {
            assertNotEquals(pixelBefore(cheek), after.getPixel((int) cheek.x, (int) cheek.y));
        }
        assertEquals(pixelBefore(CORNER), after.getPixel(10, 10));
    }

    @Test
    public void foundationCoversTheFace() {
        Bitmap after = useTool(R.id.layoutFoundation, ActivityLipsColor.class, -1, 200);
        PointF nose = at(30);
        assertNotEquals(pixelBefore(nose), after.getPixel((int) nose.x, (int) nose.y));
        assertEquals(pixelBefore(CORNER), after.getPixel(10, 10));
    }

    @Test
    public void eyeColourTintsBothEyes() {
        // The second eye colour is green.
        Bitmap after = useTool(R.id.layoutEyes, ActivityEyeColorChanger.class, 1, 100);
        // Halfway between an upper-lid and a lower-lid point of each eye.
        for (PointF eye : new PointF[]{between(37, 40), between(43, 46)}) {
            int was = pixelBefore(eye), is = after.getPixel((int) eye.x, (int) eye.y);
            // Green taking more of the colour than red shows the green tint; comparing the
            // green-minus-red difference works whatever the eye's starting brightness.
            assertTrue(Color.green(is) - Color.red(is) > Color.green(was) - Color.red(was));
        }
        assertEquals(pixelBefore(CORNER), after.getPixel(10, 10));
    }

    @Test
    public void teethWhiteningBrightensTheInnerMouthOnly() {
        Bitmap after = useTool(R.id.layoutWhitten, ActivityTeethModify.class, -1, 500);
        PointF teeth = between(62, 66);
        int was = pixelBefore(teeth), is = after.getPixel((int) teeth.x, (int) teeth.y);
        // The sum of the three channels stands for brightness, which must rise on the teeth.
        assertTrue(Color.red(is) + Color.green(is) + Color.blue(is) > Color.red(was) + Color.green(was) + Color.blue(was));
        PointF lowerLip = between(57, 66);
        assertEquals(pixelBefore(lowerLip), after.getPixel((int) lowerLip.x, (int) lowerLip.y));
    }

    @Test
    public void blurLeavesTheFaceSharp() {
        Bitmap after = useTool(R.id.layoutBlur, ActivityBlurImage.class, -1, 400);
        android.graphics.Rect face = ActivityFaceTune.rect;
        int changedOutside = 0;
        // Sampling every fourth pixel in each direction keeps the scan short while still covering
        // the whole picture.
        for (int y = 0; y < after.getHeight(); y += 4) {
            for (int x = 0; x < after.getWidth(); x += 4) {
                if (face.contains(x, y)) {
                    // Inside the face box each sampled pixel must stay exactly the same.
                    assertEquals(before.getPixel(x, y), after.getPixel(x, y));
                } else if (before.getPixel(x, y) != after.getPixel(x, y)) {
                    changedOutside++;
                }
            }
        }
        // More than 1000 changed samples outside the face shows that the background was blurred.
        assertTrue(changedOutside > 1000);
    }
}
