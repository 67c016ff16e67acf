/*
 * Shows one saved creation. The file named by the "FileName" extra is resolved in the creations
 * folder that ActivityExtraEdit saves to, then loaded by URI into an ImageView that fills the
 * screen.
 */
package com.galnetia.beautymakeupphoto.face_makeup;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.galnetia.beautymakeupphoto.R;

import java.io.File;

/**
 * One creation, named by the "FileName" extra, shown whole.
 */
public class ActivityGalleryView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        File file = new File(AppGlobal.appFolder + getString(R.string.app_name), getIntent().getStringExtra("FileName"));
        imageView.setImageURI(Uri.fromFile(file));
        setContentView(imageView);
    }
}
