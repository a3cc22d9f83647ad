/*
 * Robolectric tests of the main screen and the screens it opens. They cover the on/off switch and
 * its image, the legacy Camera path below Android 7, quick start and its settings toggle, and the
 * SOS flasher. They also cover the version toast, double-back exit, and the error dialog shown
 * when the torch fails. Quick start acts during launch, so tests that need it off set it first.
 */
package com.pribevan.shoudiantong;

import static com.pribevan.shoudiantong.Launcher.image;
import static com.pribevan.shoudiantong.Launcher.launch;
import static com.pribevan.shoudiantong.Launcher.open;
import static com.pribevan.shoudiantong.Launcher.settle;
import static com.pribevan.shoudiantong.Launcher.torch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void quickStart(boolean on) {
        // Writes to the same "setting" file the settings page reads back, so it takes effect only
        // if called before launch.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "setting").setQickStart(on);
    }

    @Test
    public void switchTurnsTorchOnAndOff() throws Exception {
        // With quick start off the torch starts dark, so the first click must turn it on.
        quickStart(false);
        MainActivity activity = launch();
        View ibSwitch = activity.findViewById(R.id.ib_switch);
        assertEquals(R.drawable.bk_switch_off, image(ibSwitch.getBackground()));

        ibSwitch.performClick();
        assertTrue(torch());
        assertEquals(R.drawable.bk_switch_on, image(ibSwitch.getBackground()));

        ibSwitch.performClick();
        assertFalse(torch());
        assertEquals(R.drawable.bk_switch_off, image(ibSwitch.getBackground()));
    }

    @Test
    public void belowAndroid7SwitchSetsFlashModeOfOpenedCamera() throws Exception {
        quickStart(false);
        // Registers a back-facing legacy camera so the old Camera API has one to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        MainActivity activity = launch();
        int sdk = Build.VERSION.SDK_INT;
        // Reporting Android 6 makes the renewed focus call take the legacy Camera path. The
        // finally block restores the real SDK_INT so later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            activity.onWindowFocusChanged(true);
            // The camera is captured before the clicks so it can still be checked after exit sets
            // the static field to null.
            Camera camera = MainActivity.camera;
            activity.findViewById(R.id.ib_switch).performClick();
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
            activity.findViewById(R.id.ib_switch).performClick();
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

            // 退出时释放相机
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            assertTrue(shadowOf(camera).isReleased());
            assertNull(MainActivity.camera);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void quickStartOpensTorchAndSettingsSwitchIt() throws Exception {
        MainActivity activity = launch();
        // With the default quick start on, launch alone leaves the torch lit and the start image
        // hidden.
        assertTrue(torch());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.initpic).getVisibility());
        View ibSwitch = activity.findViewById(R.id.ib_switch);
        assertEquals(R.drawable.bk_switch_on, image(ibSwitch.getBackground()));
        ibSwitch.performClick();
        assertFalse(torch());

        ActivityController<SetActivity> settings = open(activity, R.id.u_right, SetActivity.class);
        SetActivity set = settings.get();
        assertEquals("版本号：1.0", ((TextView) set.findViewById(R.id.version)).getText().toString());
        View sett = set.findViewById(R.id.sett);
        assertEquals(R.drawable.ic_togglebtn_yes, image(sett.getBackground()));
        sett.performClick();
        assertEquals(R.drawable.ic_togglebtn_no, image(sett.getBackground()));
        // Turning quick start off shows a toast and saves at once, as the read through a fresh
        // SharePreferenceUtil shows.
        assertEquals("已关闭打开应用自动开启手电筒", ShadowToast.getTextOfLatestToast());
        assertFalse(new SharePreferenceUtil(set, "setting").getQickStart());
        sett.performClick();
        assertTrue(new SharePreferenceUtil(set, "setting").getQickStart());
        assertEquals(R.drawable.ic_togglebtn_yes, image(sett.getBackground()));
        set.findViewById(R.id.backt).performClick();
        assertTrue(set.isFinishing());
    }

    @Test
    public void sosFlashesTorchAndScreenUntilClosed() throws Exception {
        quickStart(false);
        MainActivity activity = launch();
        SosActivity sos = open(activity, R.id.ib_sos, SosActivity.class).get();
        LinearLayout sosLayout = sos.findViewById(R.id.sosLayout);
        // The SOS pattern runs on its own thread, so the test polls up to 40 rounds of 50 ms for
        // the torch to light, then waits one more round for the screen color to follow.
        for (int i = 0; i < 40 && !torch(); i++) {
            settle(1);
        }
        settle(1);
        assertTrue(torch());
        // While lit the layout is white; while dark it is black.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) sosLayout.getBackground()).getColor());
        for (int i = 0; i < 40 && torch(); i++) {
            settle(1);
        }
        settle(1);
        assertFalse(torch());
        assertEquals(0xFF000000, ((ColorDrawable) sosLayout.getBackground()).getColor());

        sos.findViewById(R.id.sos_close).performClick();
        assertTrue(sos.isFinishing());
        // sosThread is private. Joining it with a 3 s limit proves that closing stops the thread,
        // not just the activity.
        Thread sosThread = ReflectionHelpers.getField(sos, "sosThread");
        sosThread.join(3000);
        assertFalse(sosThread.isAlive());
        assertFalse(torch());

        // 旋转屏幕等由系统销毁页面时，闪烁也要停下
        ActivityController<SosActivity> again = open(activity, R.id.ib_sos, SosActivity.class);
        sosThread = ReflectionHelpers.getField(again.get(), "sosThread");
        again.destroy();
        sosThread.join(3000);
        assertFalse(sosThread.isAlive());
    }

    @Test
    public void versionButtonShowsVersionCodeAndChannel() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_showver).performClick();
        // The toast joins version name, version code and channel with underscores.
        assertEquals("1.0_1_pribevan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondBackExits() throws Exception {
        MainActivity activity = launch();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(activity.getString(R.string.again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
        // Exit also kills the process, which Robolectric only records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void torchFailureShowsDialogByChannel() throws Exception {
        quickStart(false);
        MainActivity activity = launch();
        // 打开闪光灯时抛出异常，如相机被其他应用占用
        activity.getSystemService(CameraManager.class).registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                throw new IllegalStateException("相机被占用");
            }
        }, null);
        activity.findViewById(R.id.ib_switch).performClick();
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.sdt_tishi_2), dialog.getTitle().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1);
        assertTrue(activity.isFinishing());

        // Setting the channel meta-data to letv and calling showDialog directly checks that this
        // channel gets the other dialog title.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "letv");
        activity.showDialog();
        assertEquals(activity.getString(R.string.sdt_tishi_1),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }
}
