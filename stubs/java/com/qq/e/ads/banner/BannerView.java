// 替身：腾讯广告SDK的 BannerView（注册中心不提供该SDK）。一条占位横幅，显示应用ID与广告位ID；loadAD 告诉回调已收到广告，不联网。
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        setText("腾讯广告 " + appId + " " + posId);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xFF1E88E5);
        setPadding(16, 16, 16, 16);
    }

    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean showClose) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /**
     * The stub fires onADReceiv synchronously inside loadAD and never onNoAD; the real SDK reports
     * asynchronously after loading.
     */
    public void loadAD() {
        if (listener != null) {
            listener.onADReceiv();
        }
    }
}
