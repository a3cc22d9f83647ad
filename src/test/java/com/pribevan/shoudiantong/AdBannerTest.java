/*
 * Robolectric tests for the ad banner. Each test may write an ad.json answer into a temporary
 * folder served by AppServer, then launches the app and checks which banner appears. With no
 * server, the default id gives one Baidu text banner. A "b" answer shows a banner built from the
 * served id and saves that id. A "q" answer leaves the ads row empty and adds a BannerView at the
 * bottom of the content frame.
 */
package com.pribevan.shoudiantong;

import static com.pribevan.shoudiantong.Launcher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import appserver.AppServer;

import com.qq.e.ads.banner.BannerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServer server;

    private void serve(String adAnswer) throws Exception {
        Files.write(new File(folder.getRoot(), "ad.json").toPath(), adAnswer.getBytes("UTF-8"));
        // The server must start before launch, because the ad request is sent while the app starts
        // up.
        server = new AppServer(folder.getRoot());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void withoutAnswerDefaultIdShowsOneBaiduBanner() throws Exception {
        MainActivity activity = launch();
        LinearLayout ads = activity.findViewById(R.id.ads);
        assertEquals(1, ads.getChildCount());
        assertEquals("百度广告 00000000 0000000", ((TextView) ads.getChildAt(0)).getText().toString());

        // A later message 2 carrying an id must not add a second banner; the row keeps exactly one
        // child.
        activity.myHandler.obtainMessage(2, "pribevan-app-1234abcd&2015350").sendToTarget();
        Launcher.settle(1);
        assertEquals(1, ads.getChildCount());
    }

    @Test
    public void baiduAnswerGivesAppKeyAndIsStored() throws Exception {
        serve("{\"ban\":\"b\",\"id\":\"pribevan-app-1234abcd&2015350\"}");
        MainActivity activity = launch();
        LinearLayout ads = activity.findViewById(R.id.ads);
        assertEquals("百度广告 abcd1234 2015350", ((TextView) ads.getChildAt(0)).getText().toString());
        assertEquals("pribevan-app-1234abcd&2015350", new SharePreferenceUtil(activity, "setting").getAdId(null));
        String request = server.requests.stream().filter(r -> r.startsWith("/ad.json")).findFirst().get();
        // Pins the exact query shape built from MainActivity's static device fields under
        // Robolectric.
        assertTrue(request, request.matches("/ad.json\\?device_id=_&s_br=\\w+&s_md=\\w+_35&device_density=10"));
    }

    @Test
    public void tencentAnswerShowsBannerAtBottom() throws Exception {
        serve("{\"ban\":\"q\",\"id\":\"pribevan-app-1234abcd&2015350\"}");
        MainActivity activity = launch();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ads)).getChildCount());
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The Tencent banner is expected to be the last child added to the content frame.
        BannerView banner = (BannerView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }
}
