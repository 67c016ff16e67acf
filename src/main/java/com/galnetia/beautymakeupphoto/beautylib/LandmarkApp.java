/*
 * Stores a face landmark as a point plus a type code, and builds denser closed outlines from lists
 * of landmarks. generateExtendedLandmarks treats a list as a loop and calls extend on each
 * neighboring pair, including the last-to-first pair. generateExtendedLandmarksForDarkPath first
 * derives a new ring of points, then passes that ring to generateExtendedLandmarks with reverse
 * set. The input objects themselves are placed in the output, so moving one later moves it in both
 * lists.
 */
package com.galnetia.beautymakeupphoto.beautylib;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class LandmarkApp {

    /**
     * Type codes are plain indices and the numbering skips some values, such as 9 and 12 to 15.
     */
    public static final int LEFT_UPPER_EAR = 0;
    public static final int LEFT_LOWER_EAR = 1;
    public static final int LEFT_CHEEK = 2;
    public static final int RIGHT_CHEEK = 3;
    public static final int RIGHT_LOWER_EAR = 4;
    public static final int RIGHT_UPPER_EAR = 5;

    public static final int NOSE_TOP = 6;
    public static final int NOSE_TIP = 7;
    public static final int NOSE_BASE_LEFT = 8;
    public static final int NOSE_BASE_RIGHT = 10;

    public static final int LEFT_EYE_LEFT_TIP = 11;
    public static final int LEFT_EYE_LEFT_BOTTOM = 16;
    public static final int RIGHT_EYE_LEFT_TIP = 17;
    public static final int RIGHT_EYE_RIGHT_BOTTOM = 21;
    public static final int RIGHT_EYE_LEFT_BOTTOM = 22;

    public static final int LEFT_MOUTH_LEFT_END_TIP = 23;  // lip-left-corner
    public static final int UP_MOUTH_TOP_MOST_LEFT = 24;
    public static final int UP_MOUTH_TOP_MIDDLE_LEFT = 25;
    public static final int UP_MOUTH_TOP_MIDDLE = 26;
    public static final int UP_MOUTH_TOP_MIDDLE_RIGHT = 27;
    public static final int UP_MOUTH_TOP_MOST_RIGHT = 28;
    public static final int RIGHT_MOUTH_RIGHT_END_TIP = 29;  // lip-right-corner
    public static final int DOWN_MOUTH_DOWN_MOST_RIGHT = 30;
    public static final int DOWN_MOUTH_DOWN_MIDDLE_RIGHT = 31;
    public static final int DOWN_MOUTH_DOWN_MIDDLE = 32;
    public static final int DOWN_MOUTH_DOWN_MIDDLE_LEFT = 33;
    public static final int DOWN_MOUTH_DOWN_MOST_LEFT = 34;
    public static final int LEFT_MOUTH_LEFT_TIP = 35;
    public static final int DOWN_MOUTH_UP_MIDDLE_LEFT = 36;
    public static final int DOWN_MOUTH_UP_MIDDLE = 37;
    public static final int DOWN_MOUTH_UP_MIDDLE_RIGHT = 38;
    public static final int RIGHT_MOUTH_RIGHT_TIP = 39;

    public static final int UP_MOUTH_DOWN_MIDDLE_RIGHT = 40;
    public static final int UP_MOUTH_DOWN_MIDDLE = 41;
    public static final int UP_MOUTH_DOWN_MIDDLE_LEFT = 42;
    public static final int DUMMY = 43;

    private final int type;
    private PointF point;

    public LandmarkApp(PointF p, int type){
        point = p;
        this.type = type;
    }

    /**
     * Returns size × (numToExtend + 1) points: each input point followed by its interpolated
     * points toward the next point, wrapping from the last back to the first. An empty list throws
     * IndexOutOfBoundsException at the wrap step. A single point is paired with itself, which
     * gives numToExtend copies of its position.
     */
    public static List<LandmarkApp> generateExtendedLandmarks(List<LandmarkApp> landmarks, int numToExtend, int offset,
                                                              boolean reverse) {
        List<LandmarkApp> extendedLandmarks = new ArrayList<>();
        for (int i = 0; i < landmarks.size() - 1; i++) {
            extendedLandmarks.addAll(extend(landmarks.get(i), landmarks.get(i + 1), numToExtend, offset, reverse));
        }
        extendedLandmarks.addAll(extend(landmarks.get(landmarks.size() - 1), landmarks.get(0), numToExtend, offset, reverse));
        return extendedLandmarks;
    }

    public static List<LandmarkApp> generateExtendedLandmarksForDarkPath(List<LandmarkApp> darkLandmarks, int numToExtend, int offset) {
        if (darkLandmarks != null && darkLandmarks.size() != 0) {
            List<LandmarkApp> landmarks=new ArrayList<>();
            float midToFirstX=darkLandmarks.get(0).getPosition().x-darkLandmarks.get(darkLandmarks.size()/2).getPosition().x;
            float midToFirstY=darkLandmarks.get(0).getPosition().y-darkLandmarks.get(darkLandmarks.size()/2).getPosition().y;
            // potentialMid lies 20% of the mid-to-first vector beyond the middle element (index
            // size/2), on the side away from the first element. With first (0,0) and mid (10,10)
            // it is (12,12), and top below is (−2,12), at the same y.
            PointF potentialMid = new PointF(darkLandmarks.get(darkLandmarks.size()/2).getPosition().x +(float) (-midToFirstX*0.2),darkLandmarks.get(darkLandmarks.size()/2).getPosition().y +(float)
                    (-midToFirstY*0.2));
            LandmarkApp potentialMidLandmark=new LandmarkApp(potentialMid,DOWN_MOUTH_UP_MIDDLE);
            landmarks.add(darkLandmarks.get(0));
            PointF top = new PointF(darkLandmarks.get(0).getPosition().x +(float) (midToFirstX*0.2),darkLandmarks.get(0).getPosition().y +
                    (float) (-midToFirstY*1.2));
            LandmarkApp topLandmarkPoint=new LandmarkApp(top,DOWN_MOUTH_UP_MIDDLE);
            landmarks.add(topLandmarkPoint);
            // Walks from the last index down to size/2 + 1, pairing each index with its mirror,
            // size − index; for size 8 it pairs 7, 6 and 5 with 1, 2 and 3. Each new point is the
            // higher-index point plus the pair's difference scaled by 1.5 in x and 2 in y, which
            // pushes it away from its mirror.
            for (int index = darkLandmarks.size()-1; index > darkLandmarks.size()/2; index--) {

                float forPointX= (float) ((darkLandmarks.get(index).getPosition().x -darkLandmarks.get(darkLandmarks.size()-index).getPosition().x) *1.5);
                float forPointY = (darkLandmarks.get(index).getPosition().y - darkLandmarks.get(darkLandmarks.size()-index).getPosition().y) *2;

                PointF point = new PointF(darkLandmarks.get(index).getPosition().x +
                        forPointX, darkLandmarks.get(index).getPosition().y +forPointY);
                LandmarkApp darkPathLandmark = new LandmarkApp(point, DUMMY);
                landmarks.add(darkPathLandmark);
            }

            landmarks.add(potentialMidLandmark);
            // Appends elements 3 and 4 of the input, so the input needs at least five elements or
            // subList throws.
            landmarks.addAll(darkLandmarks.subList(3, 5));
            // With reverse set to true, every interpolated y grows by |deltaY| · offset / 100,
            // whichever way the segment runs.
            return generateExtendedLandmarks(landmarks,numToExtend,offset,true);
        } else {
            return null;
        }
    }


    /**
     * Returns p0 itself followed by numToExtend points spaced evenly toward p1, without p1.
     * Example: p0 (0,0), p1 (30,10) and numToExtend 2 give (10, 3.33) and (20, 6.67). With offset
     * 10 and reverse false, deltaX is −30, so each y drops by 10/100 · 10 = 1, to 2.33 and 5.67.
     */
    private static List<LandmarkApp> extend(LandmarkApp p0, LandmarkApp p1, int numToExtend, int offset,
                                            boolean reverse) {
        List<LandmarkApp> newPoints = new ArrayList<>();
        float deltaX = p0.getPosition().x - p1.getPosition().x;
        float deltaY = p0.getPosition().y - p1.getPosition().y;
        newPoints.add(p0);

        for (int i = 0; i < numToExtend; i++) {
            PointF point = new PointF();
            point.x = p0.getPosition().x - deltaX / (numToExtend + 1) * (i + 1);
            point.y = p0.getPosition().y - deltaY / (numToExtend + 1) * (i + 1);
            if (deltaX < 0 && !reverse) {
                point.y -= Math.abs(deltaY) / 100 * offset;
            } else if (deltaX > 0 || reverse) {   // deltaX == 0 without reverse: no offset.
                point.y += Math.abs(deltaY) / 100 * offset;
            }
            newPoints.add(new LandmarkApp(point, LandmarkApp.DUMMY));
        }
        return newPoints;
    }

    public PointF getPosition() {
        return point;
    }

    public void setPosition(PointF p) {
        point = p;
    }

    /**
     * Changes the existing PointF in place, so every landmark sharing that PointF sees the change,
     * and it throws NullPointerException if the point is null.
     */
    public void setPosition(float x, float y) {
        point.x = x;
        point.y = y;
    }

    public int getType() {
        return type;
    }

}
