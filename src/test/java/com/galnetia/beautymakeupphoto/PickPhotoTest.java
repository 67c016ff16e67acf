/*
 * Drives the gallery pick flow. Tapping gallery asks for storage under request 100. Once storage
 * is granted, home asks for content under request 3111, and it then receives a content uri served
 * by Photos. pick waits in a loop until home starts something or shows a toast, because the picked
 * file is handled after onActivityResult returns. A JPEG opens the editor from a copy in
 * BICHOOSER_FOLDER, and both copies are removed afterwards. A GIF is refused with a toast, and an
 * unreadable file gets neither a screen nor a toast.
 */
package com.galnetia.beautymakeupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.galnetia.beautymakeupphoto.beautylib.UtilsApp;
import com.galnetia.beautymakeupphoto.face_makeup.ActivityFaceTune;
import com.galnetia.beautymakeupphoto.face_makeup.MainStartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PickPhotoTest extends AppTest {

    /** A gallery app's provider, serving the files named by its uris' paths. */
    public static class Photos extends EmptyMediaStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Whatever columns are asked for, the single row holds only nulls, so the app cannot
            // learn a name or path from the query.
            MatrixCursor unknown = new MatrixCursor(projection);
            unknown.addRow(new Object[projection.length]);
            return unknown;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // The type comes from the suffix alone, not from the bytes.
            return uri.getPath().endsWith(".gif") ? "image/gif" : "image/jpeg";
        }
    }

    /** Taps the gallery button, allows storage and picks the file at path; returns what home starts. */
    private Intent pick(MainStartActivity home, String path) throws Exception {
        home.findViewById(R.id.layoutGallery).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // 100 is the code home uses for its storage request.
        assertEquals(100, asked.requestCode);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // 0 is PERMISSION_GRANTED, given for both permissions requested.
        home.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{0, 0});
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // 3111 is the request code for the picker, and the same code is sent back below.
        assertEquals(3111, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Clearing the started activities leaves the loop below to see only what the picked result
        // leads to.
        shadowOf(home).clearNextStartedActivities();

        // Registers the provider under the "photos" authority that the uri below names.
        Robolectric.setupContentProvider(Photos.class, "photos");
        home.onActivityResult(3111, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos" + path)));
        // Waits up to 100 rounds of 50 ms, about 5 seconds, stopping as soon as a screen starts or
        // a toast appears.
        for (int i = 0; i < 100 && shadowOf(home).peekNextStartedActivity() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // Null when home started nothing, as for a refused or unreadable pick.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void pickedPhotoOpensInTheEditorAndEveryCopyIsRemoved() throws Exception {
        ActivityController<MainStartActivity> home = Robolectric.buildActivity(MainStartActivity.class).setup();
        Intent edit = pick(home.get(), FACE);
        assertEquals(ActivityFaceTune.class.getName(), edit.getComponent().getClassName());
        File picked = new File(edit.getStringExtra("imagePath"));
        // The picked photo is first copied into BICHOOSER_FOLDER, and the editor opens that copy.
        assertEquals(new File(UtilsApp.BICHOOSER_FOLDER), picked.getParentFile());

        ActivityFaceTune editor = Robolectric.buildActivity(ActivityFaceTune.class, edit).setup().get();
        idle();
        assertEquals(68, ActivityFaceTune.faceLandmarks.size());
        // The editor works on a copy scaled to the screen's width.
        File[] temp = new File(UtilsApp.TEMP_FOLDER_NAME).listFiles();
        assertEquals(1, temp.length);
        // The one temp copy is scaled to the screen's width in pixels.
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, android.graphics.BitmapFactory.decodeFile(temp[0].getPath()).getWidth());

        editor.onBackPressed();
        // Leaving the editor deletes the whole temp folder.
        assertFalse(new File(UtilsApp.TEMP_FOLDER_NAME).exists());
        home.destroy();
        // Destroying home deletes the chooser folder.
        assertFalse(new File(UtilsApp.BICHOOSER_FOLDER).exists());
    }

    @Test
    public void gifIsRefused() throws Exception {
        File gif = File.createTempFile("photo", ".gif");
        // The file holds JPEG bytes under a .gif name, so it is refused for the type Photos
        // reports, not for its content.
        Files.copy(Paths.get(FACE), gif.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        MainStartActivity home = Robolectric.buildActivity(MainStartActivity.class).setup().get();
        assertNull(pick(home, gif.getPath()));
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadablePictureIsDropped() throws Exception {
        File notAPicture = File.createTempFile("photo", ".jpg");
        Files.write(notAPicture.toPath(), "not a picture".getBytes());
        MainStartActivity home = Robolectric.buildActivity(MainStartActivity.class).setup().get();
        assertNull(pick(home, notAPicture.getPath()));
        // An undecodable file is dropped without a toast.
        assertNull(ShadowToast.getLatestToast());
    }
}
