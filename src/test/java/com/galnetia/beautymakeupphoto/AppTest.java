package com.galnetia.beautymakeupphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.galnetia.beautymakeupphoto.Util.CommonUtil;
import com.galnetia.beautymakeupphoto.face_makeup.ActivityFaceTune;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Common ground of the app's tests: one external storage for the whole run, emptied before each
 * test, since the app reads its folders once (CommonUtil.path); a MediaStore that holds no rows, as the host has none;
 * AsyncTasks run at once; and the frame clock stopped, since a shown SpotsDialog animates forever.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String FACE = new File("src/test/resources/face.jpg").getAbsolutePath();

    @Before
    public void setUpHost() throws IOException {
        File storage = new File(CommonUtil.path);
        if (storage.exists()) {
            try (Stream<Path> files = Files.walk(storage.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowChoreographer.setPaused(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(EmptyMediaStore.class, "media");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The editor opened on a picture, as the home screen opens it, with face detection done. */
    protected static ActivityFaceTune openEditor(String imagePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFaceTune.class).putExtra("imagePath", imagePath);
        ActivityFaceTune editor = Robolectric.buildActivity(ActivityFaceTune.class, intent).setup().get();
        idle();
        return editor;
    }

    /** Starts the activity that from asked for last, the way Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands the finished child's result back to its parent. */
    protected static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    protected static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    public static class EmptyMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
