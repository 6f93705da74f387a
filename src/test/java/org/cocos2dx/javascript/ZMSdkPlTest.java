/*
 * Drives the ZMSdk.I bridge directly through its ISdk methods rather than through QuickManager's
 * static calls. Its answers are expected to reach the script as the same QuickMgr and IAPManager
 * lines. In the purchase results the two quoted fields are empty. Here '-1' appears in
 * QuickManagerTest. Order, role and sub-channel values are checked on the SDK singletons and the
 * returned string.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.rallatix.Extend;
import com.rallatix.Payment;
import com.rallatix.Platform;
import com.rallatix.User;
import com.rallatix.entity.UserInfo;

import org.junit.Test;

import java.util.Arrays;

/** ZMSdk.I, the other version's bridge, as a Java caller uses it. */
public class ZMSdkPlTest extends AppCase {
    @Test
    public void bridgeReachesTheSdkAndAnswersThroughCallJs() {
        ISdk sdk = ZMSdk.I;
        // onActivityCreate runs the init again, so a second OnInit(0) follows the launch's. That
        // is why the lines are read from index 1.
        sdk.onActivityCreate(activity);
        User.getInstance().putAccount(new UserInfo("u1", "Ann", "t1"));
        sdk.login();
        sdk.logout();
        sdk.setPayURL("https://pay.example/cb");
        // Only gameExtra and amount are given. The order id is still taken from after the bar, and
        // the URL set just before is carried on the order.
        sdk.pay(new Gson().fromJson("{\"gameExtra\":\"x|ORD2\",\"amount\":3.5}", PurchaseParam.class));
        assertEquals("https://pay.example/cb", Payment.getInstance().getLastOrder().getCallbackUrl());
        assertEquals("ORD2", Payment.getInstance().getLastOrder().getCpOrderID());
        assertEquals(Arrays.asList("QuickMgr.OnInit(0);",
                "QuickMgr.OnLoginSuccess({\"uid\":\"u1\",\"token\":\"t1\",\"channel_code\":0});",
                "QuickMgr.OnLogoutSuccess();", "IAPManager.purchaseResult(1,'','');"), script().subList(1, 5));

        GameRoleParam role = new GameRoleParam();
        role.roleName = "Cy";
        sdk.reportData(role);
        assertEquals("Cy", User.getInstance().getGameRoleInfo().getGameRoleName());

        Extend.getInstance().setChannelType(2);
        Extend.getInstance().setFunctionAnswer(0, "default");
        // The bridge returns the sub channel as a string. With channel type 2 and the answer
        // "default", it falls back to "2".
        assertEquals("2", sdk.getSubChannelId());
    }

    @Test
    public void bridgeLoginAndPayBranches() {
        ZMSdk.I.onActivityCreate(activity);
        ZMSdk.I.login();
        Platform.getInstance().getLoginNotifier().onCancel();
        Platform.getInstance().getPayNotifier().onCancel("ORD2");
        Payment.getInstance().setPays(true);
        ZMSdk.I.pay(new Gson().fromJson("{\"gameExtra\":\"x|ORD2\"}", PurchaseParam.class));
        // Index 0 and 1 are the two OnInit lines. After them the login fails because AppCase put a
        // null account. Then come the login cancel, the pay cancel (code 2) and a pay that Payment
        // now completes (code 0).
        assertEquals(Arrays.asList("QuickMgr.OnLoginFail();", "QuickMgr.OnLoginCancel();",
                "IAPManager.purchaseResult(2,'','');", "IAPManager.purchaseResult(0,'','');"), script().subList(2, 6));
    }
}
