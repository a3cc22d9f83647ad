/*
 * Wraps one private SharedPreferences file, named by the caller, with typed getters and setters
 * for the quick-start flag and the saved ad id.
 */
package com.pribevan.shoudiantong;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的保存与读取
 */
public class SharePreferenceUtil {

    private SharedPreferences sp;

    public SharePreferenceUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    //打开应用时自动开启手电筒，默认开启
    public boolean getQickStart() {
        return sp.getBoolean("qickStart", true);
    }

    public void setQickStart(boolean qickStart) {
        // commit writes synchronously, so a read made right after a set already sees the new
        // value.
        sp.edit().putBoolean("qickStart", qickStart).commit();
    }

    //广告ID，形如 "part&placeId"
    public String getAdId(String defValue) {
        return sp.getString("adId", defValue);
    }

    public void setAdId(String adId) {
        sp.edit().putString("adId", adId).commit();
    }
}
