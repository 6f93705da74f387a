package org.cocos2dx.javascript;

import android.provider.Settings;
import android.util.Log;

import com.rallatix.utility.AppConfig;

public class Common {

	/**
	 * Returns 0 when the package lookup throws, for example while _context is still null.
	 */
	public static int getVersionCode(){
		int versionCode = 0;
		try {
			versionCode = ExtActivity._context.getPackageManager().getPackageInfo(ExtActivity._context.getPackageName(), 0).versionCode;
		} catch (Exception ex) {

		}
		return versionCode;
	}

	/**
	 * Returns an empty string if the lookup throws, for example before ExtActivity has set
	 * _context.
	 */
	public static String getAndroidID(){
		try {
			String android_id = Settings.Secure.getString(ExtActivity._context.getContentResolver(),Settings.Secure.ANDROID_ID);
			Log.d("Android ID-Java",android_id);
			return android_id;
		}catch (Exception ex){
			Log.d("Android ID-Java","nilll");
			return "";
		}
	}

	/**
	 * 返回OAID
	 */
	public static String getOAID(){
		String oaid = AppConfig.getInstance().getConfigValue("channel_oaid");
		Log.d("Common","getOAID "+oaid);
		return oaid;
	}

	/**
	 * 返回IMEI或MEID
	 */
	public static String getImei(){
		// Slot 0 is tried first. Slot 1 is asked only when slot 0 gives an empty string.
		String imei_str = IMEIUtil.getImeiOrMeid(ExtActivity.getContext(),0);
		if(imei_str.equals("")){
			imei_str = IMEIUtil.getImeiOrMeid(ExtActivity.getContext(),1);
		}
		return imei_str;
	}

}
