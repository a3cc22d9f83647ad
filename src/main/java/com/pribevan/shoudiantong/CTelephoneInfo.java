/*
 * Holds one app-wide instance that reads the device IMEI for slot 0 and slot 1 through
 * TelephonyManager and caches them as strings. Callers must call setCTelephoneInfo before the
 * getters. Until then, and whenever a read fails, both values are empty strings, never null.
 */
package com.pribevan.shoudiantong;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 读取双卡手机两个卡槽的IMEI
 */
public class CTelephoneInfo {

    private static CTelephoneInfo instance = null;
    private Context context;
    private String imeiSIM1 = "", imeiSIM2 = "";

    private CTelephoneInfo(Context context) {
        // Keeping the application context lets the singleton outlive the activity that first asked
        // for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized CTelephoneInfo getInstance(Context context) {
        if (instance == null) {
            instance = new CTelephoneInfo(context);
        }
        return instance;
    }

    public void setCTelephoneInfo() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imeiSIM1 = getImei(telephonyManager, 0);
        imeiSIM2 = getImei(telephonyManager, 1);
    }

    // 没有权限、没有该卡槽或系统低于6.0（没有按卡槽读取的方法）时为空
    private String getImei(TelephonyManager telephonyManager, int slot) {
        try {
            String imei = telephonyManager.getDeviceId(slot);
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    public String getImeiSIM1() {
        return imeiSIM1;
    }

    public String getImeiSIM2() {
        return imeiSIM2;
    }
}
