/*
 * Hosts the face-editing hub. It loads the incoming image scaled against the display width, saves
 * a temp copy and shows it in a zoomable view. A background task then runs dlib face detection on
 * that bitmap and fills the public static faceLandmarks, faceRects and rect. Each bottom-bar tool
 * highlights its own icon and label and launches a tool activity with the current imagePath,
 * either directly or after a yes/no dialog; onActivityResult swaps in the bitmap the tool sends
 * back. The done button saves the displayed bitmap and opens the extra-edit screen, while back
 * press clears the landmarks, recycles the bitmap and deletes the temp folder along with its
 * media-store rows.
 */
package com.galnetia.beautymakeupphoto.face_makeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnetia.beautymakeupphoto.R;
import com.galnetia.beautymakeupphoto.beautylib.ImageResize;
import com.galnetia.beautymakeupphoto.beautylib.LandmarkApp;
import com.galnetia.beautymakeupphoto.beautylib.UtilsApp;
import com.jsibbold.zoomage.ZoomageView;
import com.tzutalin.dlib.FaceDet;
import com.tzutalin.dlib.VisionDetRet;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the seven tool layouts and the done button, and dispatches on
 * view id in onClick.
 */
public class ActivityFaceTune extends Activity implements View.OnClickListener {
    /**
     * Request codes given to startActivityForResult. onActivityResult compares the returned
     * resultCode against these same values, so a tool's image is loaded only when that tool
     * finishes with one of them as its result. Lips, blush and foundation all use
     * LIPS_RESULT_CODE, and BLUR_RESULT_CODE and FACE_LIGHTNESS are both 400.
     */
    private int BLEMISH_RESULT_CODE = 300;
    private int BLUR_RESULT_CODE = 400;
    private int EYE_RESULT_CODE = 100;
    private int FACE_LIGHTNESS = 400;
    private int LIPS_RESULT_CODE = 200;
    private int WHITTEN_RESULT_CODE = 500;
    /**
     * Tint for the selected tool's icon and label; deactiveColor goes on all the others. init
     * reads both colors from resources.
     */
    private int activeColor;
    private ImageView imgBlemish;
    private ImageView imgBlur;
    private ImageView imgBlush;
    private ImageView imgEye;
    private ImageView imgFoundation;
    private ImageView imgLips;
    private ImageView imgWhitten;
    private TextView txtBlemish;
    private TextView txtBlur;
    private TextView txtBlush;
    private TextView txtEye;
    private TextView txtFoundation;
    private TextView txtLips;
    private TextView txtWhitten;
    private TextView txtEditor;
    /**
     * FaceDetectTask fills this with one LandmarkApp per landmark point. onCreate resets it to a
     * fresh list and back press clears it.
     */
    public static List<LandmarkApp> faceLandmarks;
    /**
     * Four slots holding left, top, right and bottom of the detected face box; rect mirrors the
     * same values.
     */
    public static int[] faceRects;
    public static Rect rect;

    public static int ErrorFlag = 0;
    private Context context;
    private LinearLayout editor_done;
    static public Activity activity;
    LinearLayout promo;
    /**
     * Path of the landmark model inside the app's files directory. The background task sets it
     * before copyDatToFilesDir writes to it, so the copy depends on that order.
     */
    String datFilePath;
    public int currentapiVersion;
    ProgressDialog dialog;
    private LinearLayout layoutEyes, layoutBlur, layoutLips, layoutBlemish, layoutBlush, layoutWhitten, layoutFoundation;
    /**
     * The image currently shown. It is recycled before each replacement and on back press, so it
     * can be null after a failed load or after leaving the screen.
     */
    private Bitmap originalBmp;
    /**
     * Path given to every tool screen. It starts as the launcher's extra, becomes the saved temp
     * copy in onCreate, and then becomes the path part of each URI a tool returns.
     */
    private String imagePath;
    private ZoomageView editorImageview;

    /**
     * Tells the shared ActivityLipsColor screen which of its three modes to open. It is sent as
     * the isBlushChecked extra, which works because enums are Serializable.
     */
    public enum Options {
        LIPCOLOR, BLUSH, FOUNDATION
    }

