/*
 * Fetches the ad configuration on a background thread from the server whose base URL comes from
 * the manifest, and reports back through the caller's handler. A GET to ad.json carries device
 * fields read from MainActivity's static fields. The JSON answer sets MainActivity.ban_config, and
 * its id goes back as message 2. Any network, parse or URL failure sends an empty message 0
 * instead. The static request and getServerUrl helpers are shared with checkUpdate.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.pribevan.shoudiantong.MainActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台线程：向应用服务器请求广告配置，结果通过handler返回。
 * 2：msg.obj 为获取到的广告ID（"part&placeId"）；0：没有获取到，使用已保存或默认的ID
 */
public class MobclickAgentlnterface extends Thread {

    private Handler handler;
    private String server;

    public MobclickAgentlnterface(Context context, Handler handler) {
        this.handler = handler;
        // Resolved once, at construction. A null result gives a URL starting with "null", which
        // fails in run and falls through to message 0.
        this.server = getServerUrl(context);
    }

    @Override
    public void run() {
        try {
            String answer = request(server + "ad.json?device_id=" + MainActivity.toURLEncoded(MainActivity.device_id)
                    + "&s_br=" + MainActivity.s_br + "&s_md=" + MainActivity.s_md
                    + "&device_density=" + MainActivity.device_density);
            // 应答形如 {"ban":"b","id":"part&placeId"}，ban 为 b 显示百度广告，q 显示腾讯广告
            JSONObject json = new JSONObject(answer);
            String id = json.getString("id");
            // ban_config is written before the message is sent, so the main-thread handler already
            // sees the new value when it handles message 2.
            MainActivity.ban_config = json.getString("ban");
            handler.obtainMessage(2, id).sendToTarget();
        } catch (Exception e) {
            Log.e("MobclickAgentlnterface", "获取广告配置失败: " + e);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 应用服务器地址，取自 AndroidManifest.xml 的 meta-data SERVER_URL
     */
    public static String getServerUrl(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("SERVER_URL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 以GET请求地址，返回应答正文
     */
    public static String request(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // All bytes are collected before decoding, so a UTF-8 character split across two
            // 1024-byte reads is still decoded whole.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // A non-2xx status makes getInputStream throw; the exception reaches the caller after
            // this disconnect.
            conn.disconnect();
        }
    }
}
