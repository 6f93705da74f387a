/*
 * Forwards native SDK, purchase and video events to the game's JavaScript by building a call of
 * the form "Object.method(args);" and evaluating it through the Cocos2dx bridge on the GL thread.
 * Login, logout, switch and price events go to QuickMgr, purchase results to IAPManager, and video
 * completion to videoPlayerNativeDelegate. Result objects are turned into JSON with Gson, which
 * the JavaScript side receives as an object literal argument.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.google.gson.Gson;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CallJs {
    /**
     * Shared instance; FloatingVideoLayer, for one, reports video completion through CallJs.I.
     */
    public static final CallJs I = new CallJs();

    public class EnumIAPState {
        public final static int purchaseSuccess = 0;        // 成功
        public final static int purchaseFailed = 1;            // 失败
        public final static int purchaseCancel = 2;            // 取消
    }

    public void purchaseResult(int state)
    {
        // For state 1 this evaluates IAPManager.purchaseResult(1,'',''); the two trailing
        // arguments are always empty strings.
        callJs("IAPManager", "purchaseResult", String.format("%d,'',''", state));
    }

    public void onVideoEnded()
    {
        callJs("videoPlayerNativeDelegate", "ended", "");
    }

    // 渠道SDK初始化回调
    public void onInit(boolean isSuccess) {
        // The mapping is inverted from the boolean: success sends "0" and failure sends "1".
        callQuickMgr("OnInit", isSuccess ? "0":"1");
    }

    // 登录成功
    public void onLoginSuccess(String channel_code, String token, String uid) {
        LoginResult inf = new LoginResult();
        // Integer.parseInt throws NumberFormatException on a null or non-numeric code, before
        // anything reaches JavaScript.
        inf.channel_code = Integer.parseInt(channel_code);
        inf.token = token;
        inf.uid = uid;

        // The JSON is pasted unquoted into the call, so JavaScript receives an object, not a
        // string.
        String param = new Gson().toJson(inf);
        Log.d("userInfo.onSuccess",": "+ inf.uid);
        callQuickMgr("OnLoginSuccess", param);
    }

    // 登录失败
    public void onLoginFail() {
        callQuickMgr("OnLoginFail");
    }

    // 登录取消
    public void onLoginCancel() {
        callQuickMgr("OnLoginCancel");
    }

    public void onGetLocalPriceDone(GetLocalPriceResult param) {
        callQuickMgr("OnGetLocalPriceResult", new Gson().toJson(param));
    }

    // 注销失败
    public void onLogoutFail() {
        callQuickMgr("OnLogoutFail");
    }

    // 注销成功
    public void onLogoutSuccess() {
        callQuickMgr("OnLogoutSuccess");
    }

    // 切换账号失败
    public void onSwitchFail() {
        callQuickMgr("OnSwitchFail");
    }

    // 切换账号取消
    public void onSwitchCancel() {
        callQuickMgr("OnSwitchCancel");
    }

    // 切换登录成功
    public void onSwitchLoginSuccess(String channel_code, String token, String uid) {
        LoginResult inf = new LoginResult();
        inf.channel_code = Integer.parseInt(channel_code);
        inf.token = token;
        inf.uid = uid;

        String param = new Gson().toJson(inf);
        Log.d("Switch.onSuccess",": "+ inf.uid);

        callQuickMgr("OnSwitchLoginSuccess", param);
    }

    void callQuickMgr(String method) {
        // An empty param yields a call with no arguments, such as QuickMgr.OnLoginFail();.
        callJs("QuickMgr", method, "");
    }

    void callQuickMgr(String method, String param) {
        callJs("QuickMgr", method, param);
    }

    /**
     * param is inserted verbatim, so it must already be valid JavaScript; string values need their
     * own quotes, as in purchaseResult.
     */
    void callJs(String obj, String method, String param) {
        // The script runs later on the GL thread, so this method returns before the JavaScript has
        // run.
        TDManager.application.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.%s(%s);",
                        obj, method, param));
            }
        });
    }

}
