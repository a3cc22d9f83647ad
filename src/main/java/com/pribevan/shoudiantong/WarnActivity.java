/*
 * Adds a looping alarm sound to the flashing lights of EmergencyActivity. The player starts on
 * create and is stopped and released on destroy.
 */
package com.pribevan.shoudiantong;

import android.media.MediaPlayer;
import android.os.Bundle;

/**
 * 报警：警示灯闪烁，同时循环播放警报声
 */
public class WarnActivity extends EmergencyActivity {

	private MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		player = MediaPlayer.create(this, R.raw.alarm);
		player.setLooping(true);
		player.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.stop();
		player.release();
	}
}
