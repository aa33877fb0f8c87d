package com.raltetix.news.qingtianrb.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Gallery;

/** 轮播 Gallery：startTimer 后每隔几秒翻到下一项，到末尾回到第一项。 */
public class MyGallery extends Gallery {
	private static final long DELAY = 4000;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			if (getCount() > 1) {
				setSelection((getSelectedItemPosition() + 1) % getCount(), true);
			}
			mHandler.postDelayed(this, DELAY);
		}
	};

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startTimer() {
		stopTimer();
		mHandler.postDelayed(mNext, DELAY);
	}

	public void stopTimer() {
		mHandler.removeCallbacks(mNext);
	}
}
