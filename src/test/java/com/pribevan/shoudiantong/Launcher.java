/*
 * Shared test setup. launch registers a back camera with flash in Robolectric's CameraManager and
 * resets the static state that MainActivity, checkUpdate and webViewActivity keep between tests.
 * It then starts whatever activity the manifest names as launcher and idles the main looper so
 * background results arrive. The other helpers read the torch state and the resource id behind a
 * drawable, and open the activity a button starts after checking its class.
 */
package com.pribevan.shoudiantong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.umeng.update.checkUpdate;
import com.umeng.update.webViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

/**
 * 测试与启动共用：像桌面启动器那样按清单打开应用；设备是一部后置摄像头带闪光灯的手机
 */
public class Launcher {

    public static final String CAMERA_ID = "0";

    public static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowCharacteristics = Shadow.extract(characteristics);
        shadowCharacteristics.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowCharacteristics.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // torch() reads the torch mode of this same id, so the two must agree.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(CAMERA_ID, characteristics);

        // 真机上这些静态状态随进程结束而清空，同一个测试进程里要手动复位
        MainActivity.camera = null;
        MainActivity.COpen = false;
        MainActivity.ban_config = "b";
        // hasClose is private, so it is reset by reflection.
        ReflectionHelpers.setStaticField(MainActivity.class, "hasClose", false);
        checkUpdate.update = false;
        checkUpdate.click_down = false;
        webViewActivity.download = false;

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Going through the launch intent checks the manifest's launcher entry instead of naming
        // the class directly; the cast still requires it to be a MainActivity.
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(main, intent).setup().windowFocusChanged(true).get();
        // Ten 50 ms rounds give the background threads about half a second to post their results.
        settle(10);
        return activity;
    }

    /** 等后台线程（广告配置、检查更新、延时开灯）把结果交回主线程 */
    public static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Sleeping in real time lets the background threads finish and post; idle then runs
            // whatever they queued on the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static boolean torch() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).getTorchMode(CAMERA_ID);
    }

    /** 图片是从哪个资源来的 */
    public static int image(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** 点击按钮，打开它启动的页面 */
    public static <T extends Activity> ActivityController<T> open(Activity from, int button, Class<T> page) {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the button started some other activity; the returned controller has
        // already been set up.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup();
    }
}
