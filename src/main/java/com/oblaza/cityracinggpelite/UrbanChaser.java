/*
 * Hosts the game. onCreate sets the GL view as content and makes the banner, and the static
 * onCreate(int, int) creates the game and raises mHadStartGame. The lifecycle callbacks pass
 * pause, resume and destroy on to the view, the banner and the renderer.
 */
package com.oblaza.cityracinggpelite;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity. Its content is the GL view, whose renderer drives the native engine, with
 * the banner laid over it.
 */
public class UrbanChaser extends Activity {
    public static UrbanChaser mThis = null;
    /** Set once the engine has created the game; no frame runs before. */
    public static boolean mHadStartGame = false;

    HQGameView mGLView = null;
    public HQAdView mAdView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mThis = this;
        super.onCreate(savedInstanceState);
        mGLView = new HQGameView(this);
        setContentView(mGLView);
        mAdView = new HQAdView();
    }

    /**
     * Called on the GL thread once the renderer is set up: the engine creates the game for a screen
     * of this size.
     */
    public static void onCreate(int width, int height) {
        HQRenderLib.onCreateGame(width, height);
        // Raised only after onCreateGame returns, so a frame that sees it finds the game made;
        // frames before it call nothing in the engine and keep queued results.
        mHadStartGame = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
        HQAdView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        HQAdView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed first, then the renderer, before super; afterwards
        // HQGameRenderer.mContext is null.
        HQAdView.onDestroy();
        mGLView.mRenderer.destroy();
        super.onDestroy();
    }
}
