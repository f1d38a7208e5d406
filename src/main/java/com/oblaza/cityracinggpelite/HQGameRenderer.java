/*
 * Drives the game's OpenGL ES frame loop and relays results produced outside it into HQRenderLib.
 * Most setters store result values in static fields and then raise a matching volatile flag.
 * onDrawFrame, which GLSurfaceView calls on its render thread, checks every flag in a fixed order,
 * clears each raised one and forwards its stored values before calling HQRenderLib.onDrawFrame.
 * Nothing is relayed or drawn until UrbanChaser.mHadStartGame is true, so raised flags wait for a
 * later frame. onSurfaceCreated runs the native set-up before UrbanChaser.onCreate, and each frame
 * is padded by sleeping so it lasts about FRAME_TIME milliseconds.
 */
package com.oblaza.cityracinggpelite;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * All state except mView is static, so every instance shares the same flags and values, and a
 * setter called on any instance is delivered by whichever onDrawFrame runs next.
 */
public class HQGameRenderer implements GLSurfaceView.Renderer {
    public static Context mContext = null;
    /**
     * Source of the surface size in onSurfaceCreated; when it is null, the 800 by 480 defaults are
     * kept.
     */
    public HQGameView mView = null;

    /**
     * Constant switch for the sleep at the end of onDrawFrame; with false, each frame returns as
     * soon as drawing ends.
     */
    public static final boolean LIMIT_FPS = true;
    public static final int FPS = 30;
    /**
     * Integer division gives 1000 / 30 = 33 ms, so the cap works out slightly above 30 frames per
     * second (about 30.3).
     */
    public static final int FRAME_TIME = 1000/FPS;

    /**
     * One pending flag per kind of result. Each is raised by its setter after the matching value
     * is stored, and cleared by onDrawFrame just before forwarding. Because the flag is volatile,
     * a reader that sees it true also sees the value written before it.
     */
    public static volatile boolean mNeedCallBack_Wb_Login = false;
    public static volatile boolean mNeedCallBack_Wb_Publish = false;
    public static volatile boolean mNeedCallBack_Fb_Login = false;
    public static volatile boolean mNeedCallBack_Fb_Publish = false;
    public static volatile boolean mNeedCallBack_AdvWall_GetUpdatePoints = false;
    public static volatile boolean mNeedCallBack_AdvWall_GetUpdatePointsFailed = false;
    public static volatile boolean mNeedCallBack_AliPay_PurchaseFinished = false;
    public static volatile boolean mNeedCallBack_DianJin_GetUpdatePoints = false;
    public static volatile boolean mNeedCallBack_DianJin_GetUpdatePointsFailed = false;
    public static volatile boolean mNeedCallBack_UC_LogInFinish = false;
    public static volatile boolean mNeedCallBack_UC_ChargeReturn = false;
    public static volatile boolean mNeedCallBack_AppChina_PurchaseFinished = false;
    public static volatile boolean mNeedCallBack_GFan_PurchaseFinished = false;
    public static volatile boolean mNeedCallBack_UCOffline_PurchaseFinished = false;
    public static volatile boolean mNeedCallBack_Papaya_PurchaseFinished = false;
    public static volatile boolean mNeedCallBack_Mogabe_PurchaseFinished = false;
    public static volatile boolean mNeedCallBack_PPY_Publish = false;
    public static volatile boolean mNeedCallBack_Google_PurchaseFinished = false;
    public static volatile boolean mNeedCallBack_ChinaTelecom_PurchaseFinished = false;
    public static volatile boolean mNeedCallBack_SKTelecom_PurchaseFinished = false;
    public static volatile boolean mNeedCallBack_Tencent_PurchaseFinished = false;

