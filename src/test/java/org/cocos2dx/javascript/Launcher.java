package org.cocos2dx.javascript;

import com.rallatix.User;
import com.rallatix.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its host does: Android starts ZMApplication and ExtActivity, then the game's
 * script signs in first. The log, script lines included, goes to standard output.
 * Run with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(ExtActivity.class).setup();
        User.getInstance().putAccount(new UserInfo("10001", "player", "token-10001"));
        QuickManager.login();
    }
}
