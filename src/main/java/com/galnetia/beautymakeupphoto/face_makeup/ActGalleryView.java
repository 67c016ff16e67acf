/*
 * Shows the images saved in the app's output folder as a three-column grid, with a native banner
 * ad and a native ad loaded alongside. onCreate builds the screen, shows a blocking progress
 * dialog, lists the folder into arListGallery through fillData and reverses that list. It then
 * either reveals the empty-state panel or attaches GalleryViewAdapter, which reads arListGallery
 * by position. Tapping a thumbnail opens ActivityGalleryView with the file name, while the home
 * icon and the empty panel both finish this screen and start MainStartActivity. Both ads load
 * asynchronously and fill their views only when their listener's onAdLoaded fires for the instance
 * still held in the field.
 */
package com.galnetia.beautymakeupphoto.face_makeup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnetia.beautymakeupphoto.R;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActGalleryView extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so dismissProgress acts on whichever dialog showProgress last created; showProgress
     * must run first, since before that dia is null.
     */
    public static ProgressDialog dia;
    /**
     * Screen width in pixels, read once in onCreate; each grid cell is a square of DisplayWidth /
     * 3, so a 1080-pixel width gives 360 by 360 cells.
     */
    int DisplayWidth;
    LinearLayout LL_NoDataFound;
    Activity activity;
    /**
     * Filled by fillData and then reversed; the adapter reads it by position and the thumbnail
     * click handler reads it by the tag index, so both depend on its order staying fixed after the
     * adapter is set.
     */
    public ArrayList<ImageDetails> arListGallery;
    private LinearLayout adViewBanner;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * nativeAdContainer and template_Container are both assigned the same view,
     * R.id.template_Container.
     */
    LinearLayout nativeAdContainer;
    LinearLayout template_Container;
    /**
     * Inflated from ad_unit in loadNativeAds and filled by viewNative once the native ad has
     * loaded.
     */
    LinearLayout adView;
    LinearLayout adChoicesContainer;
    NativeAd nativeAd;
    AdChoicesView adChoicesView;

    public void dismissProgress() {
        if (dia.isShowing()) {
            dia.dismiss();
        }
    }

    /**
     * Appends one ImageDetails per entry of the folder formed by joining AppGlobal.appFolder
     * directly with the app name string, in the order listFiles returns them.
     */
    private void fillData() {
        try {
            // listFiles returns null when the folder is missing or is not a directory; reading its
            // length then throws NullPointerException, which is handled below by showing the empty
            // panel.
            File[] files = new File(AppGlobal.appFolder + getResources().getString(R.string.app_name)).listFiles();
            // For an empty folder nothing is added and the method ends normally; onCreate then
            // sees a size of 0 and shows the empty state itself.
            if (files.length > 0) {
                int i = 0;
                while (i < files.length) {
                    // Each file has its own try, so an entry that fails is skipped and the
                    // remaining files still load.
                    try {
                        ImageDetails imageDetails = new ImageDetails();
                        imageDetails.ImageName = files[i].getName();
                        imageDetails.uri = Uri.fromFile(files[i]);
                        this.arListGallery.add(imageDetails);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                return;
            }
        } catch (NullPointerException e) {
            // Only the null listing reaches here; any other exception is dropped and leaves the
            // list as far as it had been filled.
            LL_NoDataFound.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Neither back nor an outside touch can close the dialog, so the user waits until
     * dismissProgress runs at the end of onCreate.
     */
    public void showProgress() {
        dia = new ProgressDialog(this);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Only closes this screen; unlike the home icon, it does not start MainStartActivity.
     */
    public void onBackPressed() {
        finish();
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
    }

    /**
     * Order matters: the ad container is looked up before showBanner and loadNativeAds,
     * LL_NoDataFound is assigned before fillData may make it visible, and arListGallery exists
     * before fillData appends to it.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gallery_view);
        DisplayWidth = getWindowManager().getDefaultDisplay().getWidth();
        ImageView imageView = (ImageView) findViewById(R.id.imgButtonImage);
        nativeAdContainer = (LinearLayout) findViewById(R.id.template_Container);
        template_Container = (LinearLayout) findViewById(R.id.template_Container);
        showBanner();
        // loadNativeAds repeats this check itself before building the ad request.
        if (isOnline()) {
            loadNativeAds();
        }
        imageView.setImageResource(R.drawable.ic_home_pink);
        imageView.setOnClickListener(this);
        // Padding is in raw pixels, not density-independent units, so it looks different across
        // screens.
        imageView.setPadding(15, 15, 15, 15);
        activity = this;
        LL_NoDataFound = (LinearLayout) findViewById(R.id.LL_NoDataFound);
        LL_NoDataFound.setOnClickListener(this);
        showProgress();
        arListGallery = new ArrayList<ImageDetails>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        fillData();
        // After reversing, position 0 holds the last entry listFiles returned; with files a, b, c
        // the grid shows c, b, a.
        Collections.reverse(arListGallery);
        // Empty state: the panel is shown, no adapter is attached and the dialog is closed before
        // returning.
        if (arListGallery.size() == 0) {
            LL_NoDataFound.setVisibility(View.VISIBLE);
            dismissProgress();
            return;
        }
        LL_NoDataFound.setVisibility(View.GONE);
        mAdapter = new GalleryViewAdapter();
        recyclerView.setAdapter(mAdapter);
        dismissProgress();
    }

    /**
     * Both the empty panel and the home icon lead to the same action, finishing this screen and
     * opening MainStartActivity; any other view id is ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.LL_NoDataFound) {
            if (id != R.id.imgButtonImage) {
                return;
            }
            finish();
            startActivity(new Intent(this, MainStartActivity.class));
            return;
        }
        finish();
        startActivity(new Intent(this, MainStartActivity.class));
    }

    /**
     * Creates and requests the banner ad; its views are built only later, in onAdLoaded through
     * inflateAd. Errors are only logged, so the banner container then stays empty.
     */
    void showBanner() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_second));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Ad", adError.getErrorMessage());
            }

            public void onAdLoaded(Ad ad) {
                // Skips callbacks for an ad that is no longer the one held in nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.nativeBannerAd.loadAd();
    }

    /**
     * unregisterView drops any earlier view binding before the new row is registered; each call
     * adds another inflated row to native_banner_ad_container. Only the title and the
     * call-to-action button are registered as clickable, with the icon passed as the icon view.
     */
    private void inflateAd(NativeBannerAd bannerAd) {
        bannerAd.unregisterView();
        this.nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        this.adViewBanner = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, this.nativeAdLayout, false);
        this.nativeAdLayout.addView(this.adViewBanner);
        RelativeLayout adChoicesContainer = (RelativeLayout) this.adViewBanner.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, bannerAd, this.nativeAdLayout);
        // Clears the container so the options view is its only child at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = (TextView) this.adViewBanner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) this.adViewBanner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) this.adViewBanner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) this.adViewBanner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) this.adViewBanner.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space, so the layout does not shift when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
        sponsoredLabel.setText(bannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        bannerAd.registerViewForInteraction(this.adViewBanner, nativeAdIconView, clickableViews);
    }

    /**
     * Adds the ad_unit layout right away but hides its container until the ad loads, so no empty
     * ad frame is shown. Any exception during setup is printed and the screen carries on without
     * the ad.
     */
    public void loadNativeAds() {
        try {
            adView = (LinearLayout) getLayoutInflater().inflate(R.layout.ad_unit, nativeAdContainer, false);
            nativeAdContainer.addView(adView);
            if (isOnline()) {
                nativeAdContainer.setVisibility(View.GONE);
                nativeAd = new NativeAd(this, getString(R.string.fb_native_second));
                nativeAd.setAdListener(new NativeAdListener() {
                    public void onMediaDownloaded(Ad ad) {
                    }

                    public void onError(Ad ad, AdError adError) {
                        Log.e("Native Ad", adError.getErrorMessage());
                    }

                    public void onAdLoaded(Ad ad) {
                        try {
                            // Ignores callbacks for an ad other than the one held in nativeAd, and
                            // returns if the ad layout was never inflated.
                            if (nativeAd == null || nativeAd != ad) {
                                return;
                            }
                            if (adView == null) {
                                return;
                            }
                            // Unbinds any earlier views before viewNative registers adView again.
                            nativeAd.unregisterView();
                            adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                            adChoicesView = new AdChoicesView(ActGalleryView.this, nativeAd, true);
                            // The AdChoices view goes in at index 0 of the container inside
                            // adView.
                            adChoicesContainer.addView(adChoicesView, 0);
                            // The container is shown before viewNative fills in the text and media
                            // fields.
                            nativeAdContainer.setVisibility(View.VISIBLE);
                            viewNative(nativeAd, adView, ActGalleryView.this);
                            nativeAd.setOnTouchListener(new View.OnTouchListener() {
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                        view.getId();
                                    }
                                    // Returning false leaves the touch unconsumed, so the ad's own
                                    // click handling still receives it.
                                    return false;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onAdClicked(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }
                });
                nativeAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the ad_unit fields from the loaded ad, registers the layout for interaction, and tags
     * each view with its component role. The icon, media and call-to-action views are clickable,
     * while the title and body are not. Any exception, such as a view missing from the layout, is
     * printed and swallowed, leaving the ad only partly filled.
     */
    public static void viewNative(NativeAd nativeAd, View view, Context context) {
        try {
            AdIconView nativeAdIcon = (AdIconView) view.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = (TextView) view.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = (MediaView) view.findViewById(R.id.native_ad_media);
            TextView sponsoredLabel = (TextView) view.findViewById(R.id.native_ad_sponsored_label);
            nativeAdMedia.setListener(new MediaViewListener() {
                public void onPause(MediaView mediaView) {
                }

                public void onVolumeChange(MediaView mediaView, float f) {
                }

                public void onFullscreenForeground(MediaView mediaView) {
                }

                public void onFullscreenBackground(MediaView mediaView) {
                }

                public void onExitFullscreen(MediaView mediaView) {
                }

                public void onEnterFullscreen(MediaView mediaView) {
                }

                public void onComplete(MediaView mediaView) {
                }

                public void onPlay(MediaView mediaView) {
                }
            });
            TextView nativeAdSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            List<View> listAdView = new ArrayList<>();
            listAdView.add(nativeAdIcon);
            listAdView.add(nativeAdMedia);
            listAdView.add(nativeAdCallToAction);
            // Media and icon views are passed separately as well as in the clickable list.
            nativeAd.registerViewForInteraction(view, nativeAdMedia, nativeAdIcon, listAdView);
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
     * Holds each file's name, which is passed to the detail screen, and its file Uri, which is
     * used to load the thumbnail.
     */
    class ImageDetails {
        String ImageName;
        Uri uri;

        ImageDetails() {
        }
    }

    /**
     * Reads arListGallery directly from the activity; the item count is simply that list's size.
     */
    class GalleryViewAdapter extends RecyclerView.Adapter<GalleryViewAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageViewIcon;

            public MyViewHolder(View view) {
                super(view);
                imageViewIcon = (ImageView) view.findViewById(R.id.ThemePreviewImage);
                // The listener is set once per holder and reads the position from the view tag set
                // in onBindViewHolder, so a recycled holder opens the image it currently shows.
                imageViewIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent(ActGalleryView.this, ActivityGalleryView.class);
                        // The tag holds the position as a string and is parsed back here; only the
                        // file name is passed, not the full path or Uri.
                        intent.putExtra("FileName", "" + arListGallery.get(Integer.parseInt(view.getTag().toString())).ImageName);
                        startActivity(intent);
                    }
                });
            }
        }

        GalleryViewAdapter() {
        }

        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_view_row, viewGroup, false));
        }

        public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
            Log.e("position", "" + position);
            // New square layout params are set on every bind, for example 360 by 360 pixels on a
            // 1080-pixel-wide screen.
            myViewHolder.imageViewIcon.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth / 3, DisplayWidth / 3));
            // setImageURI decodes the image on the main thread as the row is bound.
            myViewHolder.imageViewIcon.setImageURI(arListGallery.get(position).uri);
            // Stores the position as a string for the click listener to parse.
            myViewHolder.imageViewIcon.setTag("" + position);
        }

        public int getItemCount() {
            return arListGallery.size();
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network; the resulting exception
     * is caught and reported as offline.
     */
    private boolean isOnline() {
        try {
            // A network that is still connecting also counts as online.
            return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }
}
