/*
 * Tests the launch and the renderer's GL callbacks by calling them directly and reading the
 * engine's calls back from the log. logged and engineCalls are also used by the other test
 * classes. Each test starts a fresh activity after resetting the static mHadStartGame. The
 * lifecycle test swaps in recording view and banner objects to check the order of pause, resume
 * and destroy.
 */
package com.oblaza.cityracinggpelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start of the game, and the GL thread's calls, which the tests play as Robolectric gives no surface. */
@RunWith(RobolectricTestRunner.class)
public class UrbanChaserTest {
    private ActivityController<UrbanChaser> controller;
    private UrbanChaser game;
    private HQGameRenderer renderer;

    /** The messages logged under the tag, in order, since the log was last cleared. */
    static List<String> logged(String tag) {
        // Messages only, in logging order; ShadowLog keeps entries until cleared, so callers clear
        // it before the calls they check.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The engine stand-in's calls. */
    static List<String> engineCalls() {
        return logged("GameEngine");
    }

    @Before
    public void launch() {
        // Static, so a game started in an earlier test would let frames run before this test
        // creates the surface.
        UrbanChaser.mHadStartGame = false;
        controller = Robolectric.buildActivity(UrbanChaser.class).setup();
        game = controller.get();
        renderer = game.mGLView.mRenderer;
    }

    @Test
    public void startCreatesTheGameAtTheViewsSizeBetweenRendererInitAndSurfaceCreated() {
        assertSame(game.mGLView, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(game.mGLView, renderer.mView);
        assertEquals(View.GONE, HQAdView.mAdView.getVisibility());
        int width = game.mGLView.getWidth();
        int height = game.mGLView.getHeight();
        // setup() has laid the view out, so its size is known and is the size the game is created
        // with.
        assertTrue(width > 0 && height > 0);

        renderer.onSurfaceCreated(null, null);

        // The renderer's own init comes first, then the game is created, then the engine learns
        // that the surface exists.
        assertEquals(List.of("RendererInit", "onCreateGame " + width + " " + height, "onSurfaceCreated"),
                engineCalls());
        assertTrue(UrbanChaser.mHadStartGame);
    }

    @Test
    public void resizeHandsTheNewSizeToTheEngine() {
        renderer.onSurfaceCreated(null, null);
        ShadowLog.clear();
        renderer.onSurfaceChanged(null, 800, 480);
        assertEquals(List.of("onSurfaceChanged 800 480"), engineCalls());
    }

    @Test
    public void framesWaitForTheGameThenDeliverResultsBeforeTheGameFrameAndLastAFrameTime() {
        // Before the game is started, a frame calls nothing in the engine and leaves the queued
        // flag set for later.
        renderer.SetNeedCallBack_Fb_Login(1);
        renderer.onDrawFrame(null);
        assertEquals(List.of(), engineCalls());
        assertTrue(HQGameRenderer.mNeedCallBack_Fb_Login);

        renderer.onSurfaceCreated(null, null);
        ShadowLog.clear();
        // A frame lasts at least FRAME_TIME milliseconds, so the nanoTime difference divided by
        // 1,000,000 must not fall below it.
        long start = System.nanoTime();
        renderer.onDrawFrame(null);
        long elapsedMillis = (System.nanoTime() - start) / 1000000;

        assertEquals(List.of("onFbLoginFinish 1", "onDrawFrame"), engineCalls());
        assertTrue(elapsedMillis + " ms", elapsedMillis >= HQGameRenderer.FRAME_TIME);
    }

    @Test
    public void pauseAndResumeReachTheViewAndBannerAndDestroyReleasesTheContext() {
        List<String> calls = new ArrayList<>();
        // Swapped in after setup, so only the later pause and resume reach it; the banner is
        // replaced through the static mAdView that HQAdView uses.
        game.mGLView = new HQGameView(game) {
            @Override
            public void onPause() {
                calls.add("view pause");
            }

            @Override
            public void onResume() {
                calls.add("view resume");
            }
        };
        HQAdView.mAdView = new AdView(game) {
            @Override
            public void pause() {
                calls.add("banner pause");
            }

            @Override
            public void resume() {
                calls.add("banner resume");
            }

            @Override
            public void destroy() {
                calls.add("banner destroy");
            }
        };

        // Stop adds no entry, and destroy reaches the banner but not the view, so the list ends
        // with banner destroy.
        controller.pause().resume().pause().stop().destroy();

        assertEquals(List.of("view pause", "banner pause", "view resume", "banner resume",
                "view pause", "banner pause", "banner destroy"), calls);
        assertNull(HQGameRenderer.mContext);
    }
}
