/*
 * Checks what a normal launch leaves behind: the manifest's application class, the Cocos GL view
 * as the content, the analytics holder pointing at the activity, and an SDK init with channel 4's
 * product code and key that reports success to the script. It also checks that each lifecycle call
 * reaches the SDK's log, and that a second instance that is not its task root finishes at once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.rallatix.Sdk;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class LaunchTest extends AppCase {
    @Test
    public void launchShowsTheGameAndInitsTheSdkForChannel4() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZMApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity, TDManager.application);
        assertTrue(logs(Sdk.TAG).contains("init YOUR_PRODUCT_CODE_CHANNEL_4 YOUR_PRODUCT_KEY_CHANNEL_4"));
        // 0 is the init success code. QuickManagerTest gets 1 when the product key is empty.
        assertEquals("QuickMgr.OnInit(0);", lastScript());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        controller.pause().stop().restart().resume();
        // onActivityResult is called directly because no activity was started for a result. The
        // SDK is expected to log both codes.
        activity.onActivityResult(1, 2, null);
        controller.newIntent(new Intent());
        controller.pause().stop().destroy();
        assertTrue(logs(Sdk.TAG).containsAll(Arrays.asList("onCreate", "onStart", "onResume", "onPause",
                "onStop", "onRestart", "onActivityResult 1 2", "onNewIntent", "onDestroy")));
    }

    @Test
    public void aLaunchThatIsNotTheTaskRootFinishes() {
        ActivityController<ExtActivity> second = Robolectric.buildActivity(ExtActivity.class);
        // The shadow flag must be set before create, because onCreate is where the task-root check
        // decides to finish.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
    }
}
