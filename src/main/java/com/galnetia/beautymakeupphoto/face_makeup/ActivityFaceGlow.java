/*
 * Loads the picture named by the launching intent into a bitmap and an OpenCV matrix, shows it in
 * a tap-aware zoomable view, and removes spots either automatically or by hand. The automatic
 * route runs OpenCV colour denoising over the whole matrix on a background task and then swaps the
 * displayed bitmap. The manual route cuts a brush-sized square around each tap, blurs it, masks it
 * to a circle and passes the growing spot lists to the view to draw, and undo pops the newest
 * entry from each list. Pressing done captures the layout as an image, saves it and returns its
 * file URI to the caller.
 */
package com.galnetia.beautymakeupphoto.face_makeup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnetia.beautymakeupphoto.R;
import com.galnetia.beautymakeupphoto.beautylib.CVHelper;
import com.galnetia.beautymakeupphoto.beautylib.CircleImageView;
import com.galnetia.beautymakeupphoto.beautylib.ImageResize;
import com.galnetia.beautymakeupphoto.beautylib.UtilsApp;
import com.galnetia.beautymakeupphoto.beautylib.ViewSpotSingleTap;

import dmax.dialog.SpotsDialog;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

public class ActivityFaceGlow extends Activity implements View.OnClickListener, ViewSpotSingleTap.OnTapListener, View.OnTouchListener {
    FrameLayout frameLayout;
    public static int ErrorFlag =0;
    private RelativeLayout layout;
    Context context;
    /**
     * OpenCV copy of the loaded picture in four-channel 8-bit layout. Manual patches are cut from
     * it, and automatic denoising overwrites it in place.
     */
    Mat mRgba;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private ImageView zoomView, txtAuto, txtManual;
    private TextView txtBlemishDone;
    private LinearLayout sizeLayout, sizeLayout1, sizeLayout2, sizeLayout3, sizeLayout4, undoLayout, beforeAfterLayout, blemishDone;
    private RelativeLayout zoomLayout;
    private Drawable zoomDrawable;
    /**
     * Counts taps on the zoom button. Its parity picks the toggle branch, and zero means the
     * button was never tapped, which makes the manual button apply its default brush size.
     */
    int count = 0;
    /**
     * Passed to setResult as the result code, so the caller must check for 300 rather than the
     * standard OK code.
     */
    private int activeColor, deactiveColor, BLEMISH_RESULT_CODE = 300;
    private PorterDuff.Mode mode;
    private CircleImageView sizeView1, sizeView2, sizeView3, sizeView4;

    // Blemish
    private boolean IsBlemished = false;
    /**
     * Debounce flag for the automatic button, cleared by a delayed runnable one second after it is
     * set.
     */
    private boolean IsClicked = false;
    /**
     * Becomes true only when done is pressed, and is handed to the view with each redraw request.
     */
    private boolean IsDone = false;
    /**
     * Gates onTap: taps add spots only while this is true. The automatic button clears it, and the
     * zoom and manual buttons set it.
     */
    private boolean IsManual = false;
    /**
     * The decoded picture as loaded. It stays unchanged and is shown while the before/after
     * control is held.
     */
    Bitmap bitmap =null;
    /**
     * Blurred circular patches from accepted manual taps, in tap order. The paths and brushSizes
     * lists get their matching entries in the same step, so undo can pop the last element of each.
     */
    private ArrayList<Bitmap> blemishSpots = new ArrayList<Bitmap>();
    /**
     * Side length in matrix pixels of each manual patch. It is 0 until a size button or the manual
     * button sets 10, 15, 20 or 25.
     */
    private int brushSize = 0;

    private ArrayList<Integer> brushSizes = new ArrayList<Integer>();
    private ArrayList<Point> coPoints = new ArrayList<Point>();
    private ArrayList<Path> paths = new ArrayList<Path>();
    private Path path;
    private Point point;
    /**
     * Never changed from 0, and given to the view after an automatic pass.
     */
    private int resetBrushSize = 0;
    /**
     * The bitmap on display. It starts as the same object as bitmap and is replaced by a new
     * bitmap after denoising.
     */
    private Bitmap resultBitmap = null, scaledBitmap = null;

    ViewSpotSingleTap faceDetectionImageView;

