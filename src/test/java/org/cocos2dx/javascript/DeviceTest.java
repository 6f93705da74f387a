/*
 * Checks the device-facing helpers on a launched ExtActivity: the clipboard, the device ids, video
 * playback from assets, the thread pool and the analytics log. Each test first sets device state
 * through Robolectric shadows, Settings or AppConfig, then calls the helper. It reads the result
 * back from the shadows, the copied video file or the logged script lines.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.VideoView;

import com.rallatix.utility.AppConfig;
import com.rallatix.utility.ThreadPoolManager;
import com.yqb.zm.aligames.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Clipboard, device info, video and the utilities, with ExtActivity launched. */
public class DeviceTest extends AppCase {
    @Test
    public void clipboardTakesTheText() {
        CCNative.SetClipboard("invite-42");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, CCNative.CanSetClipboard());
    }

    @Test
    public void deviceInfoComesFromTheDeviceAndTheSdkConfig() {
        // Each id has its own source: ANDROID_ID from Settings.Secure, the OAID from the SDK
        // config key channel_oaid, and the IMEI from the telephony shadow. The model is
        // Robolectric's default Build.MODEL.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AppConfig.getInstance().setConfigValue("channel_oaid", "oaid-1");
        telephony().setImei("860000000000001");
        assertEquals(1, Common.getVersionCode());
        assertEquals("a1b2c3", Common.getAndroidID());
        assertEquals("oaid-1", Common.getOAID());
        assertEquals("860000000000001", TDManager.getDeviceIMEI(activity));
        assertEquals("robolectric", TDManager.getDeviceModel());
    }

    @Test
    public void imeiTriesSlot0ThenSlot1AndMeidOnCdma() {
        ShadowTelephonyManager tm = telephony();
        // Only slot 1 has an IMEI at first, so getImei has to fall back to it. Once slot 0 is set,
        // slot 0 wins. On a CDMA phone type the MEID of slot 0 is expected instead. Once the
        // shadow refuses the phone-state permission, the reads throw, and the expected answer
        // becomes an empty string.
        tm.setImei(1, "860000000000002");
        assertEquals("860000000000002", Common.getImei());
        tm.setImei(0, "860000000000001");
        assertEquals("860000000000001", Common.getImei());
        tm.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        tm.setMeid(0, "A0000000000001");
        assertEquals("A0000000000001", Common.getImei());
        tm.setReadPhoneStatePermission(false);
        assertEquals("", Common.getImei());
    }

    @Test
    public void videoPlaysItsCopyAndTellsTheScriptWhenItEnds() {
        VideoPlayer.play("intro.mp4");
        File copy = new File(FloatingVideoLayer.videoTmpPath(activity), "intro.mp4");
        assertTrue(copy.exists());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        VideoView video = dialog.findViewById(R.id.videoView);
        // The listener is fired by hand because nothing plays in Robolectric. Idling the main
        // looper then runs the dismissal and the script call that the completion posts.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("videoPlayerNativeDelegate.ended();", lastScript());

        // Deletes the whole temporary video folder, not only this one copy.
        VideoPlayer.onAppRestart();
        assertFalse(copy.getParentFile().exists());
    }

    @Test
    public void aCopyThatFailsMidwayIsMadeAgainOnTheNextPlay() throws IOException {
        AssetManager assets = mock(AssetManager.class);
        // The first block read gives 2 bytes of 'x'. The reads counter is 0 there, and 0 > 0 is
        // false. The second block read throws, because reads is now 1. The copy therefore stops
        // with a partial file.
        when(assets.open("intro.mp4")).thenReturn(new InputStream() {
            int reads;
            @Override
            public int read() {
                return 'x';
            }
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (reads++ > 0) throw new IOException("storage full");
                return super.read(b, off, 2);
            }
        });
        Context failing = new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        assertFalse(FloatingVideoLayer.cloneVideo(failing, "intro.mp4"));

        // The partial copy must not count as done: this play is expected to copy again, so the
        // file matches the real asset byte for byte.
        VideoPlayer.play("intro.mp4");
        File copy = new File(FloatingVideoLayer.videoTmpPath(activity), "intro.mp4");
        assertArrayEquals(activity.getAssets().open("intro.mp4").readAllBytes(), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void missingVideoShowsNothing() {
        VideoPlayer.play("missing.mp4");
        // No dialog is created at all for an asset that cannot be opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void poolRunsTheTask() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        ThreadPoolManager.getInstance().execute(ran::countDown);
        // The five-second wait makes a pool that never runs the task fail the test instead of
        // hanging it.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void analyticsOnlyLogsTheEvent() {
        TDManager.setAccount("a", "b", 1);
        TDManager.setLevel(3);
        TDManager.TDOnEvent("buy", "gem6");
        // Index 0 must be the event's value, so neither setAccount nor setLevel, nor the launch,
        // may log under this tag first.
        assertEquals("gem6", logs("***TD***").get(0));
    }

    private ShadowTelephonyManager telephony() {
        return shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
    }
}
