/*
 * Plays the video at the "mediaUrl" extra with a MediaController, and hides the loading bar once
 * the video is prepared or fails. Reaching the end sets viewFinish and leaves through backForntUI,
 * so the caller's result says whether playback finished; leaving earlier reports false.
 */
package com.torviro.stephen.qishuenglish;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.torviro.stephen.utils.Utils;

/**
 * 视频播放界面:播放"mediaUrl"(网络地址或离线缓存的文件路径),返回时带回"viewFinish"(是否看完)
 */
public class MediaMainActivity extends BaseActivity {
	private VideoView videoView;
	private ProgressBar loadingVideo;
	private boolean viewFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_player_main);
		initOP(this, true, "视频播放", true, false, null);

		loadingVideo = (ProgressBar) findViewById(R.id.loadingVideo);
		videoView = (VideoView) findViewById(R.id.surfaceView);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				loadingVideo.setVisibility(View.GONE);
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				viewFinish = true;
				// backForntUI runs before finish so the result is set before the activity ends.
				backForntUI();
				finish();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				loadingVideo.setVisibility(View.GONE);
				Utils.showHintInfo(MediaMainActivity.this, "抱歉,视频无法播放!");
				// Returning true marks the error as handled, so MediaPlayer does not call the
				// completion listener and viewFinish stays false.
				return true;
			}
		});
		videoView.setVideoPath(getIntent().getStringExtra("mediaUrl"));
		videoView.start();
	}

	// 返回键与返回按钮都经过这里,先把观看结果交给调用者
	@Override
	public void backForntUI() {
		// The result is set before the base call so it is in place whatever that call does next.
		setResult(RESULT_OK, new Intent().putExtra("viewFinish", viewFinish));
		super.backForntUI();
	}
}