    /**
     * Values handed over with the flags above. These are plain fields, so they rely on the setter
     * writing them before the flag. A value written twice before a frame keeps only the later
     * write.
     */
    public static int mNeedCallBackReturn_Wb_Login = 0;
    public static int mNeedCallBackReturn_Wb_Publish = 0;
    public static int mNeedCallBackReturn_Fb_Login = 0;
    public static int mNeedCallBackReturn_Fb_Publish = 0;
    public static int mNeedCallBackReturn_AdvWall_GetUpdatePoints = 0;
    public static int mNeedCallBackReturn_AdvWall_GetUpdatePointsFailed = 0;
    public static int mNeedCallBackReturn_AliPay_PurchaseFinished = 0;
    public static int mNeedCallBackReturn_DianJin_GetUpdatePoints = 0;
    public static int mNeedCallBackReturn_DianJin_GetUpdatePointsFailed = 0;
    public static int mNeedCallBackReturn_UC_LogInFinish = 0;
    public static int mNeedCallBackReturn_UC_ChargeReturn = 0;
    /**
     * Second value of the charge result, written together with the charge return and passed right
     * after it.
     */
    public static float mNeedCallBackReturn_UC_ChargeAmount = 0.0f;
    public static int mNeedCallBackReturn_AppChina_PurchaseFinished = 0;
    public static int mNeedCallBackReturn_GFan_PurchaseFinished = 0;
    public static int mNeedCallBackReturn_UCOffline_PurchaseFinished = 0;
    public static int mNeedCallBackReturn_Papaya_PurchaseFinished = 0;
    public static int mNeedCallBackReturn_Mogabe_PurchaseFinished = 0;
    public static int mNeedCallBackReturn_PPY_Publish = 0;
    public static int mNeedCallBackReturn_Google_PurchaseFinished = 0;
    public static int mNeedCallBackReturn_ChinaTelecom_PurchaseFinished = 0;
    public static int mNeedCallBackReturn_SKTelecom_PurchaseFinished = 0;
    public static int mNeedCallBackReturn_Tencent_PurchaseFinished = 0;

    /**
     * Carries no value; onDrawFrame only reports that it was raised.
     */
    public static volatile boolean mNeedCallBack_Adv_HasPopup = false;

    /**
     * Product-list hand-over: the count and up to six name and price slots are filled by the
     * setters further down, and this flag is raised separately once they are complete.
     */
    public static volatile boolean mNeedCallBack_Amazon_GetProductListFinished = false;
    /**
     * Used by onDrawFrame as the loop bound over the name and price arrays.
     */
    public static int mNeedCallBack_Amazon_ProductCount = 0;
    /**
     * Fixed at six slots; the product-info setter ignores indexes outside 0 to 5.
     */
    public static String[] mNeedCallBack_Amazon_ProductName = new String[6];
    public static String[] mNeedCallBack_Amazon_ProductPrice = new String[6];
    public static volatile boolean mNeedCallBack_Amazon_PurchaseFinished = false;
    public static int mNeedCallBackReturn_Amazon_PurchaseFinished = 0;

    /**
     * Overwrites the shared static context, so all instances see the most recently constructed
     * renderer's context.
     */
    public HQGameRenderer(Context context, HQGameView view) {
        mContext = context;
        mView = view;
    }

