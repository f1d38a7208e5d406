/*
 * A GL surface whose renderer, built with this view and its context, runs the native engine's
 * frames on the GL thread.
 */
package com.oblaza.cityracinggpelite;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class HQGameView extends GLSurfaceView {
    public HQGameRenderer mRenderer = null;

    public HQGameView(Context context) {
        super(context);
        mRenderer = new HQGameRenderer(context, this);
        setRenderer(mRenderer);
    }
}
