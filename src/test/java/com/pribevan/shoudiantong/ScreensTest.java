/*
 * Robolectric tests of three secondary screens opened from the main screen. The color panel must
 * show the exact color of each button's drawable and close on its button. The emergency lights
 * swap after 500 ms and stop changing after destroy. The alarm player loops while the screen is
 * open and reaches its END state once the activity is destroyed.
 */
package com.pribevan.shoudiantong;

import static com.pribevan.shoudiantong.Launcher.image;
import static com.pribevan.shoudiantong.Launcher.launch;
import static com.pribevan.shoudiantong.Launcher.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void colorButtonFillsScreen() throws Exception {
        MainActivity activity = launch();
        // u_left must also start ColorActivity; the second open, from ib_color, is the one
        // checked.
        open(activity, R.id.u_left, ColorActivity.class);
        ColorActivity color = open(activity, R.id.ib_color, ColorActivity.class).get();
        color.findViewById(R.id.orange).performClick();
        // Each color drawable must be a plain ColorDrawable; the expected values are the orange
        // and darkorchid colors.
        assertEquals(0xFFFFA500, ((ColorDrawable) color.findViewById(R.id.colorRelativeLayout).getBackground()).getColor());
        color.findViewById(R.id.darkorchid).performClick();
        assertEquals(0xFF9932CC, ((ColorDrawable) color.findViewById(R.id.colorRelativeLayout).getBackground()).getColor());
        color.findViewById(R.id.color_close).performClick();
        assertTrue(color.isFinishing());
    }

    @Test
    public void emergencyLightsAlternateUntilClosed() throws Exception {
        MainActivity activity = launch();
        ActivityController<EmergencyActivity> controller = open(activity, R.id.ib_emergency, EmergencyActivity.class);
        ImageView light1 = controller.get().findViewById(R.id.w_warning1);
        ImageView light2 = controller.get().findViewById(R.id.w_warning2);
        // Setup has already run one flash, so light one is lit and light two dark.
        assertEquals(R.drawable.w_warning_light_on, image(light1.getDrawable()));
        assertEquals(R.drawable.w_warning_light_off, image(light2.getDrawable()));
        // 500 ms of looper time runs the next repost once, which swaps the images.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.drawable.w_warning_light_off, image(light1.getDrawable()));
        assertEquals(R.drawable.w_warning_light_on, image(light2.getDrawable()));

        controller.get().findViewById(R.id.warning_close).performClick();
        assertTrue(controller.get().isFinishing());
        // Another 500 ms after pause, stop and destroy leaves light one unlit, showing that the
        // removed runnable did not swap again.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.drawable.w_warning_light_off, image(light1.getDrawable()));
    }

    @Test
    public void alarmPlaysUntilClosed() throws Exception {
        // Registers media info for the alarm resource URI so ShadowMediaPlayer can prepare it: 600
        // ms duration, no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.pribevan.shoudiantong/" + R.raw.alarm),
                new ShadowMediaPlayer.MediaInfo(600, 0));
        MainActivity activity = launch();
        ActivityController<WarnActivity> controller = open(activity, R.id.baojing, WarnActivity.class);
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "player");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        controller.get().findViewById(R.id.warning_close).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // END is the state after release, so reaching it proves onDestroy both stopped and
        // released the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
