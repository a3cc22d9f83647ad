/*
 * Tests the pull-up drawer on the main screen by sending synthetic touch events through the
 * activity. Dragging the handle up 100 px opens it to scroll 0, and dragging it down closes it
 * again. A tap on the switch outside the handle must reach the switch, turning off the torch that
 * quick start lit at launch. The drawer animation is timed with wall-clock time, so each drag also
 * sleeps about a second while idling the main looper.
 */
package com.pribevan.shoudiantong;

import static com.pribevan.shoudiantong.Launcher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DragLayoutTest {

    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the trailing 0 is the meta state.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** 在视图中央按下，向上拖动dy后松开，再等动画的一秒过去 */
    private static void drag(Activity activity, View from, float dy) throws InterruptedException {
        int[] location = new int[2];
        from.getLocationInWindow(location);
        float x = location[0] + from.getWidth() / 2f;
        float y = location[1] + from.getHeight() / 2f;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_MOVE, x, y - dy);
        touch(activity, MotionEvent.ACTION_UP, x, y - dy);
        // 动画按真实时间（System.currentTimeMillis）计时，要等真实的一秒过去
        for (int i = 0; i < 24; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void handleDragOpensAndClosesDrawer() throws Exception {
        MainActivity activity = launch();
        View bar = activity.findViewById(R.id.ll_functions_show);
        View drawer = (View) bar.getParent();
        int closed = drawer.getScrollY();
        int[] location = new int[2];
        bar.getLocationInWindow(location);
        // When closed, the bar's bottom edge lines up with the drawer's bottom within 2 px, so
        // only the bar shows.
        assertEquals(drawer.getHeight(), location[1] + bar.getHeight(), 2);

        drag(activity, activity.findViewById(R.id.u_center), 100);
        assertEquals(0, drawer.getScrollY());
        drag(activity, activity.findViewById(R.id.u_center), -100);
        assertEquals(closed, drawer.getScrollY());

        // 把手以外的点击落到下面的控件上
        drag(activity, activity.findViewById(R.id.ib_switch), 0);
        assertEquals(closed, drawer.getScrollY());
        assertFalse(Launcher.torch());
    }
}
