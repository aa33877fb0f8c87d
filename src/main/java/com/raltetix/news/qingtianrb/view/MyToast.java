package com.raltetix.news.qingtianrb.view;

import android.content.Context;
import android.widget.Toast;

/** 短提示：返回 Toast，由调用方 show()。 */
public class MyToast {
	public static Toast showToast(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}
}
