package com.galnetia.beautymakeupphoto.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

/**
 * Zoomable picture that, in DRAW mode, turns a single tap into picture coordinates for its
 * OnTapListener, and draws the blemish spots over the picture.
 */
public class ViewSpotSingleTap extends ImageViewTouch {

    public enum TouchMode {
        IMAGE, DRAW
    }

    public interface OnTapListener {
        void onTap(float[] point, float currentScale);
    }

    private TouchMode drawMode = TouchMode.IMAGE;
    private OnTapListener onTapListener;
    private int brushSize;
    private ArrayList<Path> spotPaths = new ArrayList<Path>();
    private ArrayList<Bitmap> spots = new ArrayList<Bitmap>();
    private ArrayList<Integer> spotSizes = new ArrayList<Integer>();
    private Bitmap before;

    private final GestureDetector tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A brush size of 0 means no size is chosen yet, so there is nothing to paint.
            if (onTapListener != null && brushSize > 0) {
                float[] point = {e.getX(), e.getY()};
                Matrix toPicture = new Matrix();
                getImageViewMatrix().invert(toPicture);
                toPicture.mapPoints(point);
                onTapListener.onTap(point, getScale());
            }
            return true;
        }
    });

    public ViewSpotSingleTap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTapListener(OnTapListener listener) {
        onTapListener = listener;
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    public TouchMode getDrawMode() {
        return drawMode;
    }

    public void setDrawMode(TouchMode mode) {
        drawMode = mode;
    }

    /**
     * Shows the spots: each spot bitmap is drawn at its size, centred on the point of the picture
     * where its path starts. Paths, spots and sizes are kept in step by the caller (points also
     * holds taps outside the picture) and are read at every draw.
     */
    public void removeBlemish(boolean isDone, ArrayList<Path> paths, ArrayList<Point> points, ArrayList<Bitmap> spots,
                              ArrayList<Integer> sizes) {
        spotPaths = paths;
        this.spots = spots;
        spotSizes = sizes;
        invalidate();
    }

    /**
     * While show is true the untouched picture before is drawn instead of the edited one.
     */
    public void isBeforeAndAfter(boolean show, Bitmap before) {
        this.before = show ? before : null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawMode == TouchMode.DRAW) {
            return tapDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(getImageViewMatrix());
        if (before != null) {
            canvas.drawBitmap(before, 0, 0, null);
        } else {
            RectF at = new RectF();
            for (int i = 0; i < spots.size(); i++) {
                spotPaths.get(i).computeBounds(at, true);
                at.inset(-spotSizes.get(i) / 2f, -spotSizes.get(i) / 2f);
                canvas.drawBitmap(spots.get(i), null, at, null);
            }
        }
        canvas.restore();
    }
}
