// Stand-in for cocos2d-x's script bridge (the game engine, not rebuilt here): there is no script
// engine, so each script line is logged under the tag below, where the start and tests read it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
