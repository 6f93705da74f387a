/*
 * Each ExtActivity test starts from the same state. Before every test, the SDK singletons and
 * QuickManager's pay URL are set back to their starting values. The activity is then launched
 * through Robolectric, and its controller is kept so that tests can drive later lifecycle steps.
 * The helpers read back what the code has logged: script collects the lines the JavaScript bridge
 * logged under its TAG, and logs does the same for any tag.
 */
package org.cocos2dx.javascript;

import com.rallatix.Extend;
import com.rallatix.Payment;
import com.rallatix.Platform;
import com.rallatix.User;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launches ExtActivity as Android does, with the stand-ins in their starting state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected ActivityController<ExtActivity> controller;
    protected ExtActivity activity;

    @Before
    public void launch() {
        // These values sit in static singletons, so whatever an earlier test set would still be
        // there at this launch. A null account makes every login fail until a test puts one in.
        User.getInstance().putAccount(null);
        Payment.getInstance().setPays(false);
        Platform.getInstance().setShowExitDialog(false);
        Extend.getInstance().setChannelType(0);
        QuickManager.payCBUrl = "";
        // setup runs create, start, postCreate, resume and visible in that order, so ExtActivity
        // has finished onCreate, including its SDK init, before any test body runs.
        controller = Robolectric.buildActivity(ExtActivity.class).setup();
        activity = controller.get();
    }

    /** The lines the script has been handed so far. */
    protected static List<String> script() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    protected static String lastScript() {
        List<String> lines = script();
        // Gives null rather than throwing when nothing has reached the script yet.
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