    /**
     * Each pending flag is handled at most once per frame, in the listed order. So two results of
     * the same kind set between frames produce one callback carrying the later value.
     * HQRenderLib.onDrawFrame runs after all the relays.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // Before the game has started, nothing is relayed or drawn and the flags stay raised.
        // Results that arrive early are delivered on the first frame after mHadStartGame becomes
        // true. The FPS sleep is skipped too, so this path returns at once.
        if(!UrbanChaser.mHadStartGame)
        {
            return;
        }
        // Taken before the relays so their time counts toward the frame budget.
        long startTime = System.currentTimeMillis();

        // Each block clears its flag before calling out. A setter that raises the same flag again
        // during the call is therefore kept for the next frame instead of being wiped.
        if (mNeedCallBack_Wb_Login)
        {
            mNeedCallBack_Wb_Login = false;
            HQRenderLib.onWbLoginFinish(mNeedCallBackReturn_Wb_Login);
        }

        if (mNeedCallBack_Wb_Publish)
        {
            mNeedCallBack_Wb_Publish = false;
            HQRenderLib.onWbPublishFinish(mNeedCallBackReturn_Wb_Publish);
        }

        if (mNeedCallBack_Fb_Login)
        {
            mNeedCallBack_Fb_Login = false;
            HQRenderLib.onFbLoginFinish(mNeedCallBackReturn_Fb_Login);
        }

        if (mNeedCallBack_Fb_Publish)
        {
            mNeedCallBack_Fb_Publish = false;
            HQRenderLib.onFbPublishFinish(mNeedCallBackReturn_Fb_Publish);
        }

        if (mNeedCallBack_AdvWall_GetUpdatePoints)
        {
            mNeedCallBack_AdvWall_GetUpdatePoints = false;
            HQRenderLib.onAdvWallGetUpdatePoints(mNeedCallBackReturn_AdvWall_GetUpdatePoints);
        }

        if (mNeedCallBack_AdvWall_GetUpdatePointsFailed)
        {
            mNeedCallBack_AdvWall_GetUpdatePointsFailed = false;
            HQRenderLib.onAdvWallGetUpdatePointsFailed();
        }

        if (mNeedCallBack_AliPay_PurchaseFinished)
        {
            mNeedCallBack_AliPay_PurchaseFinished = false;
            HQRenderLib.onAliPayPurchaseFinished(mNeedCallBackReturn_AliPay_PurchaseFinished);
        }

        if (mNeedCallBack_DianJin_GetUpdatePoints)
        {
            mNeedCallBack_DianJin_GetUpdatePoints = false;
            HQRenderLib.onDianJinGetUpdatePoints(mNeedCallBackReturn_DianJin_GetUpdatePoints);
        }

        if (mNeedCallBack_DianJin_GetUpdatePointsFailed)
        {
            mNeedCallBack_DianJin_GetUpdatePointsFailed = false;
            HQRenderLib.onDianJinGetUpdatePointsFailed();
        }

        if (mNeedCallBack_UC_LogInFinish)
        {
            mNeedCallBack_UC_LogInFinish = false;
            HQRenderLib.onUCLogInFinish(mNeedCallBackReturn_UC_LogInFinish);
        }

        // Both the charge result and the amount are passed, in that order.
        if (mNeedCallBack_UC_ChargeReturn)
        {
            mNeedCallBack_UC_ChargeReturn = false;
            HQRenderLib.onUCChargeReturn(mNeedCallBackReturn_UC_ChargeReturn, mNeedCallBackReturn_UC_ChargeAmount);
        }

        if (mNeedCallBack_AppChina_PurchaseFinished)
        {
            mNeedCallBack_AppChina_PurchaseFinished = false;
            HQRenderLib.onAppChinaPurchaseFinished(mNeedCallBackReturn_AppChina_PurchaseFinished);
        }

        if (mNeedCallBack_GFan_PurchaseFinished)
        {
            mNeedCallBack_GFan_PurchaseFinished = false;
            HQRenderLib.onGFanPurchaseFinished(mNeedCallBackReturn_GFan_PurchaseFinished);
        }

        if (mNeedCallBack_UCOffline_PurchaseFinished)
        {
            mNeedCallBack_UCOffline_PurchaseFinished = false;
            HQRenderLib.onUCOfflinePurchaseFinished(mNeedCallBackReturn_UCOffline_PurchaseFinished);
        }

        if (mNeedCallBack_Papaya_PurchaseFinished)
        {
            mNeedCallBack_Papaya_PurchaseFinished = false;
            HQRenderLib.onPapayaPurchaseFinished(mNeedCallBackReturn_Papaya_PurchaseFinished);
        }

        if (mNeedCallBack_Mogabe_PurchaseFinished)
        {
            mNeedCallBack_Mogabe_PurchaseFinished = false;
            HQRenderLib.onMogabePurchaseFinished(mNeedCallBackReturn_Mogabe_PurchaseFinished);
        }

        // Entries are delivered one by one with their index, name and price, and the count is
        // reported only after the last entry. With a count of 0, only the count call is made.
        if (mNeedCallBack_Amazon_GetProductListFinished)
        {
            mNeedCallBack_Amazon_GetProductListFinished = false;
            for(int iProduct=0; iProduct<mNeedCallBack_Amazon_ProductCount; ++iProduct)
            {
                HQRenderLib.onAmazonGetProductListInfo(iProduct, mNeedCallBack_Amazon_ProductName[iProduct], mNeedCallBack_Amazon_ProductPrice[iProduct]);
            }
            HQRenderLib.onAmazonGetProductListCount(mNeedCallBack_Amazon_ProductCount);
        }

        if (mNeedCallBack_Amazon_PurchaseFinished)
        {
            mNeedCallBack_Amazon_PurchaseFinished = false;
            HQRenderLib.onAmazonPurchaseFinished(mNeedCallBackReturn_Amazon_PurchaseFinished);
        }

        if (mNeedCallBack_PPY_Publish)
        {
            mNeedCallBack_PPY_Publish = false;
            HQRenderLib.onPPYPublishFinish(mNeedCallBackReturn_PPY_Publish);
        }

        if (mNeedCallBack_Google_PurchaseFinished)
        {
            mNeedCallBack_Google_PurchaseFinished = false;
            HQRenderLib.onGooglePurchaseFinished(mNeedCallBackReturn_Google_PurchaseFinished);
        }

        if (mNeedCallBack_ChinaTelecom_PurchaseFinished)
        {
            mNeedCallBack_ChinaTelecom_PurchaseFinished = false;
            HQRenderLib.onChinaTelecomPurchaseFinished(mNeedCallBackReturn_ChinaTelecom_PurchaseFinished);
        }

        if (mNeedCallBack_SKTelecom_PurchaseFinished)
        {
            mNeedCallBack_SKTelecom_PurchaseFinished = false;
            HQRenderLib.onSKTelecomPurchaseFinished(mNeedCallBackReturn_SKTelecom_PurchaseFinished);
        }

        if (mNeedCallBack_Tencent_PurchaseFinished)
        {
            mNeedCallBack_Tencent_PurchaseFinished = false;
            HQRenderLib.onTencentPurchaseFinished(mNeedCallBackReturn_Tencent_PurchaseFinished);
        }

        // Has no stored value; the call only signals that the flag was raised.
        if (mNeedCallBack_Adv_HasPopup)
        {
            mNeedCallBack_Adv_HasPopup = false;
            HQRenderLib.onAdvHasPopup();
        }

        // Runs after every relay, so this frame's callbacks always reach HQRenderLib before its
        // draw call.
        HQRenderLib.onDrawFrame();

        // Example: if relays and drawing took 20 ms, sleepTime is 33 - 20 = 13 ms. If they took 40
        // ms, sleepTime is -7 and the frame ends without sleeping, so slow frames are not delayed
        // further.
        if( LIMIT_FPS ) {
            // Sleep away the rest of the frame time
            long sleepTime = FRAME_TIME - ( System.currentTimeMillis() - startTime );
            if( sleepTime > 0 ) {
                // An interruption only cuts the sleep short; the exception is swallowed and the
                // frame ends normally.
                try {
                    Thread.sleep( sleepTime );
                } catch( Exception e ) {
                }
            }
        }
    }

    /**
     * Passes the new size straight through; GLSurfaceView calls this again whenever the surface
     * changes size.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        HQRenderLib.onSurfaceChanged(width, height);
    }

    /**
     * GLSurfaceView calls this whenever it creates the surface, which can recur after the GL
     * context is lost, so every step below can run more than once.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //设置屏幕宽度和高度
        // These values are used only when no view was given. Otherwise the view's current size is
        // passed on.
        int screenWidth = 800;
        int screenHeight = 480;
        // getWidth and getHeight return 0 if the view has not been laid out yet, and that 0 would
        // be passed on.
        if(mView != null)
        {
            screenWidth = mView.getWidth();
            screenHeight = mView.getHeight();
        }
        // RendererInit is native, so the library holding its implementation must be loaded before
        // it is called. Here the loading step and a 200 ms pause come first.
        HQRenderLib.LoadStaticLib();
        try
        {
            // Fixed 200 ms pause on the render thread before RendererInit; an interruption only
            // shortens it and prints the stack trace.
            Thread.sleep(200L);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        // Native set-up for this renderer, done before the game is created with the screen size.
        RendererInit();
        
        // Receives the view's size, or 800 by 480 when there is no view; later size changes go
        // through onSurfaceChanged instead.
        UrbanChaser.onCreate(screenWidth, screenHeight);

        // Called last, after UrbanChaser.onCreate has run.
        HQRenderLib.onSurfaceCreated();
    }

    /**
     * Only clears the shared static context. Flags, values and mView are left as they are, so
     * pending results stay raised.
     */
    public void destroy()
    {
        mContext = null;
    }
    