    static {
        // Loads OpenCV's native library when the class loads, before any Mat is built, since Mat
        // and Imgproc calls go through native code.
        System.loadLibrary("opencv_java3");
    }

    /**
     * Builds a title-less dialog with a transparent background. No only dismisses it, while yes
     * dismisses it and also closes this activity.
     */
    public void ratePrompt() {

        final Dialog dialog = new Dialog(this,R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        dialog.setContentView(R.layout.netive_add);
        TextView text= (TextView) dialog.findViewById(R.id.textView1);
        text.setText("Do you want Edit FaceDetail ?");
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("Edit");
        final Button yesButton = (Button) dialog.findViewById(R.id.btn_yes);
        final Button noButton = (Button) dialog.findViewById(R.id.btn_no);
        frameLayout = (FrameLayout)dialog. findViewById(R.id.reladd);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Any failure while loading (missing extra, unreadable file, or a null decode that then
     * throws) shows a toast and finishes. The early return keeps the view setup below from running
     * without a matrix.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faceglow_make);
        context = this;
        CVHelper.init(context);
        try {
            FileInputStream in = new FileInputStream(new File(getIntent().getStringExtra("imagePath")));
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // The Mat takes rows as height and columns as width, the reverse of the bitmap's
            // argument order.
            mRgba = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
            Utils.bitmapToMat(bitmap,mRgba);
            resultBitmap = bitmap;
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Image not supported ",Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        zoomDrawable = getResources().getDrawable(R.drawable.zoom);
        activeColor = getResources().getColor(R.color.drawable_active);
        deactiveColor = getResources().getColor(R.color.drawable_deactive);
        // MULTIPLY tints the zoom icon with the active or inactive colour while keeping its shape.
        mode = PorterDuff.Mode.MULTIPLY;

        sizeView1 = (CircleImageView) findViewById(R.id.sizeView1);
        sizeView2 = (CircleImageView) findViewById(R.id.sizeView2);
        sizeView3 = (CircleImageView) findViewById(R.id.sizeView3);
        sizeView4 = (CircleImageView) findViewById(R.id.sizeView4);

        // All four size dots start inactive, and no size is highlighted until one is picked.
        sizeView1.paint.setColor(getResources().getColor(R.color.drawable_deactive));
        sizeView2.paint.setColor(getResources().getColor(R.color.drawable_deactive));
        sizeView3.paint.setColor(getResources().getColor(R.color.drawable_deactive));
        sizeView4.paint.setColor(getResources().getColor(R.color.drawable_deactive));


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        layout = (RelativeLayout)findViewById(R.id.layout);
        faceDetectionImageView = (ViewSpotSingleTap) findViewById(R.id.faceDetection);
        // The view is sized to the picture's pixel width and height.
        ViewGroup.LayoutParams params = faceDetectionImageView.getLayoutParams();
        params.width = mRgba.cols();
        params.height =  mRgba.rows();
        faceDetectionImageView.setLayoutParams(params);



        // Brush size is still 0 here, so no patch size is set until a size or manual button is
        // pressed.
        faceDetectionImageView.setBrushSize(brushSize);
        faceDetectionImageView.setOnTapListener(this);
        faceDetectionImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        faceDetectionImageView.setImageBitmap(resultBitmap);

        zoomLayout = (RelativeLayout) findViewById(R.id.zoomLayout);
        sizeLayout = (LinearLayout) findViewById(R.id.sizeLayout);
        sizeLayout1 = (LinearLayout) findViewById(R.id.sizeLayou1);
        sizeLayout2 = (LinearLayout) findViewById(R.id.sizeLayou2);
        sizeLayout3 = (LinearLayout) findViewById(R.id.sizeLayou3);
        sizeLayout4 = (LinearLayout) findViewById(R.id.sizeLayou4);
        undoLayout = (LinearLayout) findViewById(R.id.undoLayout);
        beforeAfterLayout = (LinearLayout) findViewById(R.id.beforeAfterLayout);
        beforeAfterLayout.setOnTouchListener(this);

        blemishDone = (LinearLayout) findViewById(R.id.blemishDone);
        blemishDone.setOnClickListener(this);
        undoLayout.setOnClickListener(this);

        sizeLayout1.setOnClickListener(this);
        sizeLayout2.setOnClickListener(this);
        sizeLayout3.setOnClickListener(this);
        sizeLayout4.setOnClickListener(this);

        txtAuto = (ImageView) findViewById(R.id.txtAuto);
        txtAuto.setOnClickListener(this);
        txtManual = (ImageView) findViewById(R.id.txtManual);
        txtManual.setOnClickListener(this);

        txtBlemishDone = (TextView) findViewById(R.id.txt_blemishEdit);

        zoomView = (ImageView) findViewById(R.id.zoomView);
        zoomView.setOnClickListener(this);

        Typeface typeface = Typeface.createFromAsset(getAssets(), UtilsApp.FONT_STYLE);
        txtBlemishDone.setTypeface(typeface);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zoomView:
                // Every zoom tap flips the view between IMAGE and DRAW mode, because both branches
                // pick the opposite of the current mode. For example, the first tap makes count 1,
                // so the odd branch runs: it tints the icon active, hides the size row and
                // switches mode. The second tap runs the even branch, which shows the size row
                // again.
                count++;
                if (count % 2 == 0) {
                    zoomDrawable.setColorFilter(deactiveColor, mode);
                    zoomView.setBackgroundDrawable(zoomDrawable);
                    sizeLayout.setVisibility(View.VISIBLE);

                    setSelectedTool(faceDetectionImageView.getDrawMode() == ViewSpotSingleTap.TouchMode.IMAGE ? ViewSpotSingleTap.TouchMode.DRAW : ViewSpotSingleTap.TouchMode.IMAGE);
                    IsManual = true;
                }
                else {
                    zoomDrawable.setColorFilter(activeColor, mode);
                    zoomView.setBackgroundDrawable(zoomDrawable);
                    sizeLayout.setVisibility(View.INVISIBLE);

                    setSelectedTool(faceDetectionImageView.getDrawMode() == ViewSpotSingleTap.TouchMode.DRAW ? ViewSpotSingleTap.TouchMode.IMAGE : ViewSpotSingleTap.TouchMode.DRAW);
                    IsManual = true;
                }

                break;
            // Each size button highlights its own dot and sets a brush side of 10, 15, 20 or 25
            // pixels for later taps.
            case R.id.sizeLayou1:
                activeSize1();
                brushSize = 10;
                faceDetectionImageView.setBrushSize(brushSize);
                break;
            case R.id.sizeLayou2:
                activeSize2();
                brushSize = 15;
                faceDetectionImageView.setBrushSize(brushSize);
                break;
            case R.id.sizeLayou3:
                activeSize3();
                brushSize = 20;
                faceDetectionImageView.setBrushSize(brushSize);
                break;
            case R.id.sizeLayou4:
                activeSize4();
                brushSize = 25;
                faceDetectionImageView.setBrushSize(brushSize);
                break;
            case R.id.txtAuto:
                zoomDrawable.setColorFilter(deactiveColor, mode);
                zoomView.setBackgroundDrawable(zoomDrawable);
                // Hides the manual tools and stops taps from adding spots while the automatic
                // result is shown.
                zoomLayout.setVisibility(View.INVISIBLE);

                IsManual = false;
                // Debounce: ignore repeated taps for one second
                if (!IsClicked) {
                    IsClicked = true;
                    // The flag reset is posted to the view's message queue after 1000 ms. Once the
                    // first run has finished, later runs return the cached result without
                    // denoising again.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IsClicked = false;
                        }
                    }, 1000);
                    new AutoBlemishAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;

