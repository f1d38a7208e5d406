/*
 * Tests that the renderer's SetNeedCallBack setters, called as if from other threads, park results
 * in static fields that the next onDrawFrame hands to HQRenderLib and then clears. Setup builds
 * the activity and plays the GL thread's surface creation and a first frame, so the game exists
 * before any result is set. Engine calls are read from the log, each written as the method name
 * followed by its arguments.
 */
package com.oblaza.cityracinggpelite;

import static com.oblaza.cityracinggpelite.UrbanChaserTest.engineCalls;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Results that other threads hand the renderer reach the engine on the next frame, once. */
@RunWith(RobolectricTestRunner.class)
public class HQGameRendererTest {
    private HQGameRenderer renderer;

    @Before
    public void startGame() {
        // Robolectric gives no surface, so the test calls the renderer itself: onSurfaceCreated
        // creates the game, and the first frame clears whatever an earlier test left queued.
        renderer = Robolectric.buildActivity(UrbanChaser.class).setup().get().mGLView.mRenderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onDrawFrame(null);
    }

    /** The next frame hands the engine these calls before the game frame, and the one after nothing else. */
    private void assertNextFrameDelivers(String... calls) {
        List<String> expected = new ArrayList<>(Arrays.asList(calls));
        expected.add("onDrawFrame");
        // The log is cleared before each frame so that only that frame's calls are compared; the
        // second frame proves every flag was reset after delivery.
        ShadowLog.clear();
        renderer.onDrawFrame(null);
        assertEquals(expected, engineCalls());
        ShadowLog.clear();
        renderer.onDrawFrame(null);
        assertEquals(List.of("onDrawFrame"), engineCalls());
    }

    @Test
    public void loginsAndPosts() {
        renderer.SetNeedCallBack_Wb_Login(1);
        renderer.SetNeedCallBack_Wb_Publish(2);
        renderer.SetNeedCallBack_Fb_Login(3);
        renderer.SetNeedCallBack_Fb_Publish(4);
        renderer.SetNeedCallBack_PPY_Publish(5);
        // One frame delivers all five results, each with the value its setter was given.
        assertNextFrameDelivers("onWbLoginFinish 1", "onWbPublishFinish 2", "onFbLoginFinish 3",
                "onFbPublishFinish 4", "onPPYPublishFinish 5");
    }

    @Test
    public void purchases() {
        renderer.SetNeedCallBack_AliPay_PurchaseFinished(1);
        renderer.SetNeedCallBack_AppChina_PurchaseFinished(2);
        renderer.SetNeedCallBack_GFan_PurchaseFinished(3);
        renderer.SetNeedCallBack_UCOffline_PurchaseFinished(4);
        renderer.SetNeedCallBack_Papaya_PurchaseFinished(5);
        renderer.SetNeedCallBack_Mogabe_PurchaseFinished(6);
        renderer.SetNeedCallBack_Amazon_PurchaseFinished(7);
        renderer.SetNeedCallBack_Google_PurchaseFinished(8);
        renderer.SetNeedCallBack_ChinaTelecom_PurchaseFinished(9);
        renderer.SetNeedCallBack_SKTelecom_PurchaseFinished(10);
        renderer.SetNeedCallBack_Tencent_PurchaseFinished(11);
        assertNextFrameDelivers("onAliPayPurchaseFinished 1", "onAppChinaPurchaseFinished 2",
                "onGFanPurchaseFinished 3", "onUCOfflinePurchaseFinished 4", "onPapayaPurchaseFinished 5",
                "onMogabePurchaseFinished 6", "onAmazonPurchaseFinished 7", "onGooglePurchaseFinished 8",
                "onChinaTelecomPurchaseFinished 9", "onSKTelecomPurchaseFinished 10", "onTencentPurchaseFinished 11");
    }

