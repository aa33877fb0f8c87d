/*
 * Plays a video full screen from the "video_url" intent extra through MediaPlayerQF, drawing onto
 * a SurfaceView. onCreate builds the views and the player and passes the URL to init, but playback
 * starts only in surfaceCreated, once the surface exists. A one-second timer posts message 1 to
 * the main-thread handler; when playback is running, the handler hides the loading spinner and
 * cancels the timer. The seek bar keeps a target position while dragged and seeks on release.
 * Pausing the screen pauses the player and stores its position, and destroying the screen stops
 * the player.
 */
package com.raltetix.news.qingtianrb.page;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.view.MediaPlayerQF;

import java.util.Timer;
import java.util.TimerTask;

public class Video extends Activity implements View.OnClickListener,SurfaceHolder.Callback , SeekBar.OnSeekBarChangeListener {
	private SurfaceView video;
	private ImageView play;
	private ImageView fullScreen;
	private SeekBar bar;
	private MediaPlayerQF mediaPlayer;
	private SurfaceHolder holder;
	/**
	 * Set by pause() and reset to 0 by destroy().
	 */
	private long PROGRESS_VIDEO_SEEK = 0;
	private Timer timer;
	private ProgressBar loadBar;
	private int progress;
	private String time;
	private TextView videoTime;
	private Activity activity;
	private LayoutInflater inflater;


	/**
	 * Built on the main thread, so ticks from the Timer thread are handled where views may be
	 * changed.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==1){
				if(mediaPlayer.isPlaying()){
					loadBar.setVisibility(View.GONE);
					timer.cancel();
				}
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  

		setContentView(R.layout.mediaplayer_default); 
		// A missing or empty extra makes play() throw IllegalArgumentException out of onCreate.
		String path = getIntent().getStringExtra("video_url");
		initView();
		initMeiaPlayer();
		play(path);
		time();
	}  

	private void initView(){
		video = (SurfaceView) findViewById(R.id.mediaplayer_s);
		video.setOnClickListener(this);
		video.setFocusable(true);
		holder = video.getHolder(); 
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		play =(ImageView) findViewById(R.id.playviewcontrol);
		play.setOnClickListener(this);
		fullScreen=(ImageView) findViewById(R.id.playveidofullwindowornarmal);
		fullScreen.setOnClickListener(this);
		bar = (SeekBar) findViewById(R.id.playvedioseekbar);
		bar.setOnSeekBarChangeListener(this);
		loadBar=(ProgressBar) findViewById(R.id.progressBar_loadvideo);
		videoTime=(TextView) findViewById(R.id.video_time);
	}

	public void time(){
		// A daemon timer, so it does not keep the process alive.
		timer = new Timer(true);
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
	}

	public void initMeiaPlayer(){
		mediaPlayer = new MediaPlayerQF(this,video,bar){
			@Override
			public void onSeekComplete(MediaPlayer mp) { 
			}

			@Override
			public void onCompletion(MediaPlayer mp) { 
				mp.getCurrentPosition();
				// A finish at a non-zero position resets the button to the play icon and fills the
				// bar.
				if(mp.getCurrentPosition()!=0){
					play.setImageResource(R.drawable.btn_play);
					bar.setProgress(bar.getMax());
				}
			}
		};
	}

	public void play(String url){ 
		if(!TextUtils.isEmpty(url)){
			mediaPlayer.init(url);
		}else{
			throw new IllegalArgumentException("The Url is error,please check it out again ");
		} 
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress_,
			boolean fromUser) { 
		loadBar.setVisibility(View.GONE);
		// Example: with a duration of 120000, a bar max of 100 and progress 25, the target is
		// 120000*25/100 = 30000. fromUser is not checked, so any bar change hides the spinner and
		// replaces the target.
		progress=mediaPlayer.getDuration()*progress_/seekBar.getMax();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { 

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { 

		// Seeking waits for release, so dragging changes only the stored target.
		mediaPlayer.seekTo(progress); 
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) { 

	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) { 
		// The surface is attached before prepare and play, and this is where playback starts.
		mediaPlayer.setDisplay(arg0);
		mediaPlayer.prepare();
		mediaPlayer.play();
	} 

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) { 

	}

	@Override
	public void onClick(View v) {   
		int id = v.getId();
		switch (id){
		case R.id.playviewcontrol:
			// The control button pauses through pauseView, while a tap on the video pauses the
			// player directly.
			if(mediaPlayer.isPlaying()){
				loadBar.setVisibility(View.GONE);
				play.setImageResource(R.drawable.btn_play);
				pauseView(); 
			}else{
				play.setImageResource(R.drawable.btn_pause);
				mediaPlayer.play();
			}
			break;
		case R.id.playveidofullwindowornarmal:  
			// This button stops the player here, and onDestroy calls destroy again.
			finish();
			destroy();
			break;
		case R.id.mediaplayer_s:   
			if(mediaPlayer.isPlaying()){
				mediaPlayer.pause(); 
				play.setImageResource(R.drawable.btn_play);
			}else{
				mediaPlayer.play();
				play.setImageResource(R.drawable.btn_pause);
			}
		}
	}

	public void restart()
	{
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{

		}
		mediaPlayer.play();
	}

	public void pauseView(){
		if (mediaPlayer != null)
		{
			mediaPlayer.pause(); 
		}
	}

	/**销毁播放器  */
	public void destroy()
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.stop();
		}
		PROGRESS_VIDEO_SEEK = 0;
	}

	public void pause()
	{
		if (mediaPlayer != null)
		{
			try
			{
				// Pausing first means the stored position is where playback stopped; any exception
				// from the player is ignored.
				mediaPlayer.pause(); 
				PROGRESS_VIDEO_SEEK = mediaPlayer.getCurrentDuration();
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	protected void onResume() { 
		mediaPlayer.normalScreenPlay(); 
		super.onResume();
	}

	@Override
	protected void onPause() { 
		pause(); 
		super.onPause();
	}

	@Override
	protected void onDestroy() { 
		// The playback check stops with the screen, even if playback never began.
		timer.cancel();
		destroy(); 
		super.onDestroy();
	}
}
