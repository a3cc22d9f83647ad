// 替身：百度移动广告SDK的 AdView（注册中心不提供该SDK）。一条占位横幅，显示给它的应用ID与广告位ID，不联网。
package com.baidu.mobads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private static String appSid = "";

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    /**
     * The secret is dropped in this stub, unlike the Baidu SDK, which keeps it for its ad
     * requests.
     */
    public static void setAppSec(Context context, String sec) {
    }

    public AdView(Context context, String placeId) {
        super(context);
        setText("百度广告 " + appSid + " " + placeId);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF000000);
        setBackgroundColor(0xFFFFE082);
        setPadding(0, 16, 0, 16);
    }
}
