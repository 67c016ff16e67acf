package com.galnetia.beautymakeupphoto.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageResize {

    /**
     * Decodes the picture at path and scales it to the given width, keeping its aspect ratio. An
     * unreadable file throws, since there is no bitmap to scale.
     */
    public Bitmap getScaledBitamp(String path, int width) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int height = Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap as a new PNG file in folder, creating the folder first, and returns the
     * file's absolute path, or null when it could not be written.
     */
    public String saveBitmap(Context context, String folder, Bitmap bitmap) {
        File dir = new File(folder);
        dir.mkdirs();
        try {
            File file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".png", dir);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
