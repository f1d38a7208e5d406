// Stand-in for the mobile ads SDK, which no reachable registry serves: only what HQAdView uses.
package com.google.android.gms.ads;

/** Receives a banner's events on the main thread; each does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
