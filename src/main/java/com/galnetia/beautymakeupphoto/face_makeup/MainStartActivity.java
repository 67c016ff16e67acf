/*
 * Runs a fullscreen home screen whose image buttons open more apps, a rating dialog,
 * ActGalleryView, or a gallery pick through ImagePicker. A picked or camera image path goes
 * through verifyImagePath, which rejects null and GIF paths and files whose bounds cannot be
 * decoded, then starts ActivityFaceTune with the path as the "imagePath" extra. A native banner ad
 * and a native ad are loaded at start, bound to their views once loaded, and destroyed in
 * onDestroy, which also deletes the app's temporary folders. The static RESULT_LOAD_IMAGE, set by
 * the gallery click, tells onRequestPermissionsResult to resume picking after storage access is
 * granted.
 */
package com.galnetia.beautymakeupphoto.face_makeup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnetia.beautymakeupphoto.R;
import com.galnetia.beautymakeupphoto.Util.CommonUtil;
import com.galnetia.beautymakeupphoto.beautylib.UtilsApp;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainStartActivity extends Activity implements View.OnClickListener, ImagePickerCallback {
    /**
     * Request code for the storage permission request; onRequestPermissionsResult acts only on
     * results carrying this code.
     */
    private static final int PERMISSIONS_WRITE_EXTERNAL_STORAGE = 100;
    /**
     * Both permissions are requested together, but only index 0, the write permission, is checked
     * in chooseImage.
     */
    private static String[] PERMISSIONS_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    Context context;
    /**
     * Set in onCreate and set again in DeleteRecursive before deleteFromGallery passes it to
     * refreshGallery.
     */
    public int currentapiVersion;
    ProgressDialog dialog;
    FrameLayout frameLayout;
    private String filePath;
    ImageView rateUs;
    private int height;
    private ImagePicker imagePicker;
    private ImageView layoutCamera;
    private ImageView layoutGallery;
    private Context mContext;
    ImageView more;
    LinearLayout nativeAdContainer;
    private NativeAdLayout nativeAdLayout;
    private NativeBannerAd nativeBannerAd;
    NativeAd nativeAd;
    LinearLayout adView;
    LinearLayout adChoicesContainer;
    AdChoicesView adChoicesView;


    LinearLayout template_Container;
    /**
     * Results arriving with this code are read from outputFileUri in onActivityResult rather than
     * from the returned Intent.
     */
    private int CAMERA_PIC_REQUEST = 15;
    /**
     * Static, so the value outlives this activity instance; it is -1 until a gallery click sets it
     * to 1, and only 1 makes onRequestPermissionsResult open the picker.
     */
    private static int RESULT_LOAD_IMAGE = -1;
    /**
     * Debounce guard for the gallery button; it is set on a tap and cleared 1000 ms later by a
     * posted Runnable.
     */
    private Boolean isClicked = false;
    public static int ErrorFlag;
    private String selectedImagePath;
    private LinearLayout adViewBanner;
     /**
      * Path source for a camera result; while it stays null, onActivityResult skips the camera
      * branch.
      */
     Uri outputFileUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why the window setup comes
        // first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        this.context = this;
        // Both fields are looked up with the same id, so they refer to the same container view.
        nativeAdContainer = findViewById(R.id.template_Container);
        template_Container = findViewById(R.id.template_Container);
        // The banner load is started whether or not a network is available, while the native ad is
        // only requested when isOnline reports a connection.
        showBanner();
        if (isOnline()) {
            loadNativeAds();
        }


        this.currentapiVersion = Build.VERSION.SDK_INT;
        this.mContext = this;
        // Screen height in pixels is read from the default display's metrics and kept in the
        // height field.
        Display display = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        this.height = outMetrics.heightPixels;
        this.more = (ImageView) findViewById(R.id.MoreApp);
        this.rateUs = (ImageView) findViewById(R.id.RateUS);
        this.layoutCamera = (ImageView) findViewById(R.id.layoutCamera);
        this.layoutGallery = (ImageView) findViewById(R.id.layoutGallery);
        this.more.setOnClickListener(this);
        this.rateUs.setOnClickListener(this);
        this.layoutCamera.setOnClickListener(this);
        this.layoutGallery.setOnClickListener(this);
        // Setting the callback routes picker results to onImagesChosen and onError in this
        // activity.
        this.imagePicker = new ImagePicker(this);
        this.imagePicker.setImagePickerCallback(this);
    }

    /**
     * Creates the banner ad and starts its load; the view is only built later, in onAdLoaded, so
     * nothing is shown if loading fails.
     */
    void showBanner() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_second));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Ad", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the one currently held in the
                // field.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // load the ad
        nativeBannerAd.loadAd();
    }

    // Native Ads Banner
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // The layout is inflated with attachToRoot false and then added by hand; each call appends
        // another view to the container.
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MainStartActivity.this);
        adViewBanner = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adViewBanner);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adViewBanner.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainStartActivity.this, nativeBannerAd, nativeAdLayout);
        // Clearing the container first keeps a single options view in it, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adViewBanner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adViewBanner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adViewBanner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adViewBanner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adViewBanner.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon view is handed
        // over for the ad's icon.
        nativeBannerAd.registerViewForInteraction(adViewBanner, nativeAdIconView, clickableViews);
    }

    /**
     * Returns whether a network connection is available or being established.
     */
    private boolean isOnline() {
        // Any exception, such as a null ConnectivityManager, yields false. A network that is still
        // connecting counts as online.
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("WrongViewCast")
    public void loadNativeAds() {
        try {
            // The ad layout is added to the container before the network check, so the container
            // holds it even if no ad is requested.
            adView = (LinearLayout) getLayoutInflater().inflate(R.layout.ad_unit, nativeAdContainer, false);
            nativeAdContainer.addView(adView);
            if (isOnline()) {
                // The container stays hidden until onAdLoaded makes it visible, so a failed load
                // leaves no empty ad space.
                nativeAdContainer.setVisibility(View.GONE);
                nativeAd = new NativeAd(MainStartActivity.this, getString(R.string.fb_native_second));
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("Native Ad", adError.getErrorMessage());
                    }

                    // Shows the native ad once it has loaded
                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            // Drops callbacks for a stale ad object, and stops if the layout to
                            // fill was never inflated.
                            if (nativeAd == null || nativeAd != ad) {
                                return;
                            }
                            if (adView == null) {
                                return;
                            }
                            // Clears any earlier view registration before the views are bound
                            // again for this ad.
                            nativeAd.unregisterView();

                            // Add the Ad Choices icon
                            adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                            adChoicesView = new AdChoicesView(MainStartActivity.this, nativeAd, true);
                            adChoicesContainer.addView(adChoicesView, 0);
                            nativeAdContainer.setVisibility(View.VISIBLE);
                            viewNative(nativeAd, adView, MainStartActivity.this);
                            // Returning false leaves the touch unconsumed, so the ad's own click
                            // handling still receives it.
                            nativeAd.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                        int i = view.getId();
                                    }
                                    return false;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                nativeAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Render View Ads Native
    public static void viewNative(NativeAd ads, View nativeAdLayout, Context context) {
        try {

            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
            TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
            // Every MediaViewListener callback is empty; the listener only satisfies the setter.
            nativeAdMedia.setListener(new MediaViewListener() {
                @Override
                public void onVolumeChange(MediaView mediaView, float v) {
                }

                @Override
                public void onPause(MediaView mediaView) {

                }

                @Override
                public void onPlay(MediaView mediaView) {

                }

                @Override
                public void onComplete(MediaView mediaView) {

                }

                @Override
                public void onEnterFullscreen(MediaView mediaView) {

                }

                @Override
                public void onExitFullscreen(MediaView mediaView) {

                }

                @Override
                public void onFullscreenBackground(MediaView mediaView) {

                }

                @Override
                public void onFullscreenForeground(MediaView mediaView) {
                }
            });

// Set the Text.
            TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
            nativeAdSocialContext.setText(ads.getAdSocialContext());
            nativeAdCallToAction.setText(ads.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space when there is no call to action.
            nativeAdCallToAction.setVisibility(
                    ads.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(ads.getAdvertiserName());
            nativeAdBody.setText(ads.getAdBodyText());
            sponsoredLabel.setText(ads.getSponsoredTranslation());


            // Specify the clickable areas.
            List<View> listAdView = new ArrayList<>();
            listAdView.add(nativeAdIcon);
            listAdView.add(nativeAdMedia);
            listAdView.add(nativeAdCallToAction);
            // The icon, the media view and the button are clickable; the title and body are shown
            // but not registered for clicks.
            ads.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, listAdView);

            // Tag the views with their ad components.
            NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
            NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
            NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
            NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the custom dialog shown on back press. "No" dismisses it and finishes the activity;
     * "Yes" opens more apps and dismisses it, leaving the activity open.
     */
    public void exitPrompt() {


        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // This call sizes the activity's own window, not the dialog's window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.netive_add);
        ((TextView) dialog.findViewById(R.id.textView1)).setText("Do you want to More App ?");
        ((TextView) dialog.findViewById(R.id.title)).setText("Exit");
        // btn_yes leads to more apps and btn_no leads to exit, whatever the dialog text suggests.
        Button button = (Button) dialog.findViewById(R.id.btn_yes);
        Button button2 = (Button) dialog.findViewById(R.id.btn_no);
        this.frameLayout = (FrameLayout) dialog.findViewById(R.id.reladd);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                MainStartActivity.this.finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CommonUtil.moreApps(MainStartActivity.this);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * super.onBackPressed is never called, so back alone never closes the screen; only the
     * dialog's "No" button finishes it.
     */
    public void onBackPressed() {
        exitPrompt();
    }

    private void showDialog() {
        // The dialog is kept in a field so that dismissDialog can close it later; it can be
        // cancelled with back but not by touching outside.
        this.dialog = new ProgressDialog(this.context, R.style.Custom);
        this.dialog.setTitle("Processing...");
        this.dialog.setMessage("please wait.");
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setIndeterminate(false);
        this.dialog.setCancelable(true);
        this.dialog.show();
    }

    public void onClick(View v) {
        // Each button id has its own case; any other id returns without doing anything.
        switch (v.getId()) {
            case R.id.MoreApp:
                CommonUtil.moreApps(this);
                break;
            case R.id.RateUS:
                CommonUtil.ratingDialog(this);
                break;
            case R.id.layoutCamera:
                // Opens ActGalleryView, then shows SplashActivity.ShowSecond if it reports loaded;
                // otherwise it only queries isAdLoaded. Exceptions are printed.
                Intent intent = new Intent(this, ActGalleryView.class);
                startActivity(intent);
                try {
                    if (SplashActivity.ShowSecond != null && SplashActivity.ShowSecond.isAdLoaded()) {
                        SplashActivity.ShowSecond.show();
                    } else if (SplashActivity.ShowSecond != null) {
                        SplashActivity.ShowSecond.isAdLoaded();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layoutGallery:
                // Set before chooseImage so that, if a permission prompt appears,
                // onRequestPermissionsResult knows to open the picker afterwards.
                RESULT_LOAD_IMAGE = 1;
                // Taps within 1000 ms of an accepted tap are ignored. For example, taps at 0 ms
                // and 500 ms open one picker, and a tap at 1200 ms is accepted again.
                if (!this.isClicked) {
                    this.isClicked = true;
                    v.postDelayed(new Runnable() {
                        public void run() {
                            MainStartActivity.this.isClicked = false;
                        }
                    }, 1000);
                    chooseImage();
                    try {
                        if (SplashActivity.ShowSecond != null && SplashActivity.ShowSecond.isAdLoaded()) {
                            SplashActivity.ShowSecond.show();
                        } else if (SplashActivity.ShowSecond != null) {
                            SplashActivity.ShowSecond.isAdLoaded();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for the picker's request code go to the picker. It is rebuilt if the field is null
        // so that submit always has a target.
        if (requestCode == Picker.PICK_IMAGE_DEVICE) {
            if (this.imagePicker == null) {
                this.imagePicker = new ImagePicker(this);
                this.imagePicker.setImagePickerCallback(this);
            }
            this.imagePicker.submit(data);
        }
        // For the camera request, the path comes from outputFileUri, is checked by
        // verifyImagePath, and the file is then passed to the media scanner if it exists. Scan
        // completion is ignored, and so are failures.
        if (resultCode == RESULT_OK && requestCode == this.CAMERA_PIC_REQUEST) {
            if (resultCode != RESULT_OK) {
                return;
            }
            if (this.outputFileUri != null) {
                this.selectedImagePath = this.outputFileUri.getPath();
                verifyImagePath(this.selectedImagePath);
                try {
                    if (new File(this.outputFileUri.getPath()).exists()) {
                        MediaScannerConnection.scanFile(this, new String[]{new File(this.outputFileUri.getPath()).toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String str, Uri uri) {
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Opens the URL with ACTION_VIEW only when some network reports CONNECTED; otherwise a toast
     * is shown. Any exception from startActivity, such as no matching handler, is swallowed.
     */
    private void actionView(String store_url) {
        if (isConnectedToInternet()) {
            try {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(store_url));
                startActivity(marketIntent);
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true on the first network whose state is CONNECTED; unlike isOnline, a network that
     * is still connecting does not count. A null manager, a null array or any exception gives
     * false.
     */
    private boolean isConnectedToInternet() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info == null) {
                return false;
            }
            for (NetworkInfo state : info) {
                if (state.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks run in order: a null path or a GIF path shows the same toast; otherwise a file with
     * decodable bounds opens the editor, and a file without them ends silently. runOnUiThread runs
     * at once on the UI thread and posts otherwise, so this works from whatever thread a picker
     * callback uses.
     */
    private void verifyImagePath(final String path) {
        if (path == null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(MainStartActivity.this, "Image format not supported..", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (dontaccept(path)) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(MainStartActivity.this, "Image format not supported..", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (verifyImageHeightAndWidth(path)) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // The progress dialog is shown and dismissed in the same Runnable, right
                    // around startActivity.
                    MainStartActivity.this.showDialog();
                    Intent in = new Intent(MainStartActivity.this, ActivityFaceTune.class);
                    // The extra is read from the selectedImagePath field, not from the path
                    // parameter, so callers must store the path in the field before calling; both
                    // callers in this class do.
                    in.putExtra("imagePath", MainStartActivity.this.selectedImagePath);
                    MainStartActivity.this.startActivity(in);
                    MainStartActivity.this.dismissDialog();
                    System.gc();
                }
            });
        }
    }

    /**
     * Case-sensitive suffix test: "a.gif" and "a.GIF" are rejected, while "a.Gif" passes here and
     * goes on to the bounds check.
     */
    public boolean dontaccept(String path) {
        if (path.endsWith(".GIF") || path.endsWith(".gif")) {
            return true;
        }
        return false;
    }

    /**
     * inJustDecodeBounds reads only the size, with no pixel allocation. A missing file leaves both
     * sizes at 0 and a file that is no picture sets them to -1, so the result is false.
     */
    private boolean verifyImageHeightAndWidth(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // An IOException, such as a missing file, is printed and leaves the options at their
        // defaults, so the size test below decides the result.
        try {
            FileInputStream in = new FileInputStream(imagePath);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A 1080 by 1920 image passes; a zero or negative size in either direction fails.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Only the first chosen image is used, and an empty list throws. The path is stored in the
     * field before verifyImagePath, which reads the field.
     */
    public void onImagesChosen(List<ChosenImage> images) {
        this.selectedImagePath = images.get(0).getOriginalPath();
        verifyImagePath(this.selectedImagePath);
    }

    /**
     * The toast depends on whether any path has been chosen before: none gives "Please select the
     * image", otherwise "Image not supported".
     */
    public void onError(String s) {
        Log.d("failed image picking ", "" + s);
        runOnUiThread(new Runnable() {
            public void run() {
                MainStartActivity.this.dismissDialog();
                if (MainStartActivity.this.selectedImagePath == null) {
                    Toast.makeText(MainStartActivity.this, "Please select the image", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainStartActivity.this, "Image not supported", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Exceptions are swallowed, for example when the dialog field is still null because showDialog
     * never ran.
     */
    private void dismissDialog() {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Below API 23, or when the write permission is already granted, the picker opens at once;
     * otherwise the request is made and picking resumes in onRequestPermissionsResult.
     */
    private void chooseImage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasPermission(PERMISSIONS_STORAGE[0])) {
            this.imagePicker.pickImage();
        } else {
            // onRequestPermissionsResult looks for this request code.
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, PERMISSIONS_WRITE_EXTERNAL_STORAGE);
        }
    }

    private boolean hasPermission(String permission) {
        // LOLLIPOP_MR1 is API 22, so up to API 22 this returns true without a check, which is the
        // same threshold chooseImage uses with M.
        return !isAboveLollipop() || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isAboveLollipop() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result, the write permission, decides whether picking resumes.
        if (requestCode == PERMISSIONS_WRITE_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (RESULT_LOAD_IMAGE == 1) {
                this.imagePicker.pickImage();
            } else if (RESULT_LOAD_IMAGE != 2) {
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // The ads hold their listeners, and through them this activity, until destroyed.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The temp folder gets a single delete, which removes only a file or an empty directory,
        // while the chooser folder is deleted recursively. Any exception, including one from a
        // null listFiles result, is swallowed here.
        try {
            File temp = new File(UtilsApp.TEMP_FOLDER_NAME);
            if (temp.exists()) {
                temp.delete();
            }
            File bichooser = new File(UtilsApp.BICHOOSER_FOLDER);
            if (bichooser.exists()) {
                DeleteRecursive(bichooser);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first deletion: each child is removed recursively, then its path is removed from the
     * media store, and the directory itself is deleted last. For a folder holding a.jpg, a.jpg
     * goes first, then its gallery entry, then the folder.
     */
    void DeleteRecursive(File fileOrDirectory) {
        this.currentapiVersion = Build.VERSION.SDK_INT;
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            int count = children.length;
            for (int index = 0; index < count; index++) {
                File child = children[index];
                DeleteRecursive(child);
                // By this point the child file is already deleted, so this call mainly clears the
                // media store row that still names its path.
                deleteFromGallery(child.getPath());
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Looks up the MediaStore image row whose _data column equals the path. If found, the row is
     * deleted by its _id; if not, the file is deleted and refreshGallery is called with the stored
     * API level. The cursor is closed afterwards either way.
     */
    private void deleteFromGallery(String path) {
        String[] projection = new String[]{"_id"};
        String[] selectionArgs = new String[]{path};
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data = ?", selectionArgs, null);
        if (c.moveToFirst()) {
            contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(c.getColumnIndexOrThrow("_id"))), null, null);
        } else {
            new File(path).delete();
            new HelperScanFile().refreshGallery(this, path, this.currentapiVersion);
        }
        c.close();
    }

    protected void onStop() {

        super.onStop();
    }

    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
