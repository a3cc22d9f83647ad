// 替身：腾讯广告SDK的 ADSize（注册中心不提供该SDK）。只有调用到的横幅尺寸。
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
