package com.galnetia.beautymakeupphoto.face_makeup;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

public class HelperScanFile {

    /**
     * Asks the media scanner to pick up a file that was added or removed at path. Before KitKat
     * only a whole-storage rescan can be asked for.
     */
    public void refreshGallery(Context context, String path, int apiVersion) {
        if (apiVersion >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }
}
