/*
 * Static bridge into the native engine: once LoadStaticLib has loaded the library, the natives
 * carry the GL lifecycle, the starting screen size and the results of logins, posts, purchases,
 * point queries and popups into the engine. Results reach the engine on the next frame, ahead of
 * that frame's onDrawFrame, each value passed on unchanged.
 */
package com.oblaza.cityracinggpelite;

/**
 * The Java side of the game's native engine. Every method but LoadStaticLib is implemented by the
 * engine's library, and HQGameRenderer calls them on the GL thread.
 */
public class HQRenderLib {
    /**
     * Must run before the first native call, or that call throws UnsatisfiedLinkError; on Android
     * the name game maps to libgame.so.
     */
    public static void LoadStaticLib() {
        System.loadLibrary("game");
    }

    /** Creates the game for a screen of the given size. */
    public static native void onCreateGame(int width, int height);

    public static native void onWbLoginFinish(int returnValue);
    public static native void onWbPublishFinish(int returnValue);
    public static native void onFbLoginFinish(int returnValue);
    public static native void onFbPublishFinish(int returnValue);
    /**
     * The failed calls carry no value, so whatever the renderer was handed with a failure never
     * reaches the engine.
     */
    public static native void onAdvWallGetUpdatePoints(int points);
    public static native void onAdvWallGetUpdatePointsFailed();
    public static native void onAliPayPurchaseFinished(int returnValue);
    public static native void onDianJinGetUpdatePoints(int points);
    public static native void onDianJinGetUpdatePointsFailed();
    public static native void onUCLogInFinish(int returnValue);
    /**
     * Takes two values, the charge code and the float amount unrounded, e.g. 2 and 9.5.
     */
    public static native void onUCChargeReturn(int chargeReturn, float chargeAmount);
    public static native void onAppChinaPurchaseFinished(int returnValue);
    public static native void onGFanPurchaseFinished(int returnValue);
    public static native void onUCOfflinePurchaseFinished(int returnValue);
    public static native void onPapayaPurchaseFinished(int returnValue);
    public static native void onMogabePurchaseFinished(int returnValue);
    /**
     * Sent once per product slot, index from 0, before onAmazonGetProductListCount, e.g. info 0,
     * info 1, then count 2.
     */
    public static native void onAmazonGetProductListInfo(int index, String name, String price);
    public static native void onAmazonGetProductListCount(int count);
    public static native void onAmazonPurchaseFinished(int returnValue);
    public static native void onPPYPublishFinish(int returnValue);
    public static native void onGooglePurchaseFinished(int returnValue);
    public static native void onChinaTelecomPurchaseFinished(int returnValue);
    public static native void onSKTelecomPurchaseFinished(int returnValue);
    public static native void onTencentPurchaseFinished(int returnValue);
    public static native void onAdvHasPopup();

    public static native void onDrawFrame();
    public static native void onSurfaceChanged(int width, int height);
    public static native void onSurfaceCreated();
}
