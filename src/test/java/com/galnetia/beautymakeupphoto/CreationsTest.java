/*
 * Checks the saved-pictures gallery: Done and then save in the editor writes one file to the
 * creations folder, the gallery lists the folder's files and opens the one tapped, and an empty
 * folder shows the empty view. Each test drives the screens by clicking their views. It reads the
 * intent each screen starts and builds the next screen from it. All three tests read the folder
 * that creations() names, so a file left there by anything else changes the counts they expect.
 */
package com.galnetia.beautymakeupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnetia.beautymakeupphoto.face_makeup.ActGalleryView;
import com.galnetia.beautymakeupphoto.face_makeup.ActivityExtraEdit;
import com.galnetia.beautymakeupphoto.face_makeup.ActivityFaceTune;
import com.galnetia.beautymakeupphoto.face_makeup.ActivityGalleryView;
import com.galnetia.beautymakeupphoto.face_makeup.AppGlobal;
import com.galnetia.beautymakeupphoto.face_makeup.MainStartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CreationsTest extends AppTest {

    private static File creations() {
        // The folder name is appended to appFolder directly, with no separator added between them.
        return new File(AppGlobal.appFolder + "Makeup Photo");
    }

    @Test
    public void doneAndSaveAddTheEditedPictureToMyCreations() {
        ActivityFaceTune editor = openEditor(FACE);
        // The bitmap on show before Done is the expected content of the saved file.
        Bitmap edited = shown(editor.findViewById(R.id.editor_image_view));
        editor.findViewById(R.id.facetuneditor_done_btn).performClick();
        ActivityExtraEdit save = next(editor, ActivityExtraEdit.class);
        ((ViewGroup) ((ViewGroup) save.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();

        File[] saved = creations().listFiles();
        // Exactly one file means the folder held nothing before this save.
        assertEquals(1, saved.length);
        // sameAs compares pixel for pixel, so the saved file must decode to exactly the bitmap the
        // editor showed.
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).sameAs(edited));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals("Saved to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        // After saving, the save screen goes on to the gallery, which should already count the new
        // file.
        ActGalleryView grid = next(save, ActGalleryView.class);
        assertEquals(1, ((RecyclerView) grid.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void myCreationsListsThePicturesInReverseAndOpensOne() throws Exception {
        // The folder may not exist yet, so it is created before the three copies of the face
        // picture go in.
        creations().mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            Files.copy(Paths.get(FACE), new File(creations(), name).toPath());
        }
        // Captured in listFiles order, which the grid's order is checked against below.
        File[] listed = creations().listFiles();
        ActGalleryView grid = Robolectric.buildActivity(ActGalleryView.class).setup().get();
        // Runs pending work so that the gallery has loaded the folder before its views are read.
        idle();
        assertEquals(View.GONE, grid.findViewById(R.id.LL_NoDataFound).getVisibility());
        RecyclerView recycler = grid.findViewById(R.id.recycler_view);
        assertEquals(3, recycler.getAdapter().getItemCount());

        recycler.getChildAt(0).findViewById(R.id.ThemePreviewImage).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        // Row 0 opens listed[2], the last file listFiles returned, because the grid shows the
        // listing reversed.
        assertEquals(listed[2].getName(), open.getStringExtra("FileName"));
        ActivityGalleryView one = Robolectric.buildActivity(ActivityGalleryView.class, open).setup().get();
        // The viewer's picture sits in the first child of its content root.
        assertEquals(256, ((ImageView) ((ViewGroup) one.findViewById(android.R.id.content)).getChildAt(0)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void emptyCreationsShowTheEmptyViewAndHomeGoesBack() {
        MainStartActivity home = Robolectric.buildActivity(MainStartActivity.class).setup().get();
        // On the home screen this button opens the creations gallery.
        home.findViewById(R.id.layoutCamera).performClick();
        ActGalleryView grid = next(home, ActGalleryView.class);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.LL_NoDataFound).getVisibility());
        grid.findViewById(R.id.imgButtonImage).performClick();
        assertTrue(grid.isFinishing());
        // The home button both finishes the gallery and starts the home screen again.
        assertEquals(MainStartActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }
}