    private int deactiveColor;
    /**
     * Last URI a tool returned; it is kept alongside imagePath, which holds its path part.
     */
    public Uri imageuri = null;

    /**
     * Asks for confirmation before lip color. Only Yes highlights the lips tab and launches
     * ActivityLipsColor in LIPCOLOR mode, so No leaves the previous highlight in place.
     */
    public void lipsPrompt() {
        final Dialog dialog = new Dialog(ActivityFaceTune.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.netive_add);
        TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
        textView1.setText("Do you want to Edit Lips?");
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("Edit");
        Button Yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button No = (Button) dialog.findViewById(R.id.btn_no);
        // Stores this dialog's reladd frame in the shared frameLayout field. Both prompts
        // overwrite it, so it points to whichever dialog was built last.
        frameLayout = (FrameLayout) dialog.findViewById(R.id.reladd);

        No.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activeLips();
                Intent intent = new Intent(ActivityFaceTune.this, ActivityLipsColor.class);
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("isBlushChecked", Options.LIPCOLOR);
                // The request code is the same one blush and foundation use. The Options extra is
                // what tells the three modes apart.
                startActivityForResult(intent, LIPS_RESULT_CODE);

                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Follows the same confirmation flow as lipsPrompt, except that Yes highlights the blemish tab
     * and opens ActivityFaceGlow with BLEMISH_RESULT_CODE.
     */
    public void blemishPrompt() {
        final Dialog dialog = new Dialog(ActivityFaceTune.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.netive_add);
        TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
        textView1.setText("Do you want to Edit FaceDetail ?");
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("Edit");
        Button Yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button No = (Button) dialog.findViewById(R.id.btn_no);
        frameLayout = (FrameLayout) dialog.findViewById(R.id.reladd);

        No.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activeBlemish();
                Intent intent = new Intent(ActivityFaceTune.this, ActivityFaceGlow.class);
                intent.putExtra("imagePath", imagePath);
                startActivityForResult(intent, BLEMISH_RESULT_CODE);

                dialog.dismiss();
            }
        });


        dialog.show();

    }

    FrameLayout frameLayout;

    /**
     * Saves the bitmap the zoomable view shows now, rather than originalBmp, so the next screen
     * gets the latest displayed edit. The cast expects the BitmapDrawable that setImageBitmap
     * installs.
     */
    public void openExtraEdit() {
        Intent intent = new Intent(ActivityFaceTune.this, ActivityExtraEdit.class);
        String finalImagePath = new ImageResize().saveBitmap(getApplicationContext(), UtilsApp.TEMP_FOLDER_NAME, ((BitmapDrawable) editorImageview.getDrawable()).getBitmap());
        intent.putExtra("imagePath", finalImagePath);
        startActivity(intent);
        // SplashActivity.ShowSecond is shown only when it reports isAdLoaded. Any exception is
        // printed and ignored, and the new activity has already been started by then.
        try {
            if (SplashActivity.ShowSecond != null && SplashActivity.ShowSecond.isAdLoaded()) {
                SplashActivity.ShowSecond.show();
            } else if (SplashActivity.ShowSecond != null) {
                SplashActivity.ShowSecond.isAdLoaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"WrongViewCast", "WrongConstant"})

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_tune_changer);
        context = ActivityFaceTune.this;
        activity = ActivityFaceTune.this;
        faceLandmarks = new ArrayList<>();
        faceRects = new int[4];
        rect = new Rect();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        currentapiVersion = Build.VERSION.SDK_INT;
        ImageResize imageResize = new ImageResize();
        imagePath = getIntent().getStringExtra("imagePath");
        try {
            // Loads the file scaled against the display width in pixels, for example 1080 on a
            // screen that is 1080 pixels wide.
            originalBmp = imageResize.getScaledBitamp(imagePath, displayMetrics.widthPixels);

            // The rest of the flow works on this saved temp copy rather than the caller's file,
            // and back press deletes the folder it lives in.
            imagePath = imageResize.saveBitmap(context, UtilsApp.TEMP_FOLDER_NAME, originalBmp);

            editorImageview = (ZoomageView) findViewById(R.id.editor_image_view);
            editor_done = (LinearLayout) findViewById(R.id.facetuneditor_done_btn);
            editorImageview.setImageBitmap(originalBmp);

            // init must run before any active* call, because it binds the icons and labels those
            // methods tint.
            init();
            layoutBlemish = (LinearLayout) findViewById(R.id.layoutBlemish);
            layoutLips = (LinearLayout) findViewById(R.id.layoutLips);
            layoutEyes = (LinearLayout) findViewById(R.id.layoutEyes);
            layoutBlush = (LinearLayout) findViewById(R.id.layoutBlush);
            layoutWhitten = (LinearLayout) findViewById(R.id.layoutWhitten);
            layoutBlur = (LinearLayout) findViewById(R.id.layoutBlur);
            layoutFoundation = (LinearLayout) findViewById(R.id.layoutFoundation);

            layoutBlemish.setOnClickListener(this);
            layoutLips.setOnClickListener(this);
            layoutEyes.setOnClickListener(this);
            layoutBlush.setOnClickListener(this);
            layoutWhitten.setOnClickListener(this);
            layoutBlur.setOnClickListener(this);
            editor_done.setOnClickListener(this);
            layoutFoundation.setOnClickListener(this);

            // The task reads originalBmp off the main thread, so the bitmap must already be set
            // when this line runs.
            new FaceDetectTask().execute();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "unsupported image file", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Binds the seven tool icons and eight labels and applies the asset font to every label. The
     * editor label gets the font but is never tinted by the active* methods.
     */
    private void init() {
        Typeface type = Typeface.createFromAsset(getAssets(), UtilsApp.FONT_STYLE);
        activeColor = getResources().getColor(R.color.drawable_active);
        deactiveColor = getResources().getColor(R.color.drawable_deactive);

        imgBlemish = (ImageView) findViewById(R.id.img_blemish);
        imgEye = (ImageView) findViewById(R.id.img_eyes);
        imgLips = (ImageView) findViewById(R.id.img_lips);
        imgBlush = (ImageView) findViewById(R.id.img_blush);
        imgBlur = (ImageView) findViewById(R.id.img_blur);
        imgWhitten = (ImageView) findViewById(R.id.img_whitten);
        imgFoundation = (ImageView) findViewById(R.id.img_foundation);
        txtBlemish = (TextView) findViewById(R.id.txt_blemish);
        txtBlemish.setTypeface(type);
        txtEye = (TextView) findViewById(R.id.txt_eyes);
        txtEye.setTypeface(type);
        txtLips = (TextView) findViewById(R.id.txt_lips);
        txtLips.setTypeface(type);
        txtBlush = (TextView) findViewById(R.id.txt_blush);
        txtBlush.setTypeface(type);
        txtBlur = (TextView) findViewById(R.id.txt_blur);
        txtBlur.setTypeface(type);
        txtWhitten = (TextView) findViewById(R.id.txt_whitten);
        txtWhitten.setTypeface(type);
        txtEditor = (TextView) findViewById(R.id.txt_editor);
        txtEditor.setTypeface(type);
        txtFoundation = (TextView) findViewById(R.id.txt_foundation);
        txtFoundation.setTypeface(type);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field would otherwise keep the finished editor, its views and bitmaps alive.
        activity = null;
    }

    /**
     * Branches on resultCode rather than requestCode, so the tool screen's own result value
     * decides whether a new image is loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == BLEMISH_RESULT_CODE || resultCode == BLUR_RESULT_CODE
                || resultCode == LIPS_RESULT_CODE || resultCode == FACE_LIGHTNESS
                || resultCode == EYE_RESULT_CODE || resultCode == WHITTEN_RESULT_CODE) {

            // The old bitmap is recycled before the new one is decoded, which frees its memory
            // first. If loading then yields null, originalBmp stays null and the view is cleared.
            if (originalBmp != null && !originalBmp.isRecycled()) {
                originalBmp.recycle();
                originalBmp = null;
                System.gc();
            }
            originalBmp = loadReturnedImage(data, resultCode, requestCode);
            editorImageview.setImageBitmap(originalBmp);
        }
        // On cancel the same bitmap is set again, so the picture stays unchanged.
        if (resultCode == RESULT_CANCELED) {


            editorImageview.setImageBitmap(originalBmp);
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {
            faceLandmarks.clear();
            if (originalBmp != null && !originalBmp.isRecycled()) {
                originalBmp.recycle();
                originalBmp = null;
                System.gc();
            }
            // Removes the temp folder that onCreate and openExtraEdit saved into.
            File file = new File(UtilsApp.TEMP_FOLDER_NAME);
            if (file.exists())
                DeleteRecursive(file);

        } catch (Exception e) {
        }

    }

    /**
     * Works depth first. It deletes each child and also removes the child's path from the media
     * store, and only then deletes the directory itself, because a directory that still holds
     * files cannot be deleted.
     */
    void DeleteRecursive(File file) {
        // Check what the current Android API is
        currentapiVersion = Build.VERSION.SDK_INT;
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                DeleteRecursive(child);

                deleteFromGallery(child.getPath());
            }
        }
        file.delete();
    }

    /**
     * Looks up a media-store row by exact file path. If a row exists, the resolver deletes it; if
     * not, the file is removed directly and a gallery refresh is requested for that path.
     */
    private void deleteFromGallery(String imagePath) {
        String[] projection = {MediaStore.Images.Media._ID};

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{imagePath};

        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            // We found the ID. Deleting the item via the content provider will also remove the file
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            // File not found in media store DB, but still delete the file
            File fdelete = new File(imagePath);
            if (fdelete.exists())
                fdelete.delete();

            // Passes the API level that DeleteRecursive just refreshed.
            new HelperScanFile().refreshGallery(this, imagePath, currentapiVersion);
        }
        c.close();
    }

    /**
     * Builds a progress dialog that neither back nor an outside tap can dismiss, and stores it in
     * the dialog field.
     */
    private void showDialog() {
        dialog = new ProgressDialog(context, R.style.Custom);
        dialog.setTitle("Processing...");
        dialog.setMessage("please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    // Loads the edited image returned in the result intent
    private Bitmap loadReturnedImage(Intent data, int resultCode, int requestCode) {

        // Only the intent's data URI is read. A null intent throws inside the try and returns
        // null, a decode failure also returns null, and a missing URI leaves capturedImage null.
        Bitmap capturedImage = null;
        try {

            Uri selectedImageUri = data.getData();
            if (null != selectedImageUri) {

                capturedImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                imageuri = selectedImageUri;
                imagePath = imageuri.getPath();
            }
        } catch (Exception e) {
            return null;
        }

        return capturedImage;
    }

    /**
     * Runs detection between showing and dismissing a spinner. Its dialog field hides the
     * activity's ProgressDialog field of the same name inside this class.
     */
    private class FaceDetectTask extends AsyncTask<Void, Void, Void> {
        SpotsDialog dialog = new SpotsDialog(context, R.style.DetectFace);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The model lives in the app's files directory and is copied from raw resources
                // only when the file is missing, so later runs skip the copy.
                datFilePath = new File(getFilesDir().getAbsolutePath() + "/shape_detector.dat").toString();
                if (!new File(datFilePath).exists()) {
                    copyDatToFilesDir();
                }

                FaceDet faceDet = new FaceDet(datFilePath);
                List<VisionDetRet> results = faceDet.detect(originalBmp);
                // When several faces are found, faceRects and rect end up holding the last face's
                // box. Landmarks from every face are appended to the one list, and each face
                // numbers its points from 0.
                for (final VisionDetRet ret : results) {

                    faceRects[0] = ret.getLeft();
                    faceRects[1] = ret.getTop();
                    faceRects[2] = ret.getRight();
                    faceRects[3] = ret.getBottom();
                    rect.left = faceRects[0];
                    rect.top = faceRects[1];
                    rect.right = faceRects[2];
                    rect.bottom = faceRects[3];
                    ArrayList<Point> landmarks = ret.getFaceLandmarks();
                    int size = landmarks.size();
                    for (int i = 0; i != size; ++i) {
                        PointF faceLnd = new PointF();
                        faceLnd.set(landmarks.get(i).x, landmarks.get(i).y);
                        faceLandmarks.add(new LandmarkApp(faceLnd, i));
                    }
                }
            } catch (Exception e) {
                // Any failure, including a failure to load the model, posts the toast to the UI
                // thread. An empty result list raises nothing, so in that case no toast appears
                // and faceLandmarks stays empty.
                e.printStackTrace();
                ActivityFaceTune.this.runOnUiThread(new NoFaceToast());
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The spinner is dismissed on every path, because doInBackground catches its
            // exceptions and still returns.
            dialog.dismiss();
        }

        class NoFaceToast implements Runnable {
            @Override
            public void run() {
                Toast.makeText(context, "Could not find face...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutBlemish:
                blemishPrompt();
                break;
            case R.id.layoutLips:
                lipsPrompt();
                break;
            case R.id.layoutEyes:
                activeEyes();
                Intent eyeColor = new Intent(ActivityFaceTune.this, ActivityEyeColorChanger.class);
                eyeColor.putExtra("imagePath", imagePath);
                startActivityForResult(eyeColor, EYE_RESULT_CODE);
                break;
            case R.id.layoutBlush:
                activeBlush();
                Intent blush = new Intent(ActivityFaceTune.this, ActivityLipsColor.class);
                blush.putExtra("imagePath", imagePath);
                blush.putExtra("isBlushChecked", Options.BLUSH);
                startActivityForResult(blush, LIPS_RESULT_CODE);
                break;
            case R.id.layoutWhitten:
                activeWhitten();
                Intent whitten = new Intent(ActivityFaceTune.this, ActivityTeethModify.class);
                whitten.putExtra("imagePath", imagePath);
                startActivityForResult(whitten, WHITTEN_RESULT_CODE);
                break;
            case R.id.layoutBlur:
                activeBlur();
                Intent blur = new Intent(ActivityFaceTune.this, ActivityBlurImage.class);
                blur.putExtra("imagePath", imagePath);
                startActivityForResult(blur, BLUR_RESULT_CODE);
                break;
            case R.id.facetuneditor_done_btn:
                openExtraEdit();
                break;
            case R.id.layoutFoundation:
                activeFoundation();
                Intent foundation = new Intent(ActivityFaceTune.this, ActivityLipsColor.class);
                foundation.putExtra("imagePath", imagePath);
                foundation.putExtra("isBlushChecked", Options.FOUNDATION);
                startActivityForResult(foundation, LIPS_RESULT_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights only the whiten tab: its icon and label get activeColor, and the other six icon
     * and label pairs get deactiveColor. The other active* methods follow the same pattern for
     * their own tab.
     */
    private void activeWhitten() {
        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(activeColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(activeColor);
    }

    /**
     * Selects the blur tab; each active* method sets all fourteen tints, so no earlier highlight
     * carries over.
     */
    private void activeBlur() {
        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(activeColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(activeColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);
    }

    private void activeEyes() {
        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(activeColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(activeColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);
    }

    private void activeBlush() {
        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(activeColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(activeColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);
    }

    private void activeLips() {
        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(activeColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(activeColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);
    }

    private void activeBlemish() {
        imgBlemish.setColorFilter(activeColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(activeColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);
    }

    /**
     * Selects the foundation tab, which shares ActivityLipsColor with lips and blush.
     */
    private void activeFoundation() {
        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(activeColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(activeColor);
        txtWhitten.setTextColor(deactiveColor);
    }

    /**
     * Streams the raw model resource to datFilePath. It runs on the detection worker thread,
     * before FaceDet opens the file.
     */
    private void copyDatToFilesDir() {
        InputStream in = getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
        FileOutputStream out = null;
        try {
            // If the output file cannot be opened, the outer catch only logs the error, and
            // FaceDet is then constructed with the same path.
            out = new FileOutputStream(datFilePath);
            // Copies in 4 KB chunks; the loop stops when read returns 0 or -1 at end of stream. A
            // copy that fails midway is deleted, so the next detection copies the model again.
            byte[] buff = new byte[1024 * 4];
            int read = 0;
            try {
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
                new File(datFilePath).delete();
            } catch (Throwable e) {
                e.printStackTrace();
                new File(datFilePath).delete();
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
