/*
 * Draws a single circle with its public paint, so callers choose the color and style by changing
 * that paint.
 */
package com.galnetia.beautymakeupphoto.beautylib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleImageView extends View{

    public Paint paint = new Paint();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both center coordinates come from the width using integer division, and the radius is
        // 30% of the width. A 100-pixel-wide view gets center (50, 50) and radius 30, whatever its
        // height.
        canvas.drawCircle(this.getWidth() / 2, this.getWidth() / 2, this.getWidth() * 0.3f, paint);

    }
}
