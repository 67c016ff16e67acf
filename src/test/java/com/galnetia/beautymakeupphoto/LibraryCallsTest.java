package com.galnetia.beautymakeupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.PointF;

import com.galnetia.beautymakeupphoto.Util.CommonUtil;
import com.galnetia.beautymakeupphoto.beautylib.LandmarkApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The library calls' documented results, worked out by hand from their comments. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    private static LandmarkApp at(float x, float y) {
        return new LandmarkApp(new PointF(x, y), LandmarkApp.NOSE_TIP);
    }

    private static void assertAt(float x, float y, LandmarkApp landmark) {
        assertEquals(x, landmark.getPosition().x, 0.001);
        assertEquals(y, landmark.getPosition().y, 0.001);
    }

    @Test
    public void calculateLengthCountsAsciiAsHalfAndRoundsHalfUp() {
        assertEquals(2, CommonUtil.calculateLength("abc"));
        assertEquals(1, CommonUtil.calculateLength("a"));
        assertEquals(1, CommonUtil.calculateLength("ab"));
        assertEquals(0, CommonUtil.calculateLength(""));
        assertEquals(2, CommonUtil.calculateLength("\u0000\u007f"));
        assertEquals(2, CommonUtil.calculateLength("\u00e9a"));
    }

    @Test
    public void extendedLandmarksCloseTheLoopWithEvenlySpacedPoints() {
        LandmarkApp first = at(0, 0), second = at(30, 0);
        List<LandmarkApp> extended = LandmarkApp.generateExtendedLandmarks(Arrays.asList(first, second), 2, 10, false);
        assertEquals(6, extended.size());
        assertSame(first, extended.get(0));
        assertSame(second, extended.get(3));
        assertAt(10, 0, extended.get(1));
        assertAt(20, 0, extended.get(2));
        assertAt(20, 0, extended.get(4));
        assertAt(10, 0, extended.get(5));
        assertEquals(LandmarkApp.NOSE_TIP, extended.get(0).getType());
        assertEquals(LandmarkApp.DUMMY, extended.get(1).getType());
    }

    @Test
    public void extendedLandmarksShiftByOffsetPercentOfTheHeight() {
        List<LandmarkApp> pair = Arrays.asList(at(0, 0), at(30, 50));
        // Rising to the right without reverse: 10% of 50 up; with reverse: down.
        assertAt(10, 50 / 3f - 5, LandmarkApp.generateExtendedLandmarks(pair, 2, 10, false).get(1));
        assertAt(10, 50 / 3f + 5, LandmarkApp.generateExtendedLandmarks(pair, 2, 10, true).get(1));
        // Back to the left (deltaX > 0): down either way.
        assertAt(20, 100 / 3f + 5, LandmarkApp.generateExtendedLandmarks(pair, 2, 10, false).get(4));
        // A vertical step without reverse has no offset.
        assertAt(0, 25, LandmarkApp.generateExtendedLandmarks(Arrays.asList(at(0, 0), at(0, 50)), 1, 10, false).get(1));
    }

    @Test
    public void extendedLandmarksEdgeCases() {
        LandmarkApp only = at(4, 5);
        List<LandmarkApp> single = LandmarkApp.generateExtendedLandmarks(Arrays.asList(only), 2, 10, false);
        assertEquals(3, single.size());
        assertAt(4, 5, single.get(2));
        List<LandmarkApp> pair = Arrays.asList(at(0, 0), at(30, 0));
        assertEquals(pair, LandmarkApp.generateExtendedLandmarks(pair, 0, 10, false));
        assertThrows(IndexOutOfBoundsException.class, () -> LandmarkApp.generateExtendedLandmarks(new ArrayList<LandmarkApp>(), 2, 10, false));
    }

    @Test
    public void darkPathOutline() {
        LandmarkApp d0 = at(0, 0), d1 = at(10, 0), d2 = at(10, 10), d3 = at(20, 10), d4 = at(20, 20);
        List<LandmarkApp> path = LandmarkApp.generateExtendedLandmarksForDarkPath(Arrays.asList(d0, d1, d2, d3, d4), 0, 10);
        assertEquals(7, path.size());
        assertSame(d0, path.get(0));
        // The top: x 20% of first - middle, y 120% of it the other way.
        assertAt(-2, 12, path.get(1));
        assertEquals(LandmarkApp.DOWN_MOUTH_UP_MIDDLE, path.get(1).getType());
        // 4 paired with 1 and 3 with 2, moved 1.5 times the x gap and twice the y gap.
        assertAt(35, 60, path.get(2));
        assertAt(35, 10, path.get(3));
        assertEquals(LandmarkApp.DUMMY, path.get(2).getType());
        // The middle moved 20% further from the first.
        assertAt(12, 12, path.get(4));
        assertSame(d3, path.get(5));
        assertSame(d4, path.get(6));

        // Extended with reverse: between first and top, y 10% of 12 further down.
        List<LandmarkApp> extended = LandmarkApp.generateExtendedLandmarksForDarkPath(Arrays.asList(d0, d1, d2, d3, d4), 1, 10);
        assertEquals(14, extended.size());
        assertAt(-1, 7.2f, extended.get(1));
    }

    @Test
    public void darkPathNeedsFiveEntries() {
        assertNull(LandmarkApp.generateExtendedLandmarksForDarkPath(null, 1, 10));
        assertNull(LandmarkApp.generateExtendedLandmarksForDarkPath(new ArrayList<LandmarkApp>(), 1, 10));
        assertThrows(IndexOutOfBoundsException.class,
                () -> LandmarkApp.generateExtendedLandmarksForDarkPath(Arrays.asList(at(0, 0), at(1, 0), at(1, 1), at(0, 1)), 1, 10));
    }
}
