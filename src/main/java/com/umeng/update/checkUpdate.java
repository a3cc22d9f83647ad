/*
 * Fetches the server's update.json on a background thread. When it reports a higher versionCode
 * than the installed one, the check stores absolute page and apk URLs in static fields, sets
 * update, and makes MainActivity.download_btn visible on the main thread. init must run before
 * anything sends message 101 to handlerUpdate, which queues the apk with the system
 * DownloadManager. The static fields stay set for the life of the process.
 */
package com.umeng.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.pribevan.shoudiantong.MainActivity;
import com.umeng.analytics.MobclickAgentlnterface;

import org.json.JSONObject;

import java.net.URL;

/**
 * 检查更新：后台向应用服务器询问最新版本，有新版本时显示下载按钮
 */
public class checkUpdate {

    public static boolean update = false;     //服务器上有新版本
    public static boolean click_down = false; //点击下载按钮时是否直接下载apk
    public static Handler handlerUpdate = null;
    public static String page = null, apk = null; //更新说明页面与apk的地址

    public static void init(Context context) {
        final Context appContext = context.getApplicationContext();
        final String server = MobclickAgentlnterface.getServerUrl(context);
        // If the package lookup fails the version stays 0, so any server versionCode above 0
        // counts as newer.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int currentVersion = versionCode;

        // Bound to the main looper, so both the download request and the posted button change run
        // on the UI thread, whichever thread sends to it.
        handlerUpdate = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 101：开始下载新版本apk，下载完成后点击通知即可安装
                if (msg.what == 101 && apk != null) {
                    // apk is non-null only after a newer version was found, so a message 101 sent
                    // earlier does nothing.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apk));
                    request.setMimeType("application/vnd.android.package-archive");
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                try {
                    // 应答形如 {"versionCode":2,"click_down":true,"page":"update.html","apk":"shoudiantong.apk"}
                    JSONObject json = new JSONObject(MobclickAgentlnterface.request(server + "update.json"));
                    if (json.getInt("versionCode") > currentVersion) {
                        URL base = new URL(server);
                        // Relative names resolve against the server base, so a base ending in a
                        // slash plus "update.html" gives that base followed by update.html. An
                        // absolute URL in the answer is used as is.
                        page = new URL(base, json.getString("page")).toString();
                        apk = new URL(base, json.getString("apk")).toString();
                        click_down = json.optBoolean("click_down");
                        update = true;
                        handlerUpdate.post(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.download_btn.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("checkUpdate", "检查更新失败: " + e);
                }
            }
        }.start();
    }
}
