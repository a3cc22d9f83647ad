// 替身：腾讯广告SDK的横幅广告回调（注册中心不提供该SDK）。
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

/**
 * The SDK class also declares click, exposure and close callbacks, which this stub leaves out.
 */
public abstract class AbstractBannerADListener {

    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();
}
