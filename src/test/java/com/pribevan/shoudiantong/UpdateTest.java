/*
 * Robolectric tests of the update check against a local AppServer. With the default files, the
 * button_ad view is visible; opening it queues exactly one download, loads the update page in the
 * WebView and shows a toast. With a temporary directory holding only an update.json with
 * versionCode 1, the app fetches that file once and the button stays invisible.
 */
package com.pribevan.shoudiantong;

import static com.pribevan.shoudiantong.Launcher.launch;
import static com.pribevan.shoudiantong.Launcher.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.view.View;
import android.webkit.WebView;

import appserver.AppServer;

import com.umeng.update.webViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Each test assigns this before launch(), and stopServer runs after each test to release port
     * 8765; otherwise the next test's HttpServer.create would fail to bind.
     */
    private AppServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newerVersionShowsButtonThatDownloadsAndOpensPage() throws Exception {
        server = new AppServer(new File("stubs/server/files"));
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_ad).getVisibility());

        webViewActivity page = open(activity, R.id.button_ad, webViewActivity.class).get();
        DownloadManager downloads = activity.getSystemService(DownloadManager.class);
        // Exactly one request must be queued, so a duplicate enqueue fails here.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://localhost:8765/shoudiantong.apk",
                shadowOf(shadowOf(downloads).getRequest(ReflectionHelpers.<Long>getStaticField(ShadowDownloadManager.class, "queueCounter"))).getUri().toString());
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("http://localhost:8765/update.html", shadowOf(webView).getLastLoadedUrl());
        // Only the latest toast is checked; earlier toasts are not seen.
        assertEquals("新版本已开始下载，下载完成后点击通知栏安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sameVersionKeepsButtonHidden() throws Exception {
        File dir = Files.createTempDirectory("update").toFile();
        // This is the only file in the directory, so AppServer answers every other path with 404
        // and an empty body.
        Files.write(new File(dir, "update.json").toPath(),
                "{\"versionCode\":1,\"click_down\":true,\"page\":\"update.html\",\"apk\":\"shoudiantong.apk\"}".getBytes("UTF-8"));
        server = new AppServer(dir);
        MainActivity activity = launch();
        // requests holds full URIs including any query string, so only a request for exactly
        // /update.json with no query counts, and it must occur once.
        assertEquals(1, server.requests.stream().filter(r -> r.equals("/update.json")).count());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_ad).getVisibility());
    }
}
