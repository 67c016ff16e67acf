/*
 * Final screen of the editing flow. It decodes the picture named by "imagePath" and shows it above
 * a Save button. On each tap, Save writes a PNG into AppGlobal.appFolder plus the app name and
 * asks the media scanner to index it. It then toasts the path and starts the gallery screen.
 */
package com.galnetia.beautymakeupphoto.face_makeup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnetia.beautymakeupphoto.R;
import com.galnetia.beautymakeupphoto.beautylib.ImageResize;

/**
 * Shows the finished picture from the "imagePath" extra; Save adds it to the creations folder and
 * opens the creations grid.
 */
public class ActivityExtraEdit extends Activity implements View.OnClickListener {
    private Bitmap finalBmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finalBmp = BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(finalBmp);
        // A height of 0 with weight 1 gives the picture all the height the button leaves.
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(this);
        root.addView(save);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // saveBitmap makes a new uniquely named file on every call, so each tap adds another copy.
        String savedPath = new ImageResize().saveBitmap(this, AppGlobal.appFolder + getString(R.string.app_name), finalBmp);
        new HelperScanFile().refreshGallery(this, savedPath, Build.VERSION.SDK_INT);
        Toast.makeText(this, "Saved to " + savedPath, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, ActGalleryView.class));
    }
}
