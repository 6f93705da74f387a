/*
 * Static entry points that move onto the UI thread of TDManager.application before working with
 * FloatingVideoLayer. play shows a bundled video, and onAppRestart deletes the copied video files.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

public class VideoPlayer {
    /**
     * path is an asset name, since FloatingVideoLayer.show copies it from the assets.
     */
    public static void play(final String path) {
        Log.d("ZMVP", "VideoPlayer.play path==========" + path);
        final Activity app = TDManager.application;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatingVideoLayer.show(app, path);
            }
        });
    }

    public static void onAppRestart() {
        Log.d("ZMVP", "VideoPlayer.onAppRestart");
        final Activity app = TDManager.application;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatingVideoLayer.cleanupTemporaryFiles(app);
            }
        });
    }
}
