/*
 * Robolectric tests of the banner that UrbanChaser.onCreate builds, reached through the activity's
 * HQAdView and the static mAdView. The AdView used here posts its load result to the main looper,
 * so a test idles the looper to deliver it, and removing the network turns the result into a
 * failure. Event names are read back from the log tag UrbanChaserAD.
 */
package com.oblaza.cityracinggpelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The banner that the launched game creates. */
@RunWith(RobolectricTestRunner.class)
public class HQAdViewTest {
    private ActivityController<UrbanChaser> controller;

    @Before
    public void noLoadYet() {
        // bIsReady is static and would carry a previous test's load into this one, so it is
        // cleared before the activity is built.
        HQAdView.bIsReady = false;
        controller = Robolectric.buildActivity(UrbanChaser.class);
    }

    private static List<String> adEvents() {
        // Each line is an event name, and for a failure also a reason, e.g. onAdFailedToLoad:
        // Network Error.
        return UrbanChaserTest.logged("UrbanChaserAD");
    }

    private static int gravity(View view) {
        // The cast needs the banner's layout params to be FrameLayout params, or it throws
        // ClassCastException.
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test
    public void loadsHiddenAtTheBottomAndIsReadyOnceTheLoadIsReported() {
        // create() alone runs only onCreate, so the posted load result is still waiting on the
        // main looper.
        HQAdView banner = controller.create().get().mAdView;
        assertEquals(View.GONE, HQAdView.mAdView.getVisibility());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(HQAdView.mAdView));
        assertFalse(banner.IsReady());

        // Running the posted Runnable delivers onAdLoaded, after which IsReady reports true.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(banner.IsReady());
    }

    @Test
    public void withNoActiveNetworkTheLoadFails() {
        // With no active network info, loadAd posts onAdFailedToLoad with ERROR_CODE_NETWORK_ERROR
        // instead of a load.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        HQAdView banner = controller.setup().get().mAdView;
        assertEquals(List.of("onAdFailedToLoad: Network Error"), adEvents());
        assertFalse(banner.IsReady());
    }

    @Test
    public void displayShowsAndRecordsTheSizeCloseHidesAndEnableDocks() {
        HQAdView banner = controller.setup().get().mAdView;
        banner.DisplayAdv();
        assertEquals(View.VISIBLE, HQAdView.mAdView.getVisibility());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(HQAdView.mAdView));
        // The first display records 480 by 75; after the looper has run, it records the measured
        // 320 by 50 dp scaled by density, e.g. 640 by 100 at density 2.
        assertEquals(480, HQAdView.mWidth);
        assertEquals(75, HQAdView.mHeight);

        shadowOf(Looper.getMainLooper()).idle();
        banner.DisplayAdv();
        float density = HQAdView.mAdView.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(320 * density), HQAdView.mWidth);
        assertEquals(Math.round(50 * density), HQAdView.mHeight);

        banner.CloseAdv();
        assertEquals(View.GONE, HQAdView.mAdView.getVisibility());
        // The second argument picks the dock: 2 puts the banner at the top and 0 at the bottom,
        // centred horizontally in both cases.
        banner.EnableAdv(true, 2);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity(HQAdView.mAdView));
        banner.EnableAdv(true, 0);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(HQAdView.mAdView));
    }

    @Test
    public void destroyHidesAndDropsTheBannerAndLaterCallsDoNoHarm() {
        HQAdView banner = controller.setup().get().mAdView;
        AdView view = HQAdView.mAdView;
        banner.DisplayAdv();
        shadowOf(Looper.getMainLooper()).idle();

        // After Destroy the static mAdView is null, so the later display and close must do nothing
        // and the size stays at the 480 by 75 recorded before.
        banner.Destroy();
        assertEquals(View.GONE, view.getVisibility());
        assertNull(HQAdView.mAdView);

        banner.DisplayAdv();
        banner.CloseAdv();
        assertEquals(480, banner.GetWidth());
        assertEquals(75, banner.GetHeight());
        assertEquals(480, HQAdView.mWidth);
        assertEquals(75, HQAdView.mHeight);
    }

    @Test
    public void aClickOpensAndLeavesAndTheNextResumeCloses() {
        controller.setup().get().mAdView.DisplayAdv();
        ShadowLog.clear();
        // The click fires opened and then left-application, and marks that the user left the app.
        HQAdView.mAdView.performClick();
        assertEquals(List.of("onAdOpened", "onAdLeftApplication"), adEvents());

        // The resume reaches AdView.resume(), which sends onAdClosed once for that click.
        controller.pause().resume();
        assertEquals(List.of("onAdOpened", "onAdLeftApplication", "onAdClosed"), adEvents());
    }
}