    /**
     * Pattern for the setters below: the value is stored first and the volatile flag raised
     * second. That order lets onDrawFrame read the value once it sees the flag; swapping the two
     * lines could let a frame forward the old value.
     */
    public void SetNeedCallBack_Wb_Login(int returnValue)
    {
        mNeedCallBackReturn_Wb_Login = returnValue;
        mNeedCallBack_Wb_Login = true;
    }

    public void SetNeedCallBack_Wb_Publish(int returnValue)
    {
        mNeedCallBackReturn_Wb_Publish = returnValue;
        mNeedCallBack_Wb_Publish = true;
    }

    public void SetNeedCallBack_Fb_Login(int returnValue)
    {
        mNeedCallBackReturn_Fb_Login = returnValue;
        mNeedCallBack_Fb_Login = true;
    }

    public void SetNeedCallBack_Fb_Publish(int returnValue)
    {
        mNeedCallBackReturn_Fb_Publish = returnValue;
        mNeedCallBack_Fb_Publish = true;
    }

    public void SetNeedCallBack_AdvWall_GetUpdatePoints(int returnValue)
    {
        mNeedCallBackReturn_AdvWall_GetUpdatePoints = returnValue;
        mNeedCallBack_AdvWall_GetUpdatePoints = true;
    }

    public void SetNeedCallBack_AdvWall_GetUpdatePointsFailed(int returnValue)
    {
        mNeedCallBackReturn_AdvWall_GetUpdatePointsFailed = returnValue;
        mNeedCallBack_AdvWall_GetUpdatePointsFailed = true;
    }

