/*
 * Shows the update notes page whose address checkUpdate stored, with a close button. If the static
 * download flag is already set, a toast says the apk download has started.
 */
package com.umeng.update;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.pribevan.shoudiantong.R;

/**
 * 新版本说明页面
 */
public class webViewActivity extends Activity {

    public static boolean download = false; //新版本apk已开始下载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_activity);

        WebView webView = (WebView) findViewById(R.id.webView);
        // Needs checkUpdate to have found an update first; until then page is still null.
        webView.loadUrl(checkUpdate.page);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (download) {
            Toast.makeText(this, "新版本已开始下载，下载完成后点击通知栏安装", Toast.LENGTH_SHORT).show();
        }
    }
}