            case R.id.txtManual:
                // A count of 0 means zoom was never tapped, so a brush size of 20 is applied.
                // Otherwise the size already chosen is kept.
                if (count == 0) {
                    zoomDrawable.setColorFilter(deactiveColor, mode);
                    zoomView.setBackgroundDrawable(zoomDrawable);
                    brushSize = 20;
                }
                faceDetectionImageView.setBrushSize(brushSize);
                zoomLayout.setVisibility(View.VISIBLE);

                IsManual = true;
                break;
            case R.id.undoLayout:
                undo();
                break;
            case R.id.blemishDone:
                IsDone = true;
                // Asks the view to draw the final spots with the done flag set. The matrix is then
                // reset so the captured layout shows the picture unzoomed.
                faceDetectionImageView.removeBlemish(IsDone, paths, coPoints, blemishSpots, brushSizes);

                faceDetectionImageView.resetMatrix();
                layout.setDrawingCacheEnabled(true);
                // Captures the layout's drawing cache, which holds whatever the layout currently
                // displays, saves it in the temp folder, and then frees the cache.
                String resultPath = new ImageResize().saveBitmap(context, UtilsApp.TEMP_FOLDER_NAME, layout.getDrawingCache());
                layout.destroyDrawingCache();

                Intent returnIntent = new Intent();
                returnIntent.setData(Uri.fromFile(new File(resultPath)));
                setResult(BLEMISH_RESULT_CODE, returnIntent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the fourth size dot and greys the others, then redraws all four. The three
     * methods below do the same for their own dots.
     */
    private void activeSize4() {
        sizeView1.paint.setColor(getResources().getColor(R.color.drawable_deactive));
        sizeView2.paint.setColor(getResources().getColor(R.color.drawable_deactive));
        sizeView3.paint.setColor(getResources().getColor(R.color.drawable_deactive));
        sizeView4.paint.setColor(getResources().getColor(R.color.drawable_active));

        invalidate();
    }

    /**
     * Repaints each size dot so its new paint colour shows.
     */
    private void invalidate() {
        sizeView1.invalidate();
        sizeView2.invalidate();
        sizeView3.invalidate();
        sizeView4.invalidate();
    }

    private void activeSize3() {
        sizeView1.paint.setColor(getResources().getColor(R.color.drawable_deactive));
        sizeView2.paint.setColor(getResources().getColor(R.color.drawable_deactive));
        sizeView3.paint.setColor(getResources().getColor(R.color.drawable_active));
        sizeView4.paint.setColor(getResources().getColor(R.color.drawable_deactive));

        invalidate();
    }

    private void activeSize2() {
        sizeView1.paint.setColor(getResources().getColor(R.color.drawable_deactive));
        sizeView2.paint.setColor(getResources().getColor(R.color.drawable_active));
        sizeView3.paint.setColor(getResources().getColor(R.color.drawable_deactive));
        sizeView4.paint.setColor(getResources().getColor(R.color.drawable_deactive));

        invalidate();
    }

    private void activeSize1() {
        sizeView1.paint.setColor(getResources().getColor(R.color.drawable_active));
        sizeView2.paint.setColor(getResources().getColor(R.color.drawable_deactive));
        sizeView3.paint.setColor(getResources().getColor(R.color.drawable_deactive));
        sizeView4.paint.setColor(getResources().getColor(R.color.drawable_deactive));

        invalidate();
    }

    private void setSelectedTool(ViewSpotSingleTap.TouchMode touchMode) {
        faceDetectionImageView.setDrawMode(touchMode);
    }

    /**
     * Adds one manual spot at the tapped matrix coordinates. For example, on a 640-wide image with
     * brush 20, a tap at x=635 gives min(625, 620)=620, so the square spans 620 to 640. A tap at
     * x=3 gives min(-7, 620)=-7, which clamps to 0.
     */
    private void applyBlemish(float[] touchPoint, float currentScale) {
        Mat matPatch = new Mat();
        int width = mRgba.cols();
        int height = mRgba.rows();
        Rect myROI = new Rect();
        int x = (int)touchPoint[0];
        int y = (int)touchPoint[1];
        // The patch is the brush-sized square centred on the tap, moved inside the picture.
        myROI = new Rect(Math.max(0, Math.min(x - brushSize / 2, width - brushSize)),
                Math.max(0, Math.min(y - brushSize / 2, height - brushSize)), brushSize, brushSize);

        path = new Path();
        path.reset();
        point = new Point();
        point.x = x;
        point.y = y;
        // The tap point is recorded before the bounds check below.
        coPoints.add(point);
        // Only taps inside the picture's bounds create a patch and add entries to paths,
        // brushSizes and blemishSpots.
        if (x >= 0 && y >= 0 && x <= width && y <= height) {
            path.moveTo(x, y);
            paths.add(path);
            // submat is a view onto mRgba's pixels, so the in-place blur below also changes that
            // square inside mRgba. Later patches and the automatic pass then read the blurred
            // pixels.
            matPatch = mRgba.submat(myROI);
            Imgproc.resize(matPatch, matPatch, new Size(brushSize, brushSize));
            // A zero kernel size makes OpenCV derive the kernel from the sigmas, here 10
            // horizontally and 15 vertically.
            Imgproc.GaussianBlur(matPatch, matPatch, new Size(0, 0), 10, 15);
            scaledBitmap = Bitmap.createBitmap(matPatch.cols(), matPatch.rows(), Bitmap.Config.ARGB_8888);

            Utils.matToBitmap(matPatch, scaledBitmap);
            matPatch.release();

            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, scaledBitmap.getWidth(), scaledBitmap.getHeight(), false);
            // Masks the square patch to a circle so the spot the view draws is round.
            scaledBitmap = getCroppedBitmap(scaledBitmap);

            brushSizes.add(brushSize);
            blemishSpots.add(scaledBitmap);

            // The view receives the whole lists each time and redraws every spot, not just the new
            // one.
            faceDetectionImageView.removeBlemish(IsDone, paths, coPoints, blemishSpots, brushSizes);
        }
    }

