package com.raltetix.news.qingtianrb.view;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.raltetix.news.qingtianrb.util.ScreenUtils;

/** Video 的播放器：android.media.MediaPlayer 异步准备后播放，进度条跟着播放位置走 */
public class MediaPlayerQF implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener {
    private Activity activity;
    private SurfaceView surfaceView;
    private SeekBar seekBar;
    private MediaPlayer player;
    private boolean preparing;
    private boolean prepared;
    private boolean playWhenPrepared;
    private Handler handler = new Handler();
    private Runnable follow = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                seekBar.setProgress((int) ((long) player.getCurrentPosition() * seekBar.getMax() / Math.max(1, player.getDuration())));
                handler.postDelayed(this, 500);
            }
        }
    };

    public MediaPlayerQF(Activity activity, SurfaceView surfaceView, SeekBar seekBar) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.seekBar = seekBar;
    }

    public void init(String url) {
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnSeekCompleteListener(this);
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            stop();
            MyToast.showToast(activity, "视频无法播放").show();
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    public void prepare() {
        if (player != null && !preparing && !prepared) {
            preparing = true;
            player.prepareAsync();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        preparing = false;
        prepared = true;
        normalScreenPlay();
        if (playWhenPrepared) {
            play();
        }
    }

    /** 准备好就播放，否则准备好后再播放 */
    public void play() {
        playWhenPrepared = !prepared;
        if (prepared) {
            player.start();
            handler.removeCallbacks(follow);
            handler.post(follow);
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        handler.removeCallbacks(follow);
        if (player != null) {
            player.release();
            player = null;
        }
        preparing = prepared = playWhenPrepared = false;
    }

    public void seekTo(int msec) {
        if (prepared) {
            player.seekTo(msec);
        }
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getCurrentDuration() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** 普通屏：画面占满屏宽，高度按视频比例 */
    public void normalScreenPlay() {
        if (prepared && player.getVideoWidth() > 0) {
            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
            lp.width = ScreenUtils.getScreenW(activity);
            lp.height = lp.width * player.getVideoHeight() / player.getVideoWidth();
            surfaceView.setLayoutParams(lp);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }
}
