/*
 * Application subclass that adds nothing and leaves all startup work to GameApplication.
 */
package org.cocos2dx.javascript;

import com.rallatix.GameApplication;

public class ZMApplication extends GameApplication{
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
