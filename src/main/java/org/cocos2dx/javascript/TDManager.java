/*
 * Holds the activity that the bridge classes use as their context and UI-thread runner, and adds
 * device-information helpers. init must run before setAccount, TDOnEvent, setLevel or any
 * QuickManager call, since they rely on the static application.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public class TDManager {

    /**
     * Set only by init, and null until then.
     */
    static public ExtActivity application;
    static public void init(ExtActivity app)
    {
        application = app;

    }
    static public void setAccount(String account, String userName, int type)
    {
            application.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
    }

    static public void TDOnEvent(String eventId, String eventParams)
    {
        Log.d("***TD***", eventParams);

        application.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    static public void setLevel(int level)
    {
        application.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Below Lollipop, returns the fixed value from getDeviceId. From Lollipop on, it calls getImei
     * through reflection. Any failure, such as a missing permission or method, yields an empty
     * string.
     */
    static public String getDeviceIMEI(Context context) {

        String dev_id = "";
        try {
            TelephonyManager mTm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                dev_id = getDeviceId();
            }
            else {
                dev_id = (String) mTm.getClass().getMethod("getImei").invoke(mTm);
            }
        } catch (Exception e) {
            dev_id = "";
            e.printStackTrace();
        }
        return dev_id;
    }

    static public String getDeviceModel() {
        return Build.MODEL;
    }

    static public String getDeviceId() {
        return "xxx";
    }

    static public void taskBegin(String taskName)
    {
    }

    static public void taskCompelete(String taskName)
    {
    }

    static public void taskFailed(String taskName, String error)
    {
    }

}
