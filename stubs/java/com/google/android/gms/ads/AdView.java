// Stand-in for the mobile ads SDK, which no reachable registry serves: only what HQAdView uses.
// It fetches and draws no ad: a load succeeds whenever the device has an active network.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A plain View with no children here, whereas the SDK's AdView is a ViewGroup that holds the
 * loaded ad.
 */
public class AdView extends View {
    private AdSize mAdSize = AdSize.BANNER;
    private AdListener mAdListener = new AdListener() {
    };
    /** A click took the user out of the app; the next resume() closes the ad. */
    private boolean mLeftApplication = false;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdListener.onAdOpened();
                mAdListener.onAdLeftApplication();
                mLeftApplication = true;
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        // No ad server is asked, so the unit is not needed.
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /** Reports the result on the main thread, as the SDK does. */
    public void loadAd(AdRequest adRequest) {
        ConnectivityManager connectivity =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    mAdListener.onAdLoaded();
                } else {
                    mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    /**
     * Empty here; the SDK's pause() suspends the banner's extra processing.
     */
    public void pause() {
    }

    public void resume() {
        if (mLeftApplication) {
            mLeftApplication = false;
            mAdListener.onAdClosed();
        }
    }

    /**
     * Empty here; the SDK's destroy() releases the banner.
     */
    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(mAdSize.getWidth() * density),
                Math.round(mAdSize.getHeight() * density));
    }
}