    public void SetNeedCallBack_AliPay_PurchaseFinished(int returnValue)
    {
        mNeedCallBackReturn_AliPay_PurchaseFinished = returnValue;
        mNeedCallBack_AliPay_PurchaseFinished = true;
    }

    public void SetNeedCallBack_DianJin_GetUpdatePoints(int returnValue)
    {
        mNeedCallBackReturn_DianJin_GetUpdatePoints = returnValue;
        mNeedCallBack_DianJin_GetUpdatePoints = true;
    }

    public void SetNeedCallBack_DianJin_GetUpdatePointsFailed(int returnValue)
    {
        mNeedCallBackReturn_DianJin_GetUpdatePointsFailed = returnValue;
        mNeedCallBack_DianJin_GetUpdatePointsFailed = true;
    }

    public void SetNeedCallBack_UC_LogInFinish(int returnValue)
    {
        mNeedCallBackReturn_UC_LogInFinish = returnValue;
        mNeedCallBack_UC_LogInFinish = true;
    }

    /**
     * Both values are written before the flag, since onDrawFrame reads them together.
     */
    public void SetNeedCallBack_UC_ChargeReturn(int chargeReturn, float chargeAmount)
    {
        mNeedCallBackReturn_UC_ChargeReturn = chargeReturn;
        mNeedCallBackReturn_UC_ChargeAmount = chargeAmount;
        mNeedCallBack_UC_ChargeReturn = true;
    }

    public void SetNeedCallBack_AppChina_PurchaseFinished(int returnValue)
    {
        mNeedCallBackReturn_AppChina_PurchaseFinished = returnValue;
        mNeedCallBack_AppChina_PurchaseFinished = true;
    }

