/*
 * Runs a warning-light screen at full brightness in which two images swap between lit and unlit
 * every 500 ms on the main thread, until the user taps close. A single Runnable reposts itself
 * through the handler, so the loop lasts until onDestroy removes it. WarnActivity extends this
 * class to add sound.
 */
package com.pribevan.shoudiantong;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

/**
 * 应急警示灯：两个警示灯轮流闪烁，直到关闭
 */
public class EmergencyActivity extends Activity implements View.OnClickListener {

	private ImageView warning1, warning2;
	private boolean lightOn = false;
	private final Handler handler = new Handler();

	/**
	 * 每500毫秒交换一次两个灯的亮灭
	 */
	private final Runnable flash = new Runnable() {
		@Override
		public void run() {
			// The first run flips lightOn from false to true, so the first frame shows light one
			// lit and light two dark; each later run swaps them.
			lightOn = !lightOn;
			warning1.setImageResource(lightOn ? R.drawable.w_warning_light_on : R.drawable.w_warning_light_off);
			warning2.setImageResource(lightOn ? R.drawable.w_warning_light_off : R.drawable.w_warning_light_on);
			handler.postDelayed(this, 500);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emergency_activity);

		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		window.setAttributes(layoutParams);

		warning1 = (ImageView) findViewById(R.id.w_warning1);
		warning2 = (ImageView) findViewById(R.id.w_warning2);
		findViewById(R.id.warning_close).setOnClickListener(this);

		handler.post(flash);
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
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the self-posting runnable would keep updating the views of a destroyed
		// activity.
		handler.removeCallbacks(flash);
	}
}
