/*
 * Bridges the game's ISdk calls to the rallatix SDK singletons and reports SDK outcomes back to
 * script through CallJs.I. onActivityCreate must run first, because it stores the Activity that
 * the lifecycle, login, logout and exit calls pass on, and it registers the notifiers before the
 * SDK is initialised. Requests flow outward through Sdk, User and Payment. Results return
 * asynchronously through the notifiers, which turn each SDK outcome into one CallJs call. The only
 * other state is the pay callback URL, which setPayURL stores and pay reads.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.rallatix.Extend;
import com.rallatix.Payment;
import com.rallatix.Platform;
import com.rallatix.Sdk;
import com.rallatix.User;
import com.rallatix.entity.GameRoleInfo;
import com.rallatix.entity.OrderInfo;
import com.rallatix.entity.UserInfo;
import com.rallatix.notifier.ExitNotifier;
import com.rallatix.notifier.InitNotifier;
import com.rallatix.notifier.LoginNotifier;
import com.rallatix.notifier.LogoutNotifier;
import com.rallatix.notifier.PayNotifier;
import com.rallatix.notifier.SwitchAccountNotifier;

/**
 * This class connects the ISdk calls from the game to the rallatix SDK singletons, and it passes SDK
 * results back through CallJs.I.
 */
public class ZMSdkPl implements ISdk
{
    /**
     * Stays null until onActivityCreate runs, so any SDK call made before that receives a null
     * Activity.
     */
    Activity mActivity = null;
    /**
     * An empty value means pay leaves the order's callback URL unset; setPayURL replaces it.
     */
    String mPayCallbackUrl = "";

    @Override
    public void onActivityCreate(Activity activity) {
        mActivity = activity;

        Platform.getInstance().setIsLandScape(false);
        // Registered before init so the init, login and later results already have listeners when
        // the SDK starts reporting.
        initQkNotifiers();

        String productCode = "DEFAULT_PRODUCT_CODE";
        String productKey = "DEFAULT_PRODUCT_KEY";
        // Yinghe
        if(Const.getChannelId() == 4){
            Log.d("onCreate", "Yinghe");
            productCode = "YINGHE_PRODUCT_CODE";
            productKey = "YINGHE_PRODUCT_KEY";
        }

        // init must come before onCreate, because onCreate hands the same Activity to an SDK that
        // has already been configured.
        Sdk.getInstance().init(mActivity, productCode, productKey);
        Sdk.getInstance().onCreate(mActivity);
    }

    @Override
    public void onActivityResume() {
        Sdk.getInstance().onResume(mActivity);
    }

    @Override
    public void onActivityPause() {
        Sdk.getInstance().onPause(mActivity);
    }

    @Override
    public void onActivityDestroy() {
        Sdk.getInstance().onDestroy(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void pay(final PurchaseParam params) {
        Log.d("ZMPAY", "==pay==");
        // gameExtra is "extras|cpOrderId"
        String extraParams[] = params.gameExtra.split("\\|");
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(params.serverId);
        roleInfo.setServerName(params.serverName);
        roleInfo.setGameRoleName(params.gameUserName);
        roleInfo.setGameRoleID(params.gameUserId);
        roleInfo.setGameUserLevel(params.gameUserLevel);
        // The purchase request has no VIP level or guild, so fixed values are sent for those
        // fields.
        roleInfo.setVipLevel("0");
        roleInfo.setGameBalance(String.valueOf(params.gameCoinAmount));
        roleInfo.setPartyName("");
        roleInfo.setRoleCreateTime(String.valueOf(params.roleCreateTime));

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(extraParams[1]);
        orderInfo.setGoodsName(params.productName);
        orderInfo.setCount(params.count);
        // Amount and price get the same value, so the SDK sees a per-unit price equal to the order
        // total whatever count is.
        orderInfo.setAmount((int)params.amount);
        orderInfo.setPrice((int)params.amount);
        orderInfo.setGoodsID(params.productId);
        orderInfo.setExtrasParams(extraParams[0]);
        orderInfo.setGoodsDesc(params.desc);

        // The stored callback URL is attached only when setPayURL supplied a non-empty one;
        // otherwise the order keeps its own default.
        if(mPayCallbackUrl.length() > 0){
            orderInfo.setCallbackUrl(mPayCallbackUrl);
        }

        Log.d("Payment", "orderInfo==========" + new Gson().toJson(orderInfo));
        // Returns without a result; the outcome arrives later through the PayNotifier registered
        // in initQkNotifiers.
        Payment.getInstance().pay(TDManager.application, orderInfo, roleInfo);
    }

    @Override
    public void login() {
        Log.d("BOOT", "==sdk login==");
        // The login result is delivered asynchronously to the LoginNotifier, not returned here.
        User.getInstance().login(mActivity);
    }

    @Override
    public void logout() {
        User.getInstance().logout(mActivity);
    }

    /**
     * Does nothing; only onActivityNewIntent forwards intents to the SDK.
     */
    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityRestart() {
        Sdk.getInstance().onRestart(mActivity);
    }

    @Override
    public void onActivityStop() {
        Sdk.getInstance().onStop(mActivity);
    }

    @Override
    public void onActivityStart() {
        Sdk.getInstance().onStart(mActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityDispatchKeyEvent(KeyEvent event) {
        // Acts only on the first ACTION_DOWN of the back key (repeat count 0), so holding the key
        // down does not open several exit dialogs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            this.exitGame();
        }
    }

    @Override
    public void exitGame() {
        // When the platform shows its own exit dialog, the request goes straight to the SDK.
        // Otherwise a local confirm dialog is shown first, and confirming calls exit with the
        // application context.
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(mActivity);
        } else {
            new AlertDialog.Builder(mActivity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(TDManager.application);
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }
    }

    @Override
    public String getSubChannelId() {
        int channelType = Extend.getInstance().getChannelType();
        // Channel type 0 is returned at once as "0", without asking the SDK for a sub-channel
        // string.
        if(channelType == 0){
            return Integer.toString(channelType);
        }
        String channelId = Extend.getInstance().callFunction(TDManager.application, 0);
        Log.d("getSubChannelId", "getSubChannelId :" + channelId);
        // An empty string or "default" falls back to the channel type. For example, type 7 with
        // "default" returns "7", while type 7 with "abc" returns "abc".
        if((channelId.length() > 0) && !channelId.equals("default")){
            return channelId;
        }
        return Integer.toString(channelType);
    }

    @Override
    public void setPayURL(String payURL) {
        Log.d("ZMPAY", "==setPayURL==" + payURL);
        mPayCallbackUrl = payURL;
    }

    @Override
    public void getLocalPrice(GetLocalPriceParam params){

    }

    private void initQkNotifiers() {
        Platform.getInstance()
                //初始化
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        CallJs.I.onInit(true);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        CallJs.I.onInit(false);
                    }
                })
                //登录
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null userInfo produces no CallJs call, so script receives no login
                        // result at all in that case.
                        if (userInfo != null) {
                            Log.d("登陆成功", "登陆成功" + "\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  "
                                    + userInfo.getUserName());
                            int channelType = Extend.getInstance().getChannelType();
                            // Script gets the SDK channel type as a string, along with the token
                            // and UID it needs for server-side verification.
                            CallJs.I.onLoginSuccess(Integer.toString(channelType), userInfo.getToken(), userInfo.getUID());
                        }
                    }

