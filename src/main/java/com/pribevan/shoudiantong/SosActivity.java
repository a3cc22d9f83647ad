/*
 * Drives an SOS page that forces full screen brightness and starts a background thread. The thread
 * flashes the light in repeating groups of three short, three long and three short pulses. Each on
 * or off step posts a message to a handler on the UI thread, which flips the layout background
 * between white and black. Each step also calls MainActivity's static light methods. The back key,
 * the close icon and onDestroy stop the thread by setting its cancel flag. If setup throws, a
 * dialog reports that the camera is busy and finishes the page on confirm.
 */
package com.pribevan.shoudiantong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class SosActivity extends Activity implements View.OnClickListener,
		SurfaceHolder.Callback {

	private LinearLayout sosLayout;
	/**
	 * Copied from MainActivity.COpen once, in onCreate. The thread uses it to decide whether a
	 * cancelled cycle stops just after an on step or just after an off step.
	 */
	private boolean COpen;
	private SosThread sosThread;
	final int CODE = 3;
	/**
	 * Changed only inside the handler, so only on the UI thread. An even count paints white and an
	 * odd count paints black.
	 */
	private int switchCount = 0;
	private SurfaceHolder holder;
	private Camera camera = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sos_activity);

		sosLayout = (LinearLayout) findViewById(R.id.sosLayout);

		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		window.setAttributes(layoutParams);

		ImageView sosClose = (ImageView) findViewById(R.id.sos_close);
		sosClose.setOnClickListener(this);

		SurfaceView cameraSurface = (SurfaceView) findViewById(R.id.sfPreview);
		ViewGroup.LayoutParams lp = cameraSurface.getLayoutParams();
		// A 1×1 preview surface still gives the camera a display to attach to while taking up
		// almost no screen space.
		lp.width = 1;
		lp.height = 1;
		try {
			cameraSurface.setLayoutParams(lp);
			cameraSurface.setZOrderOnTop(true);
			cameraSurface.setBackgroundColor(PixelFormat.TRANSPARENT);

			holder = cameraSurface.getHolder();
			holder.addCallback(this);
			holder.setFormat(PixelFormat.TRANSPARENT);

			// From Android N on, this page holds no camera, so surfaceChanged does nothing.
			// Flashing then depends only on MainActivity's static methods.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				camera = null;
			} else {
				camera = MainActivity.camera;
				if (camera != null) {
					camera.startPreview();
				}
			}
			COpen = MainActivity.COpen;

			sosThread = new SosThread();
			sosThread.start();
		} catch (Exception e) {
			// Any exception in the block above leads here. If it is thrown before
			// sosThread.start(), no thread runs.
			showDialog();
		}
	}

	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("摄像头被其他应用占用，请先关闭照相机或者其他手电筒应用!");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 根据计数交替切换黑白背景
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Resources res = getResources();
			switch (msg.what) {
			case 1:
				// Trace: the first message, from openLight, sees 0 and paints white. The next,
				// from closeLight, sees 1 and paints black.
				if (switchCount % 2 == 0) {
					Drawable drawable = res.getDrawable(R.drawable.white);
					sosLayout.setBackgroundDrawable(drawable);
				} else {
					Drawable drawable = res.getDrawable(R.drawable.black);
					sosLayout.setBackgroundDrawable(drawable);
				}
				switchCount++;
				break;
			default:
				break;
			}
		}
	};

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
	protected void onDestroy() {
		super.onDestroy();
		// 旋转屏幕或系统结束页面时同样停止闪烁线程
		if (sosThread != null) {
			sosThread.Stop();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back and the close icon both stop the thread before finishing, and onDestroy stops it
			// when the system ends the page, so it does not keep toggling the light afterwards.
			if (sosThread != null) {
				sosThread.Stop();
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	class SosThread extends Thread {
		/**
		 * Stop only sets this flag. The thread notices it at its next check, after the current
		 * sleep, which can take up to 800 ms.
		 */
		private boolean isCancelTimer = false;

		public SosThread() {
		}

		public void Stop() {
			isCancelTimer = true;
		}

		@Override
		public void run() {
			// One full cycle lasts 3×1000 + 700 + 3×1600 + 200 + 3×600 + 700 = 11200 ms.
			while (!isCancelTimer) {
				try {
					for (int j = 0; j < 3; j++) {
						openLight();
						Thread.sleep(500);
						if (isCancelTimer && COpen)
							break;
						closeLight();
						Thread.sleep(500);
						if (isCancelTimer && !COpen)
							break;
					}
					if (isCancelTimer)
						break;
					Thread.sleep(700);
					for (int j = 0; j < 3; j++) {
						openLight();
						Thread.sleep(800);
						if (isCancelTimer && COpen)
							break;
						closeLight();
						Thread.sleep(800);
						if (isCancelTimer && !COpen)
							break;
					}
					if (isCancelTimer)
						break;
					Thread.sleep(200);
					for (int j = 0; j < 3; j++) {
						openLight();
						Thread.sleep(300);
						if (isCancelTimer && COpen)
							break;
						closeLight();
						Thread.sleep(300);
						if (isCancelTimer && !COpen)
							break;
					}
					if (isCancelTimer)
						break;
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Both light steps post the same message, so the background only matches the light if on and
	 * off calls strictly alternate.
	 */
	private void openLight() {
		// 发送一个消息给handler
		Message msg = new Message();
		msg.what = 1;
		// The handler was built in a field initializer, during construction of the activity, so
		// background changes run on that thread rather than on SosThread.
		handler.sendMessage(msg);
		MainActivity.openLight();
	}

	private void closeLight() {
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
		MainActivity.closeLight();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sos_close:
			if (sosThread != null) {
				sosThread.Stop();
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		try {
			// camera is null on N and later, or when MainActivity held none. An IOException from
			// attaching the preview is only printed.
			if (camera != null) {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

}