    /**
     * Removes the newest spot from all four lists and redraws. When paths is empty, nothing
     * happens.
     */
    private void undo() {
        if (paths.size() > 0) {
            paths.remove(paths.size() - 1);
            coPoints.remove(coPoints.size() - 1);
            blemishSpots.remove(blemishSpots.size() - 1);
            brushSizes.remove(brushSizes.size() - 1);
            faceDetectionImageView.removeBlemish(IsDone, paths, coPoints, blemishSpots, brushSizes);
        }
    }

    /**
     * Paints a filled white disc, then draws the patch with SRC_IN so only pixels under the disc
     * survive and the corners stay transparent. For a 20-pixel patch, the disc centre is at 10.7
     * and its radius is 10.1.
     */
    private Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();

        final android.graphics.Rect rectBefore = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, which is what the corners show after the SRC_IN
        // draw.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(bitmap.getWidth() / 2 + 0.7f,
                bitmap.getHeight() / 2 + 0.7f,
                bitmap.getWidth() / 2 + 0.1f,
                paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10);
        paint.setFilterBitmap(false);

        canvas.drawBitmap(bitmap, rectBefore, rectBefore, paint);
        return output;
    }

    /**
     * Shows a progress dialog, denoises the whole picture off the main thread, then shows the
     * result and turns the brush down.
     */
    private class AutoBlemishAsync extends AsyncTask<Void, String, Bitmap> {
        SpotsDialog dialog;

        AutoBlemishAsync() {
            dialog = new SpotsDialog(ActivityFaceGlow.this.context, R.style.Custom);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }


        @Override
        protected Bitmap doInBackground(Void... voids) {
            // After one successful run, the bitmap already produced is returned and no further
            // denoising is done.
            if (IsBlemished) {
                return resultBitmap;
            }



            else {
                // Drops all manual spots, since they are not carried over to the denoised picture.
                clearBlemishFilters();

                // Denoises mRgba in place with strengths 5 and window sizes 21. The undenoised
                // pixels remain only in bitmap, which the before/after control keeps showing.
                Photo.fastNlMeansDenoisingColored(mRgba, mRgba, 5, 5, 21, 21);
                resultBitmap = Bitmap.createBitmap(mRgba.cols(), mRgba.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(mRgba, resultBitmap);

                return resultBitmap;
            }

        }

        private void clearBlemishFilters() {
            paths.clear();
            coPoints.clear();
            blemishSpots.clear();
            brushSizes.clear();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            dialog.dismiss();
            // Marks the automatic pass as done so later taps reuse this result. The brush is set
            // back to resetBrushSize, which is 0.
            IsBlemished = true;
            faceDetectionImageView.setImageBitmap(resultBitmap);
            faceDetectionImageView.setBrushSize(resetBrushSize);
        }
    }



    /**
     * Taps become spots only in manual mode. The view supplies the point and scale.
     */
    @Override
    public void onTap(float[] point, float currentScale) {
        if (IsManual) {
            applyBlemish(point, currentScale);
        }
    }

    /**
     * Holding the control shows the original bitmap, and lifting restores the edited image.
     * Returning true consumes the press, so move and up events keep arriving here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                faceDetectionImageView.isBeforeAndAfter(true, bitmap);

                break;
            case MotionEvent.ACTION_MOVE:

                faceDetectionImageView.isBeforeAndAfter(true, bitmap);
                break;
            case MotionEvent.ACTION_UP:
                faceDetectionImageView.isBeforeAndAfter(false, bitmap);

                break;
            default:
                break;
        }
        return true;
    }
}
