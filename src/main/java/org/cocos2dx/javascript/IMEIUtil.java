package org.cocos2dx.javascript;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Reads a SIM slot's device id: the IMEI, or the MEID on a CDMA phone.
 */
public class IMEIUtil {

    /**
     * Returns "" when the slot has no id or reading it is refused.
     */
    public static String getImeiOrMeid(Context context, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ? tm.getMeid(slot) : tm.getImei(slot);
            return id == null ? "" : id;
        } catch (Exception e) {
            Log.d("IMEIUtil", "getImeiOrMeid " + slot + ": " + e);
            return "";
        }
    }
}
