package com.galnetia.beautymakeupphoto.face_makeup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ResizableImageView extends ImageView {

   public ResizableImageView(Context context, AttributeSet attrs)
   {
     super(context, attrs);
   }

   public ResizableImageView(Context context)
   {
     super(context);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
     Drawable d = getDrawable();

     // Measured as a square based on the available width
     if (d!=null) { int width=MeasureSpec.getSize(widthMeasureSpec);

       // The drawable's aspect ratio plays no part in the measured size.
       setMeasuredDimension(width, width);
     } else{
       // Passes the width spec as the height too, so even without a drawable the height follows
       // the width constraint.
       super.onMeasure(widthMeasureSpec, widthMeasureSpec);
     }
   }
}
