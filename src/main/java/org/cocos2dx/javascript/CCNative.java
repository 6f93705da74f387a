/*
 * Exposes clipboard helpers as static methods that write text through Android's ClipboardManager
 * on the activity held in TDManager.application.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

public class CCNative {
    final static String Tag = "CCNative";

    public static void SetClipboard(final String text)
    {
        final ExtActivity app = TDManager.application;
        // The write is posted to the UI thread, so the method returns before the clipboard
        // changes. TDManager.application must already be set.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("text",text));
                Log.i(Tag,"SetClipboard "+text);
            }
        });
    }
    public static int CanSetClipboard()
    {
        // Always reports clipboard support as 1.
        return 1;
    }
}
