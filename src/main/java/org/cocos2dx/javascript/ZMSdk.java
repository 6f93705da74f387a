/*
 * Holds the single ISdk implementation, ZMSdkPl, as the shared instance I.
 */
package org.cocos2dx.javascript;

public class ZMSdk{
    public static final ISdk I = new ZMSdkPl();
}
