/*
 * Exposes static entry points that pass login, logout, payment, role reporting and custom calls to
 * an account and payment SDK. pay and reportData parse JSON with Gson into PurchaseParam or
 * GameRoleParam, then copy the fields into GameRoleInfo and OrderInfo before handing them to the
 * SDK singletons. Every call uses TDManager.application as its activity, so TDManager.init must
 * run first. payCBUrl is shared static state that SetPayURL writes and pay reads.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.rallatix.BaseCallBack;
import com.rallatix.Extend;
import com.rallatix.Payment;
import com.rallatix.Sdk;
import com.rallatix.User;
import com.rallatix.entity.GameRoleInfo;
import com.rallatix.entity.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickManager {
    /**
     * While empty, no callback URL is put on the order; once SetPayURL sets a non-empty value,
     * every later pay call uses it.
     */
    public static String payCBUrl = "";

    public static void  SetPayURL(String url){
        payCBUrl = url;
        Log.d("rOLL", "URL==========" + payCBUrl);
    }

    /**
     * Passes the activity stored by TDManager.init, which is null if init has not run.
     */
    public static void init(String appId, String appKey)
    {
        Sdk.getInstance().init(TDManager.application, appId, appKey);
    }

    /**
     * The SDK login is posted to the UI thread, so this returns before login starts; logout, by
     * contrast, calls the SDK on the caller's thread.
     */
    public static void login()
    {
        final ExtActivity app = TDManager.application;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                User.getInstance().login(app);
            }
        });
    }

    public static void logout()
    {
        User.getInstance().logout(TDManager.application);
    }

    /**
     * Gson returns null for empty input, so p must hold a JSON object, or the split below throws.
     */
    public static void pay(String p)
    {
        PurchaseParam purchaseParam = new Gson().fromJson(p, PurchaseParam.class);
        // "abc|ORD1" gives ["abc", "ORD1"]. Without a "|" there is one element, and extraParams[1]
        // throws ArrayIndexOutOfBoundsException.
        String[] extraParams = purchaseParam.gameExtra.split("\\|");

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(purchaseParam.serverId);                     //游戏中的服务器ID
        gameRoleInfo.setServerName(purchaseParam.serverName);                   //游戏中的服务器名
        gameRoleInfo.setGameRoleName(purchaseParam.gameUserName);                //游戏中的角色名
        gameRoleInfo.setGameRoleID(purchaseParam.gameUserId);                  //游戏中的角色ID
        gameRoleInfo.setGameUserLevel(purchaseParam.gameUserLevel);               //游戏中的玩家等级
        // VIP level and party name are sent as fixed values here, whereas reportData forwards them
        // from the game.
        gameRoleInfo.setVipLevel("0");                    //游戏中的VIP等级
        gameRoleInfo.setGameBalance(String.valueOf(purchaseParam.gameCoinAmount));                  //游戏中的玩家余额
        gameRoleInfo.setPartyName("");                   //游戏中的帮派名字
        gameRoleInfo.setRoleCreateTime(String.valueOf(purchaseParam.roleCreateTime));
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(extraParams[1]);             //CP订单号
        orderInfo.setGoodsName(purchaseParam.productName);
        orderInfo.setCount(purchaseParam.count);
        // Total and unit price are both set from the same truncated amount, whatever count is.
        orderInfo.setAmount((int) purchaseParam.amount);               //支付金额
        orderInfo.setPrice((int) purchaseParam.amount);                //商品单价
        orderInfo.setGoodsID(purchaseParam.productId);
        orderInfo.setExtrasParams(extraParams[0]);   //透传参数
        orderInfo.setGoodsDesc(purchaseParam.desc);
        if(payCBUrl.length()>0){
            orderInfo.setCallbackUrl(payCBUrl);
        }
        Log.d("Payment", "orderInfo==========" + new Gson().toJson(orderInfo));

        Payment.getInstance().pay(TDManager.application, orderInfo, gameRoleInfo);
    }

    public static void reportData(String p)
    {
        // Keys absent from the JSON keep GameRoleParam's defaults.
        GameRoleParam gameRoleParam = new Gson().fromJson(p, GameRoleParam.class);

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(gameRoleParam.serverId);                       //游戏中的服务器ID
        gameRoleInfo.setServerName(gameRoleParam.serverName);                   //游戏中的服务器名
        gameRoleInfo.setGameRoleName(gameRoleParam.roleName);                   //游戏中的角色名
        gameRoleInfo.setGameRoleID(gameRoleParam.roleID);                       //游戏中的角色ID
        gameRoleInfo.setGameUserLevel(gameRoleParam.roleLevel);                 //游戏中的玩家等级
        gameRoleInfo.setVipLevel(gameRoleParam.vipLevel);                       //游戏中的VIP等级
        // The yuanbao field is sent as the balance.
        gameRoleInfo.setGameBalance(gameRoleParam.yuanbao);                     //游戏中的玩家余额
        gameRoleInfo.setPartyName(gameRoleParam.partyName);                     //游戏中的帮派名字
        gameRoleInfo.setRoleCreateTime(String.valueOf(gameRoleParam.createTime));
        // These attributes are fixed values rather than read from gameRoleParam; power is sent as
        // "1" even though GameRoleParam has a power field.
        gameRoleInfo.setPartyId("1");                                           //工会ID
        gameRoleInfo.setGameRoleGender("");                                    //性别
        gameRoleInfo.setGameRolePower("1");                                     //战斗力
        gameRoleInfo.setPartyRoleId("1");                                       //工会角色ID
        gameRoleInfo.setPartyRoleName("1");                                     //工会角色名字
        gameRoleInfo.setProfessionId("1");                                      //职业ID
        gameRoleInfo.setProfession("1");                                        //职业名字
        gameRoleInfo.setFriendlist("1");                                        //好友列表
        // Auto-unboxes createRole, so a JSON null for that key throws NullPointerException.
        User.getInstance().setGameRoleInfo(TDManager.application, gameRoleInfo, gameRoleParam.createRole);
    }

    /**
     * Returns the SDK's string result for the numeric function id; the id is not checked here.
     */
    public static String callCustomFunc(int func){
        return Extend.getInstance().callFunction(TDManager.application, func);
    }

    public static void verifyRealName()
    {
        final Activity activity = TDManager.application;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 105：实名认证功能
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... objects) {
                            // The first result is cast to JSONObject. Each read confirms that a
                            // key exists with the expected type; a missing or mistyped key raises
                            // JSONException, which is caught and ignored, and no value is stored
                            // or returned.
                            if (null != objects && objects.length > 0) {
                                JSONObject res = (JSONObject) objects[0];
                                Log.d("verifyRealName", "verifyRealName==========" + res.toString());
                                try {
                                    res.getString("uid");
                                    res.getInt("age");
                                    res.getBoolean("realName");
                                    res.getBoolean("resumeGame");
                                    res.getString("other");

                                } catch (JSONException e) {

                                }
                            }
                        }

                        @Override
                        public void onFailed(Object... objects) {

                        }
                    });
                }
            }
        });
    }

}
