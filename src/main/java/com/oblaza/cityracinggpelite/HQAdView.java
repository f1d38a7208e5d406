/*
 * Manages one AdMob banner for the game activity. The constructor creates the banner, attaches it
 * at the bottom center of the activity's content, starts loading it and hides it. All state is
 * kept in static fields, so every instance and the static lifecycle hooks share one banner, and
 * building a new instance replaces that reference. EnableAdv places the banner at the top or
 * bottom and sets its visibility; DisplayAdv and CloseAdv both go through it. Destroy detaches the
 * banner and clears the reference, and the other methods then skip the banner because of their
 * null checks.
 */
package com.oblaza.cityracinggpelite;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class HQAdView {
    /**
     * Static, so the last constructed instance's banner is the one the lifecycle hooks and all
     * instances act on.
     */
    public static AdView mAdView = null;
    /**
     * These defaults match the fallback values that GetWidth and GetHeight return.
     */
    public static int mWidth = 480;
    public static int mHeight = 75;
    /**
     * Set by onAdLoaded and read by IsReady; Destroy leaves it unchanged.
     */
    public static boolean bIsReady = false;

    public HQAdView() {
        // UrbanChaser.mThis must already hold the activity when this runs, since it supplies the
        // context and the content view.
        mAdView = new AdView(UrbanChaser.mThis);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("UrbanChaserAD", "onAdClosed");
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.d("UrbanChaserAD", "onAdFailedToLoad: " + getErrorReason(errorCode));
            }

            public void onAdLeftApplication() {
                Log.d("UrbanChaserAD", "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d("UrbanChaserAD", "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                Log.d("UrbanChaserAD", "onAdLoaded");
                // Only a successful load marks the banner ready; a failed load only logs the
                // reason.
                bIsReady = true;
            }
        });

        UrbanChaser.mThis.addContentView(mAdView,  new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM));

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Hides the banner while the load already requested keeps running, so it stays out of
        // sight until DisplayAdv.
        EnableAdv(false, 0);
    }

    public void RefreshAdv() {

    }

    public static void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public static void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public static void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    /**
     * Destroys the banner and takes it out of the content hierarchy before the static reference
     * is dropped.
     */
    public void Destroy() {
        // Hides the banner first, then destroys it, then detaches it from its parent.
        CloseAdv();
        if (mAdView != null) {
            mAdView.destroy();
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        mAdView = null;
    }

    public void DisplayAdv() {
        // Records the size before showing the banner; if it has not been laid out yet, the 480 and
        // 75 fallbacks are stored.
        mWidth = GetWidth();
        mHeight = GetHeight();
        // Passing 0 also moves the banner back to the bottom.
        EnableAdv(true, 0);
    }

    public void CloseAdv() {
        EnableAdv(false, 0);
    }

    public void EnableAdv(boolean bEnable, int bIsTop) {
        if (mAdView != null) {
            // Any nonzero value pins the banner to the top; 0 pins it to the bottom.
            if (bIsTop != 0) {
                mAdView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_HORIZONTAL|Gravity.TOP));
            } else {
                mAdView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM));
            }

            if (bEnable) {
                mAdView.setVisibility(View.VISIBLE);
            } else {
                mAdView.setVisibility(View.GONE);
            }
        }
    }

    public int GetWidth() {
        if (mAdView != null) {
            int w = mAdView.getWidth();
            // Before the first layout pass getWidth returns 0, so this falls through to 480.
            if (w > 0) {
                return w;
            }
        }
        return 480;
    }

    public int GetHeight() {
        if (mAdView != null) {
            int h = mAdView.getHeight();
            if (h > 0) {
                return h;
            }
        }
        return 75;
    }

    public boolean IsReady() {
        return bIsReady;
    }

    private String getErrorReason(int errorCode) {
        // Any error code not listed below is logged with an empty reason.
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
}
