// 替身：腾讯广告SDK的 AdError（注册中心不提供该SDK）。
package com.qq.e.comm.util;

/**
 * The SDK's AdError also carries an error message; this stub holds only the code.
 */
public class AdError {

    private int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
