/*
 * Runs the game without a device: the activity starts under Robolectric, then the test creates the
 * surface, passes its size and draws three frames.
 */
package com.oblaza.cityracinggpelite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game, Robolectric standing for Android; README's start command runs it. Robolectric
 * never gives the GL view a surface, so this plays the GL thread's part.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        UrbanChaser game = Robolectric.buildActivity(UrbanChaser.class).setup().get();
        HQGameView view = game.mGLView;
        view.mRenderer.onSurfaceCreated(null, null);
        // Passes the view's laid-out size, the size the game was created with, so the engine sees
        // no change.
        view.mRenderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        for (int frame = 0; frame < 3; ++frame) {
            view.mRenderer.onDrawFrame(null);
        }
    }
}