    @Test
    public void offerWallPointsAndFailuresWhichPassOnNoValue() {
        // The failure setters take a value, e.g. -1, yet the engine call carries none, so that
        // value is dropped.
        renderer.SetNeedCallBack_AdvWall_GetUpdatePoints(70);
        renderer.SetNeedCallBack_AdvWall_GetUpdatePointsFailed(-1);
        renderer.SetNeedCallBack_DianJin_GetUpdatePoints(80);
        renderer.SetNeedCallBack_DianJin_GetUpdatePointsFailed(-2);
        assertNextFrameDelivers("onAdvWallGetUpdatePoints 70", "onAdvWallGetUpdatePointsFailed",
                "onDianJinGetUpdatePoints 80", "onDianJinGetUpdatePointsFailed");
    }

    @Test
    public void ucLoginAndChargeWithItsAmount() {
        renderer.SetNeedCallBack_UC_LogInFinish(1);
        renderer.SetNeedCallBack_UC_ChargeReturn(2, 9.5f);
        // Logged as 9.5, so the float amount reaches the engine unrounded next to the int code.
        assertNextFrameDelivers("onUCLogInFinish 1", "onUCChargeReturn 2 9.5");
    }

    @Test
    public void amazonProductListSendsEveryEntryThenTheCount() {
        // The count is set first but sent last: after GetProductListFinished, the frame sends one
        // info call per slot below the count, then the count.
        renderer.SetNeedCallBack_Amazon_ProductCount(2);
        renderer.SetNeedCallBack_Amazon_ProductInfo(0, "Coins", "0.99");
        renderer.SetNeedCallBack_Amazon_ProductInfo(1, "Cars", "1.99");
        renderer.SetNeedCallBack_Amazon_GetProductListFinished();
        assertNextFrameDelivers("onAmazonGetProductListInfo 0 Coins 0.99", "onAmazonGetProductListInfo 1 Cars 1.99",
                "onAmazonGetProductListCount 2");
    }

    @Test
    public void adPopup() {
        renderer.SetNeedCallBack_Adv_HasPopup();
        assertNextFrameDelivers("onAdvHasPopup");
    }

    @Test
    public void ofTwoValuesSetBeforeAFrameTheLaterArrives() {
        // Each result is a single slot, not a queue: the second value overwrites the first, so 1
        // never reaches the engine.
        renderer.SetNeedCallBack_Google_PurchaseFinished(1);
        renderer.SetNeedCallBack_Google_PurchaseFinished(2);
        assertNextFrameDelivers("onGooglePurchaseFinished 2");
    }

    @Test
    public void settingTheProductCountClearsTheEntries() {
        // Setting the count empties the name and price slots, so the entry set before it is lost
        // and slot 0 goes out with empty strings, logged as two trailing spaces.
        renderer.SetNeedCallBack_Amazon_ProductInfo(0, "Coins", "0.99");
        renderer.SetNeedCallBack_Amazon_ProductCount(1);
        renderer.SetNeedCallBack_Amazon_GetProductListFinished();
        assertNextFrameDelivers("onAmazonGetProductListInfo 0  ", "onAmazonGetProductListCount 1");
    }

    @Test
    public void aProductIndexOutsideTheSlotsIsIgnored() {
        // After a count of 6 the arrays hold six empty strings; indexes -1 and 6 lie outside 0 to
        // 5 and are ignored without throwing.
        renderer.SetNeedCallBack_Amazon_ProductCount(6);
        renderer.SetNeedCallBack_Amazon_ProductInfo(-1, "Coins", "0.99");
        renderer.SetNeedCallBack_Amazon_ProductInfo(6, "Cars", "1.99");
        assertEquals(List.of("", "", "", "", "", ""), Arrays.asList(HQGameRenderer.mNeedCallBack_Amazon_ProductName));
        assertEquals(List.of("", "", "", "", "", ""), Arrays.asList(HQGameRenderer.mNeedCallBack_Amazon_ProductPrice));
    }
}
