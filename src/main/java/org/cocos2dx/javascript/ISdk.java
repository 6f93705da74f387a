/*
 * Contract for the channel SDK behind ZMSdk.I. It covers game actions (login, price lookup,
 * payment, role reporting and exit) plus activity lifecycle hooks that the host activity forwards.
 * None of the actions returns its result; CallJs holds the matching callbacks, such as
 * onGetLocalPriceDone for getLocalPrice and the OnLogin… calls for login.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

public interface ISdk {
    // 必要
    public void login();
    public void getLocalPrice(GetLocalPriceParam info);
    public void logout();
    public void pay(PurchaseParam params);
    public void reportData(GameRoleParam param);
    public void exitGame();

    public String getSubChannelId();

    public void onActivityCreate(Activity gameActivity);
    public void onNewIntent(Intent intent);
    public void onActivityNewIntent(Intent intent);
    public void onActivityResume();
    public void onActivityStart();
    public void onActivityPause();
    public void onActivityStop();
    public void onActivityDestroy();
    public void onActivityResult(int requestCode, int resultCode, Intent data);
    public void onActivityDispatchKeyEvent(KeyEvent event);
    public void onActivityRestart();
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public void setPayURL(String payURL);
}
