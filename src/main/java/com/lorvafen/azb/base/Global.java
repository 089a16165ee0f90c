/*
 * Process-wide cache of screen metrics and device identifiers. init fills both groups from a
 * Context. The screen getters return zero and log an error until getDisplayInfo has run.
 */
package com.lorvafen.azb.base;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

public class Global {
	public static final String TAG = "Global";
	private static Global global;
	public int screenWidth;
	public int screenHeight;
	public float screenDensity;
	public String _brand;
	public String _model;
	public String _imsi;
	public String _deviceId;

	/**
	 * Creates the shared instance lazily on first call.
	 */
	public static Global getInstance(){
		if (global == null){
			global = new Global();
		}
		return global;
	}

	public void init(Context context){
		// Display info is read before device info; either may be refreshed separately.
		getDisplayInfo(context);
		getDeviceInfo(context);
	}

	private void getDeviceInfo(Context context){
			_brand = android.os.Build.BRAND;
			_model = android.os.Build.MODEL;
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				// A SecurityException caused by a missing permission leaves the id null.
				_deviceId = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				_deviceId = null;
			}
			// An empty or null telephony id falls back to ANDROID_ID from secure settings.
			if (TextUtils.isEmpty(_deviceId)){
				_deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			try {
				// The subscriber id stays null when the permission is missing.
				_imsi = telephonyManager.getSubscriberId();
			} catch (SecurityException e) {
				_imsi = null;
			}
	}
	public void getDisplayInfo(Context context){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();  // 获取屏幕分辨率
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenDensity = metrics.density;
	}

	public int getScreenWidth() {
		// Zero means getDisplayInfo has not run; the zero is still returned after the error is
		// logged.
		if (screenWidth == 0){
			Log.e(TAG, "请先调用Global.getDisplayInfo方法");
		}
		return screenWidth;
	}

	public int getScreenHeight() {
		if (screenHeight == 0){
			Log.e(TAG, "请先调用Global.getDisplayInfo方法");
		}
		return screenHeight;
	}

	public float getScreenDensity() {
		if (screenDensity == 0){
			Log.e(TAG, "请先调用Global.getDisplayInfo方法");
		}
		return screenDensity;
	}
}