    public void SetNeedCallBack_GFan_PurchaseFinished(int returnValue)
    {
        mNeedCallBackReturn_GFan_PurchaseFinished = returnValue;
        mNeedCallBack_GFan_PurchaseFinished = true;
    }

    public void SetNeedCallBack_UCOffline_PurchaseFinished(int returnValue)
    {
        mNeedCallBackReturn_UCOffline_PurchaseFinished = returnValue;
        mNeedCallBack_UCOffline_PurchaseFinished = true;
    }

    public void SetNeedCallBack_Papaya_PurchaseFinished(int returnValue)
    {
        mNeedCallBackReturn_Papaya_PurchaseFinished = returnValue;
        mNeedCallBack_Papaya_PurchaseFinished = true;
    }

    public void SetNeedCallBack_Mogabe_PurchaseFinished(int returnValue)
    {
        mNeedCallBackReturn_Mogabe_PurchaseFinished = returnValue;
        mNeedCallBack_Mogabe_PurchaseFinished = true;
    }

    /**
     * Raises the product-list flag without touching the data, so the count and product-info
     * setters must be called first. Otherwise a frame could report stale or partly filled entries.
     */
    public void SetNeedCallBack_Amazon_GetProductListFinished()
    {
        mNeedCallBack_Amazon_GetProductListFinished = true;
    }

    /**
     * Also resets all six slots to empty strings, so this must come before the product-info calls.
     * Example: a count of 3 with only indexes 0 and 1 filled reports entry 2 with an empty name
     * and price.
     */
    public void SetNeedCallBack_Amazon_ProductCount(int count)
    {
        mNeedCallBack_Amazon_ProductCount = count;
        for(int iProduct=0; iProduct<6; ++iProduct)
        {
            mNeedCallBack_Amazon_ProductName[iProduct] = "";
            mNeedCallBack_Amazon_ProductPrice[iProduct] = "";
        }
    }

    /**
     * Indexes outside 0 to 5 are dropped silently, so at most six products can be handed over.
     */
    public void SetNeedCallBack_Amazon_ProductInfo(int index, String productName, String productPrice)
    {
        if(index >= 0 && index < 6)
        {
            mNeedCallBack_Amazon_ProductName[index] = productName;
            mNeedCallBack_Amazon_ProductPrice[index] = productPrice;
        }
    }

    public void SetNeedCallBack_Amazon_PurchaseFinished(int returnValue)
    {
        mNeedCallBackReturn_Amazon_PurchaseFinished = returnValue;
        mNeedCallBack_Amazon_PurchaseFinished = true;
    }

    public void SetNeedCallBack_PPY_Publish(int returnValue)
    {
        mNeedCallBackReturn_PPY_Publish = returnValue;
        mNeedCallBack_PPY_Publish = true;
    }

    public void SetNeedCallBack_Google_PurchaseFinished(int returnValue)
    {
        mNeedCallBackReturn_Google_PurchaseFinished = returnValue;
        mNeedCallBack_Google_PurchaseFinished = true;
    }

    public void SetNeedCallBack_ChinaTelecom_PurchaseFinished(int returnValue)
    {
        mNeedCallBackReturn_ChinaTelecom_PurchaseFinished = returnValue;
        mNeedCallBack_ChinaTelecom_PurchaseFinished = true;
    }

    public void SetNeedCallBack_SKTelecom_PurchaseFinished(int returnValue)
    {
        mNeedCallBackReturn_SKTelecom_PurchaseFinished = returnValue;
        mNeedCallBack_SKTelecom_PurchaseFinished = true;
    }

    public void SetNeedCallBack_Tencent_PurchaseFinished(int returnValue)
    {
        mNeedCallBackReturn_Tencent_PurchaseFinished = returnValue;
        mNeedCallBack_Tencent_PurchaseFinished = true;
    }

    /**
     * Raises the popup flag; there is no value to store.
     */
    public void SetNeedCallBack_Adv_HasPopup()
    {
        mNeedCallBack_Adv_HasPopup = true;
    }

    /**
     * Implemented in native code; onSurfaceCreated calls it after the library step and before the
     * game is created.
     */
    private native void RendererInit();
}