                    @Override
                    public void onCancel() {
                        CallJs.I.onLoginCancel();
                    }

                    @Override
                    public void onFailed(String code, String error) {
                        CallJs.I.onLoginFail();
                    }
                })
                //登出
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        CallJs.I.onLogoutSuccess();
                    }

                    @Override
                    public void onFailed(String code, String error) {
                        CallJs.I.onLogoutFail();
                    }
                })
                //切换登录
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    // Mirrors the login success path but reports through the switch-account
                    // callback, and it also skips a null userInfo.
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            int channelType = Extend.getInstance().getChannelType();
                            CallJs.I.onSwitchLoginSuccess(Integer.toString(channelType), userInfo.getToken(), userInfo.getUID());
                        }
                    }

                    @Override
                    public void onFailed(String code, String error) {
                        CallJs.I.onSwitchFail();
                    }

                    @Override
                    public void onCancel() {
                        CallJs.I.onSwitchCancel();
                    }

                })
                //支付
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String game_order, String order_no, String extra) {
                        Log.d("PayNotifier.onSuccess", ": " + game_order);
                        CallJs.I.purchaseResult(CallJs.EnumIAPState.purchaseSuccess);
                    }

                    @Override
                    public void onFailed(String order, String error, String code) {
                        CallJs.I.purchaseResult(CallJs.EnumIAPState.purchaseFailed);
                    }

                    @Override
                    public void onCancel(String order) {
                        CallJs.I.purchaseResult(CallJs.EnumIAPState.purchaseCancel);
                    }
                })
                //退出
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // Reached after the SDK's exit flow succeeds; it ends the whole process.
                        System.exit(0);
                    }

                    @Override
                    public void onFailed(String msg, String code) {
                    }
                });
    }

    @Override
    public void reportData(GameRoleParam param) {
        //角色信息
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(param.serverId);
        roleInfo.setServerName(param.serverName);
        roleInfo.setGameRoleName(param.roleName);
        roleInfo.setGameRoleID(param.roleID);
        roleInfo.setGameUserLevel(param.roleLevel);
        roleInfo.setVipLevel(param.vipLevel);
        roleInfo.setGameBalance(param.yuanbao);
        roleInfo.setPartyName(param.partyName);
        roleInfo.setRoleCreateTime(String.valueOf(param.createTime));

        // Fields the report does not carry are filled with fixed values before the role is
        // submitted.
        roleInfo.setPartyId("1");
        roleInfo.setGameRoleGender("");
        roleInfo.setGameRolePower("1");
        roleInfo.setPartyRoleId("1");
        roleInfo.setPartyRoleName("1");
        roleInfo.setProfessionId("1");
        roleInfo.setProfession("1");
        roleInfo.setFriendlist("1");

        // param.createRole is passed through, which tells the SDK whether this report is a role
        // creation or an ordinary update.
        User.getInstance().setGameRoleInfo(TDManager.application, roleInfo, param.createRole);
    }
}
