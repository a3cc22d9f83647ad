/*
 * Builds the settings screen: a boolean quick-start flag, read through a preference helper opened
 * on the name "setting", picks the toggle button's image. Each click flips the stored flag, swaps
 * the image and shows a toast. The back button closes the page, and a text view shows the
 * package's version name.
 */
package com.pribevan.shoudiantong;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 应用设置页面
 */
public class SetActivity extends Activity {

	private ImageButton backBtn;
	private Button setBtn;
	private SharePreferenceUtil util;
	private Context context;
	private RelativeLayout qqBtn,a2048Btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);

		backBtn = (ImageButton) findViewById(R.id.backt);
		setBtn = (Button) findViewById(R.id.sett);

		util = new SharePreferenceUtil(this, "setting");
		if (util.getQickStart())
			setBtn.setBackgroundResource(R.drawable.ic_togglebtn_yes);
		else
			setBtn.setBackgroundResource(R.drawable.ic_togglebtn_no);
		context = this;

		setBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read again on each click rather than kept in a field, so the image
				// and toast always follow the stored value. Clicking while it is true shows the
				// "off" image and then stores false.
				boolean flag = util.getQickStart();
				if (flag) {// 切换为关闭状态
					setBtn.setBackgroundResource(R.drawable.ic_togglebtn_no);
					Toast.makeText(
							context,
							"已关闭打开应用自动开启手电筒",
							Toast.LENGTH_SHORT).show();
				} else {
					setBtn.setBackgroundResource(R.drawable.ic_togglebtn_yes);
					Toast.makeText(
							context,
							"已开启打开应用自动开启手电筒",
							Toast.LENGTH_SHORT).show();
				}
				// The new value is stored only after the image and toast have been chosen from the
				// old value, so this write must stay last in the handler.
				util.setQickStart(!flag);
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/* 获取当前版本号 */
		String version = "0.0.0";
		// If the lookup throws NameNotFoundException, the text falls back to the "0.0.0" set
		// above.
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TextView ver = (TextView) findViewById(R.id.version);
		ver.setText("版本号："+version);
	}

}
