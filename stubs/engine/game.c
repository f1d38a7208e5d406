/*
 * Stand-in for the game's native engine (libgame), which is not rebuilt here. Each native of
 * HQRenderLib, and HQGameRenderer.RendererInit, only reports its call through android.util.Log
 * under the tag "GameEngine": the method's name, then its arguments, e.g. "onUCChargeReturn 1 9.5".
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *format, ...)
{
    char message[512];
    va_list args;
    va_start(args, format);
    vsnprintf(message, sizeof message, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "GameEngine"),
                                (*env)->NewStringUTF(env, message));
}

#define LIB(name) Java_com_oblaza_cityracinggpelite_HQRenderLib_##name
#define NO_ARGS(name) \
    JNIEXPORT void JNICALL LIB(name)(JNIEnv *env, jclass cls) { report(env, #name); }
#define ONE_INT(name) \
    JNIEXPORT void JNICALL LIB(name)(JNIEnv *env, jclass cls, jint value) { report(env, #name " %d", value); }
#define TWO_INTS(name) \
    JNIEXPORT void JNICALL LIB(name)(JNIEnv *env, jclass cls, jint first, jint second) \
    { report(env, #name " %d %d", first, second); }

JNIEXPORT void JNICALL Java_com_oblaza_cityracinggpelite_HQGameRenderer_RendererInit(JNIEnv *env, jobject renderer)
{
    report(env, "RendererInit");
}

TWO_INTS(onCreateGame)
ONE_INT(onWbLoginFinish)
ONE_INT(onWbPublishFinish)
ONE_INT(onFbLoginFinish)
ONE_INT(onFbPublishFinish)
ONE_INT(onAdvWallGetUpdatePoints)
NO_ARGS(onAdvWallGetUpdatePointsFailed)
ONE_INT(onAliPayPurchaseFinished)
ONE_INT(onDianJinGetUpdatePoints)
NO_ARGS(onDianJinGetUpdatePointsFailed)
ONE_INT(onUCLogInFinish)
ONE_INT(onAppChinaPurchaseFinished)
ONE_INT(onGFanPurchaseFinished)
ONE_INT(onUCOfflinePurchaseFinished)
ONE_INT(onPapayaPurchaseFinished)
ONE_INT(onMogabePurchaseFinished)
ONE_INT(onAmazonGetProductListCount)
ONE_INT(onAmazonPurchaseFinished)
ONE_INT(onPPYPublishFinish)
ONE_INT(onGooglePurchaseFinished)
ONE_INT(onChinaTelecomPurchaseFinished)
ONE_INT(onSKTelecomPurchaseFinished)
ONE_INT(onTencentPurchaseFinished)
NO_ARGS(onAdvHasPopup)
NO_ARGS(onDrawFrame)
TWO_INTS(onSurfaceChanged)
NO_ARGS(onSurfaceCreated)

JNIEXPORT void JNICALL LIB(onUCChargeReturn)(JNIEnv *env, jclass cls, jint chargeReturn, jfloat chargeAmount)
{
    report(env, "onUCChargeReturn %d %g", chargeReturn, chargeAmount);
}

JNIEXPORT void JNICALL LIB(onAmazonGetProductListInfo)(JNIEnv *env, jclass cls, jint index, jstring name, jstring price)
{
    const char *nameText = name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
    const char *priceText = price ? (*env)->GetStringUTFChars(env, price, NULL) : NULL;
    report(env, "onAmazonGetProductListInfo %d %s %s", index, nameText ? nameText : "null",
           priceText ? priceText : "null");
    if (nameText) (*env)->ReleaseStringUTFChars(env, name, nameText);
    if (priceText) (*env)->ReleaseStringUTFChars(env, price, priceText);
}
