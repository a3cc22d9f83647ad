/*
 * Shows a full-screen color panel with screen brightness forced to maximum. Each color button
 * replaces the panel background with its matching drawable, and the close button finishes the
 * activity. The analytics agent is told about each resume and pause.
 */
package com.pribevan.shoudiantong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

/**
 * 彩色灯光：点击颜色按钮，整屏显示该颜色
 */
public class ColorActivity extends Activity implements View.OnClickListener {

	private RelativeLayout colorLayout;
	// 颜色按钮与同名颜色一一对应
	private final int[] buttons = { R.id.orange, R.id.green, R.id.blue, R.id.darkorchid,
			R.id.dark_red, R.id.yellow, R.id.lavender };
	/**
	 * Must stay the same length and order as buttons, since onClick uses the pressed button's
	 * index to pick the drawable here; for example the fourth button, darkorchid, selects
	 * colors[3].
	 */
	private final int[] colors = { R.drawable.orange, R.drawable.green, R.drawable.blue,
			R.drawable.darkorchid, R.drawable.dark_red, R.drawable.yellow, R.drawable.lavender };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.color_activity);

		colorLayout = (RelativeLayout) findViewById(R.id.colorRelativeLayout);

		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The override applies to this window only and leaves the system brightness setting
		// untouched.
		layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		window.setAttributes(layoutParams);

		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.color_close).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.color_close) {
			finish();
			return;
		}
		for (int i = 0; i < buttons.length; i++) {
			// The loop does not stop at a match, but ids are unique, so at most one background is
			// set per click.
			if (v.getId() == buttons[i]) {
				colorLayout.setBackgroundResource(colors[i]);
			}
		}
	}
}
