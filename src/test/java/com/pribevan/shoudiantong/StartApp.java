/*
 * Starts a local AppServer on the files in stubs/server/files, launches the app under Robolectric
 * with native graphics, lets it settle, then prints the torch state and a line for each app-owned
 * view or text view. Finally it draws the decor view into a bitmap and saves it as a PNG. The
 * server is created before launch, so requests the app makes while starting already find a
 * listener, and it is stopped in finally so port 8765 is freed even when a step throws.
 */
package com.pribevan.shoudiantong;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 启动：mvn -q test -Dtest=StartApp
 * 在Robolectric中像桌面启动器那样打开应用（应用服务器替身在本机运行），打印屏幕上的控件，截图存为 target/screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer(new File("stubs/server/files"));
        try {
            Activity activity = Launcher.launch();
            Launcher.settle(10);
            System.out.println("手电筒: " + (Launcher.torch() ? "开" : "关"));
            print(activity, activity.getWindow().getDecorView());

            View screen = activity.getWindow().getDecorView();
            // The size comes from the laid-out decor view; if layout had not happened, width or
            // height would be 0 and createBitmap would throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality argument 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("截图: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first. It prints only views with an app resource id, or text
     * views, but it still descends into every ViewGroup, so text views inside unnamed containers
     * are reached.
     */
    private void print(Activity activity, View view) {
        // Resource ids are laid out as package byte, type byte, entry; 0x7f is the app's own
        // package. For example 0x7f0a0012 >>> 24 gives 0x7f, while View.NO_ID (-1) gives 0xff and
        // framework ids give 0x01.
        boolean own = (view.getId() >>> 24) == 0x7f;
        if (own || view instanceof TextView) {
            // Only app ids are looked up by name, because getResourceEntryName throws
            // NotFoundException for ids with no entry; other text views print "-".
            StringBuilder line = new StringBuilder(own ? activity.getResources().getResourceEntryName(view.getId()) : "-");
            line.append(' ').append(view.getClass().getSimpleName());
            line.append(view.isShown() ? " 显示" : " 隐藏");
            if (view instanceof TextView) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            // A positive result from Launcher.image is treated as a drawable resource id and
            // printed by its entry name.
            if (view.getBackground() != null && Launcher.image(view.getBackground()) > 0) {
                line.append(" 图片=").append(activity.getResources().getResourceEntryName(Launcher.image(view.getBackground())));
            }
            if (view.getScrollY() != 0) {
                line.append(" scrollY=").append(view.getScrollY());
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(activity, group.getChildAt(i));
            }
        }
    }
}
