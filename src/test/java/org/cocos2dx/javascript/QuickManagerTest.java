/*
 * Drives QuickManager's static calls the way the game script does. The SDK singletons answer
 * through the notifiers that the launch registered. Each test checks both the script line the
 * result became and what reached the SDK objects: the last order and role given to Payment, and
 * the role kept by User. Extend's channel type and function answers are set per test to choose the
 * channel branches.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rallatix.Extend;
import com.rallatix.Payment;
import com.rallatix.Platform;
import com.rallatix.User;
import com.rallatix.entity.GameRoleInfo;
import com.rallatix.entity.OrderInfo;
import com.rallatix.entity.UserInfo;

import org.junit.Test;

import java.util.Arrays;

public class QuickManagerTest extends AppCase {
    /**
     * gameExtra "abc|ORD1" is split at the bar into the extras "abc" and the game's order id
     * "ORD1". The amount 6.99 is expected as 6.0, so the fraction is dropped. The count 2 stays.
     * gameCoinAmount 100 becomes the balance "100.0", and gameUserLevel 12 becomes the role level.
     */
    private static final String ORDER = "{\"productId\":\"gem6\",\"productName\":\"Gem\",\"desc\":\"6 gems\","
            + "\"amount\":6.99,\"gameUserId\":\"r1\",\"gameUserName\":\"Ann\",\"gameExtra\":\"abc|ORD1\","
            + "\"serverId\":\"3\",\"serverName\":\"S3\",\"gameUserLevel\":\"12\",\"count\":2,\"gameCoinAmount\":100}";

    @Test
    public void initReportsSuccessOrFailure() {
        // An empty key makes Sdk.init answer through onFailed, giving code 1. With both values
        // present it answers onSuccess, giving code 0.
        QuickManager.init("code", "");
        assertEquals("QuickMgr.OnInit(1);", lastScript());
        QuickManager.init("code", "key");
        assertEquals("QuickMgr.OnInit(0);", lastScript());
    }

    @Test
    public void loginSucceedsFailsOrIsCancelled() {
        QuickManager.login();
        // AppCase put a null account, so this first login fails.
        assertEquals("QuickMgr.OnLoginFail();", lastScript());
        Platform.getInstance().getLoginNotifier().onCancel();
        assertEquals("QuickMgr.OnLoginCancel();", lastScript());
        // The channel type is copied into channel_code in the login JSON, here 7.
        Extend.getInstance().setChannelType(7);
        User.getInstance().putAccount(new UserInfo("u1", "Ann", "t1"));
        QuickManager.login();
        assertEquals("QuickMgr.OnLoginSuccess({\"uid\":\"u1\",\"token\":\"t1\",\"channel_code\":7});", lastScript());
    }

    @Test
    public void logoutSucceedsOnlyWhenSignedIn() {
        User.getInstance().putAccount(new UserInfo("u1", "Ann", "t1"));
        QuickManager.login();
        QuickManager.logout();
        assertEquals("QuickMgr.OnLogoutSuccess();", lastScript());
        // The first logout cleared the signed-in account, so a second one fails.
        QuickManager.logout();
        assertEquals("QuickMgr.OnLogoutFail();", lastScript());
    }

    @Test
    public void accountSwitchReachesTheScript() {
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "Bo", "t2"));
        Platform.getInstance().getSwitchAccountNotifier().onFailed("1", "no");
        Platform.getInstance().getSwitchAccountNotifier().onCancel();
        assertEquals(Arrays.asList("QuickMgr.OnSwitchLoginSuccess({\"uid\":\"u2\",\"token\":\"t2\",\"channel_code\":0});",
                "QuickMgr.OnSwitchFail();", "QuickMgr.OnSwitchCancel();"), script().subList(1, 4));
    }

    @Test
    public void payBuildsTheOrderAndReportsTheResult() {
        QuickManager.pay(ORDER);
        // Payment starts unpaying, so pay reports failure code 1. With no pay URL set, the order
        // carries a null callback URL.
        assertEquals("IAPManager.purchaseResult(1,'-1','-1');", lastScript());
        OrderInfo order = Payment.getInstance().getLastOrder();
        assertEquals("ORD1", order.getCpOrderID());
        assertEquals("abc", order.getExtrasParams());
        assertEquals(6.0, order.getAmount(), 0);
        assertEquals(2, order.getCount());
        assertEquals("gem6", order.getGoodsID());
        assertNull(order.getCallbackUrl());
        GameRoleInfo role = Payment.getInstance().getLastRole();
        assertEquals("3", role.getServerID());
        assertEquals("Ann", role.getGameRoleName());
        assertEquals("12", role.getGameRoleLevel());
        assertEquals("100.0", role.getGameBalance());

        QuickManager.SetPayURL("https://pay.example/cb");
        Payment.getInstance().setPays(true);
        QuickManager.pay(ORDER);
        // Once Payment pays, the code is 0, and the URL given to SetPayURL is carried on the
        // order.
        assertEquals("IAPManager.purchaseResult(0,'-1','-1');", lastScript());
        assertEquals("https://pay.example/cb", Payment.getInstance().getLastOrder().getCallbackUrl());

        Platform.getInstance().getPayNotifier().onCancel("ORD1");
        // A cancel through the pay notifier gives code 2.
        assertEquals("IAPManager.purchaseResult(2,'-1','-1');", lastScript());
    }

    @Test
    public void reportDataKeepsDefaultsForMissingKeys() {
        QuickManager.reportData("{\"roleID\":\"r9\",\"roleName\":\"Cy\",\"createTime\":1700,\"createRole\":true}");
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        // serverID is absent from the JSON, so it stays "1", and the absent vipLevel stays empty.
        // The numeric createTime arrives as the string "1700", and createRole true reaches User as
        // a create.
        assertEquals("1", role.getServerID());
        assertEquals("r9", role.getGameRoleID());
        assertEquals("Cy", role.getGameRoleName());
        assertEquals("", role.getVipLevel());
        assertEquals("1700", role.getRoleCreateTime());
        assertTrue(User.getInstance().isCreateRole());
    }

    @Test
    public void channelFunctionsAnswerFromTheSdk() {
        Extend.getInstance().setFunctionAnswer(3, "three");
        // The custom function answer comes back from Extend unchanged.
        assertEquals("three", QuickManager.callCustomFunc(3));
        assertEquals(4, Const.getChannelId());
    }

    @Test
    public void subChannelFollowsTheChannelTypeAndFunction0() {
        Extend.getInstance().setFunctionAnswer(0, "15");
        // With channel type 0, function 0's answer "15" is ignored and the sub channel is 0.
        assertEquals(0, Const.getSubChannelId());
        Extend.getInstance().setChannelType(2);
        // From channel type 2 on, a numeric answer from function 0 wins. "default" or an empty
        // answer falls back to the channel type, 2.
        assertEquals(15, Const.getSubChannelId());
        Extend.getInstance().setFunctionAnswer(0, "default");
        assertEquals(2, Const.getSubChannelId());
        Extend.getInstance().setFunctionAnswer(0, "");
        assertEquals(2, Const.getSubChannelId());
    }

    @Test
    public void realNameIsAskedOnlyWhenSupported() {
        Extend.getInstance().setFunctionAnswer(105, null);
        // A null answer makes function 105 unsupported, so nothing is asked and nothing is logged.
        QuickManager.verifyRealName();
        assertTrue(logs("verifyRealName").isEmpty());
        Extend.getInstance().setFunctionAnswer(105, "{\"uid\":\"u1\",\"age\":20,\"realName\":true}");
        QuickManager.verifyRealName();
        // A supported answer is logged after a run of ten equals signs.
        assertEquals(Arrays.asList("verifyRealName=========={\"uid\":\"u1\",\"age\":20,\"realName\":true}"),
                logs("verifyRealName"));
    }
}
