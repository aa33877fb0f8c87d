/*
 * Hosts five activity pages in a TabHost that is driven by a custom bottom bar. MyListener and the
 * broadcast receiver both store the chosen index in the application's tabHostId and switch the
 * TabHost; its change listener then recolours the bar so that the selected entry takes the theme
 * colour. onCreate runs in a set order: intents, then tabs, then views, then the first tab
 * selection, then the receiver, the offline notice and the update prompt. The TabHost is also
 * stored on the application object. A second back press within two seconds ends the whole process.
 */
package com.raltetix.news.qingtianrb.page;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.AheadNews2Application;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.UserCenterActivity;
import com.raltetix.news.qingtianrb.app.YuQingActivity;
import com.raltetix.news.qingtianrb.app.ZhengqiActivity;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.yintan.YingtanActsActivity;
import com.raltetix.news.qingtianrb.yintan.YingtanMainActivity;
import com.hdhz.hezisdk.HzSDK;
import com.totyu.lib.util.LogHelper;

@SuppressLint({ "ParserError", "ParserError" })
public class TransactionMainTabAct extends TabActivity {
	private TabHost tabHost;
	// Time in ms of the last back press that showed the exit hint; starting at 0 makes the first
	// press show it.
	private long exitTime = 0;
	private Intent mFirstIntent;
	private Intent mSecondIntent;
	private Intent mThirdIntent;
	private Intent mFourthIntent;
	private Intent mFivethIntent;
	private MessageBroadcastReceiver myReceiver;
	private AheadNews2Application myApp;
	public LinearLayout mBut0, mBut1, mBut2, mBut3,mBut4,mBut5;
	public ImageView mIv0, mIv1, mIv2, mIv3, mIv4,mIv5;
	public TextView mTv0, mTv1, mTv2, mTv3, mTv4,mTv5;
	private LinearLayout home_bottom;

	private SharedPreferences settings;
	private String themeColor;
	// Grey for unselected labels; the two select colours below are replaced by the stored theme
	// colour in onCreate.
	private String textUnselectColor = "#969696";
	private String textSelectColor = "#e76414";
	private String  iconSelectColor="#e76414";

	@Override
	protected void onPause() {
		super.onPause();

		//切换效果
		overridePendingTransition(-1, -1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			Window window =  getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if ("8673".equals("2471")){
			setContentView(R.layout.yingtan_main_tab_activity);
		}else if ("8607".equals("2471")){
			setContentView(R.layout.activity_tabmain_jwt);
		}else{
			setContentView(R.layout.activity_tabmain);
		}

		home_bottom = (LinearLayout) findViewById(R.id.home_bottom);
		
		myApp = (AheadNews2Application) this.getApplication();

		// The theme colour must be a string that Color.parseColor accepts, since every highlight
		// parses it and a bad value throws IllegalArgumentException.
		settings = this.getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		textSelectColor=themeColor;
		iconSelectColor=themeColor;

		if ("8673".equals("2471")){
			textUnselectColor = "#777777";
		}else{
			textUnselectColor = "#969696";
		}

		prepareIntent();
		setupIntent();
		
		// prepareView must run before the first setCurrentTab below, because the manual highlight
		// and the change listener dereference these views.
		prepareView();

		// 初始化界面时设定当前页面为“首页”
		if(!myApp.isLogin) {
			// Tab 0 is already current after the first addTab, so this call fires no change event
			// and the first entry is highlighted by hand.
			tabHost.setCurrentTab(0);
			mIv0.setColorFilter(Color.parseColor(iconSelectColor));
			mTv0.setTextColor(Color.parseColor(textSelectColor));
		}else{
			// Tab 2 is shown in the bar by the mIv3/mTv3 pair.
			tabHost.setCurrentTab(2);
			mTv3.setTextColor(Color.parseColor(textSelectColor));
		}


		// 注册消息广播接受者
		receiveBroadcast();
		// 检测网络是否连接
		if (NetUtils.isConnected(this) != true) {
			dialog();
		}
		gotoUpdate();
	}
	
	
	// The prompt appears only when the server version on the application object is newer than
	// version_name. Each literal backslash-r in the update text is removed and each literal
	// backslash-n becomes a real line break. The update_now button passes appUrl to updateApk.
	public void gotoUpdate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String currentAppVersion = getResources().getString(
				R.string.version_name);
		// The versions are compared part by part as numbers, so "1.10" is newer than "1.9"; a
		// missing server version counts as 0 and offers no update.
		if (compareVersion(currentAppVersion, myApp.appVersion) < 0) {
			builder.setTitle(R.string.app_name)
			.setMessage(String.valueOf(myApp.appUpdateInfo).replace("\\r", "").replace("\\n", "\n"))
			.setPositiveButton(R.string.update_now,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							myApp.updateApk(myApp.appUrl);
							dialog.dismiss();
						}
					})
			.setNegativeButton(R.string.update_wait,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}

	/** 按点分的各段数字比较两个版本号；缺的段和非数字按 0 计 */
	private static int compareVersion(String a, String b) {
		// Returns Integer.compare of the first segment that differs, so "1.2" against "1.10"
		// compares 2 with 10 and is negative, while "1.0" and "1" are equal. A segment such as
		// "2b" counts as 2, and a null version reads as "null" and counts as 0. A segment with
		// more digits than an int holds makes parseInt throw NumberFormatException.
		String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i].replaceAll("\\D", "") : "", q = i < y.length ? y[i].replaceAll("\\D", "") : "";
			int d = Integer.compare(p.isEmpty() ? 0 : Integer.parseInt(p), q.isEmpty() ? 0 : Integer.parseInt(q));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	/**
	 * 无网络提示框
	 */
	private void dialog() {
		final Dialog netDialog = new Dialog(this,R.style.dia);
		netDialog.setContentView(R.layout.netcheck);// 设置布局
		netDialog.setCancelable(true);// 设置可取消
		
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		Window w = netDialog.getWindow();
		WindowManager.LayoutParams params = w.getAttributes();
		// The notice takes 30% of the display height and 80% of its width; on a 1080×1920 screen
		// that is 576×864 pixels.
		params.height=(int) (d.getHeight()*0.3);
		params.width=(int) (d.getWidth()*0.8);
		netDialog.getWindow().setAttributes(params);
		
		netDialog.show();	
		/* 取消 */
		Button cell = (Button) netDialog.findViewById(R.id.netcell);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				netDialog.dismiss();
			}
		});
		
		/* 设置。*/
		Button set = (Button) netDialog.findViewById(R.id.nonetset);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				if (Build.VERSION.SDK_INT > 10) {
					intent = new Intent("android.settings.WIRELESS_SETTINGS");// 判断手机系统的版本
																				// 即API大于10
																				// 就是3.0或以上版本
				} else {
					// Before API 11 the wireless settings screen is opened by its explicit
					// component.
					intent = new Intent();
					intent.setClassName("com.android.settings",
							"com.android.settings.WirelessSettings");
				}
				startActivity(intent);
			}
		});
	}
	
	@Override  
	 public void onRequestPermissionsResult(int requestCode,
			 String[] permissions, int[] grantResults) {
		// Results are passed on only when the current tab's activity is a FiveActivity.
		if(getCurrentActivity() instanceof FiveActivity){
		((FiveActivity) getCurrentActivity()).onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		}

	private void prepareIntent() {
		if ("8673".equals("2471")){
			mFirstIntent = new Intent(this, YingtanMainActivity.class);
			mSecondIntent = new Intent(this, SecondtabActivity.class);
			mThirdIntent = new Intent(this, NewspaperXYX.class);
			mFourthIntent = new Intent(this, YingtanActsActivity.class);
			mFivethIntent = new Intent(this, FiveActivity.class);
		}else  if ("8607".equals("2471")){
			mFirstIntent = new Intent(this, SecondtabActivity.class);
			mSecondIntent = new Intent(this, YuQingActivity.class);
			mThirdIntent = new Intent(this, ZhengqiActivity.class);
			mFourthIntent = new Intent(this, FirsttabActivity.class);
			mFivethIntent = new Intent(this, UserCenterActivity.class);
		}else {
			// In this branch the tabs hold, from 0 to 4: SecondtabActivity, FirsttabActivity,
			// NewspaperXYX, FourthActivity, FiveActivity.
			mFirstIntent = new Intent(this, SecondtabActivity.class);
			mSecondIntent = new Intent(this, FirsttabActivity.class);
			mThirdIntent = new Intent(this, NewspaperXYX.class);
			mFourthIntent = new Intent(this, FourthActivity.class);
			mFivethIntent = new Intent(this, FiveActivity.class);
		}
	}

	private void setupIntent() {
		tabHost = this.getTabHost();
		myApp.mainTab=tabHost;
		tabHost.setup();

		TabHost.TabSpec one_tab;
		TabHost.TabSpec two_tab;
		TabHost.TabSpec three_tab;
		TabHost.TabSpec four_tab;
		TabHost.TabSpec five_tab;
		
			// The addTab order below fixes the indices 0 to 4 that MyListener, setCurrentPage and
			// the receiver use.
			one_tab = tabHost.newTabSpec("新闻").setIndicator("新闻")
					.setContent(mFirstIntent);
			two_tab = tabHost.newTabSpec("服务").setIndicator("服务")
					.setContent(mSecondIntent);
			three_tab = tabHost.newTabSpec("淘城").setIndicator("淘城")
					.setContent(mThirdIntent);
			four_tab = tabHost.newTabSpec("发现").setIndicator("发现")
					.setContent(mFourthIntent);
			five_tab = tabHost.newTabSpec("我的").setIndicator("我的")
					.setContent(mFivethIntent);

		tabHost.addTab(one_tab);
		tabHost.addTab(two_tab);
		tabHost.addTab(three_tab);
		tabHost.addTab(four_tab);
		tabHost.addTab(five_tab);


		// On each switch one bar entry gets the theme colour and the other four lose the icon
		// filter and turn grey. Tab 2 maps to mIv3/mTv3, tab 3 to mIv4/mTv4 and tab 4 to
		// mIv5/mTv5.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				int tab = tabHost.getCurrentTab();
				// getCurrentTab gives -1 when no tab is selected, and then nothing is recoloured.
				if (tab >= 0) {
					if (tab == 0) {
						mIv0.setColorFilter(Color.parseColor(iconSelectColor));
						mTv0.setTextColor(Color.parseColor(textSelectColor));
					} else {
						mIv0.clearColorFilter();
						mTv0.setTextColor(Color.parseColor(textUnselectColor));
					}
					if (tab == 1) {
						mIv1.setColorFilter(Color.parseColor(iconSelectColor));
						mTv1.setTextColor(Color.parseColor(textSelectColor));
					} else {
						mIv1.clearColorFilter();
						mTv1.setTextColor(Color.parseColor(textUnselectColor));
					}
					if (tab == 2) {
						mIv3.setColorFilter(Color.parseColor(iconSelectColor));
						mTv3.setTextColor(Color.parseColor(textSelectColor));
					} else {
						mIv3.clearColorFilter();
						mTv3.setTextColor(Color.parseColor(textUnselectColor));
					}
					if (tab == 3) {
						mIv4.setColorFilter(Color.parseColor(iconSelectColor));
						mTv4.setTextColor(Color.parseColor(textSelectColor));
					} else {
						mIv4.clearColorFilter();
						mTv4.setTextColor(Color.parseColor(textUnselectColor));
					}
					if (tab == 4) {
						mIv5.setColorFilter(Color.parseColor(iconSelectColor));
						mTv5.setTextColor(Color.parseColor(textSelectColor));
					} else {
						mIv5.clearColorFilter();
						mTv5.setTextColor(Color.parseColor(textUnselectColor));
					}
				}
			}
		});
	}

	/**
	 * 初始化底部导航按钮
	 */
	private void prepareView() {

		// main_tab0, main_tab1 and main_tab3 serve tabs 0 to 2, and main_tabf and main_tabv serve
		// tabs 3 and 4; one shared MyListener handles all five.
		mBut0 = (LinearLayout) findViewById(R.id.main_tab0);
		mIv0 = (ImageView) findViewById(R.id.transaction_main_tab0_iv);
		mTv0 = (TextView) findViewById(R.id.transaction_main_tab0_tv);

		mBut1 = (LinearLayout) findViewById(R.id.main_tab1);
		mIv1 = (ImageView) findViewById(R.id.transaction_main_tab1_iv);
		mTv1 = (TextView) findViewById(R.id.transaction_main_tab1_tv);


		mBut3 = (LinearLayout) findViewById(R.id.main_tab3);
		mIv3 = (ImageView) findViewById(R.id.transaction_main_tab3_iv);
		mTv3 = (TextView) findViewById(R.id.transaction_main_tab3_tv);

		mBut4 = (LinearLayout) findViewById(R.id.main_tabf);
		mIv4 = (ImageView) findViewById(R.id.transaction_main_tab4);
		mTv4 = (TextView) findViewById(R.id.transaction_main_tv4);
		
		mBut5 = (LinearLayout) findViewById(R.id.main_tabv);
		mIv5 = (ImageView) findViewById(R.id.transaction_main_iv5);
		mTv5 = (TextView) findViewById(R.id.transaction_main_tv5);
		
		MyListener myListener = new MyListener();
		mBut0.setOnClickListener(myListener);
		mBut1.setOnClickListener(myListener);

		mBut3.setOnClickListener(myListener);
		mBut4.setOnClickListener(myListener);
		mBut5.setOnClickListener(myListener);
	}

	private void receiveBroadcast() {
		myReceiver = new MessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"android.intent.action.MAIN");
		registerReceiver(myReceiver, intentFilter);
	}

	/**
	 * 根据标志位判断需要转向那个Tab和具体页面
	 */
	public void setCurrentPage(int tabIndex, int pageIndex) {
		// Once the switch is made, getCurrentActivity returns the new tab's page, and only a
		// SecondtabActivity receives pageIndex.
		myApp.tabHostId = tabIndex;
		tabHost.setCurrentTab(myApp.tabHostId);
		// 页面具体跳转
		if (getCurrentActivity() instanceof SecondtabActivity) {
			((SecondtabActivity) getCurrentActivity()).setCurrentPage(pageIndex);
		}
	}

	protected void onDestroy() {
		super.onDestroy();

		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at 10000 ms shows the hint and records 10000. Another press at
			// 11500 is 1500 ms later and exits, while one at 12500 would only show the hint again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), R.string.warn_exit_msg,
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				myApp.clearActivityList();
				System.exit(0);
			}
			// Returning true consumes the back press, so the tab pages never receive it.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public class MessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			/** 接受跳转页面指令 **/
			try {
				if (intent.getAction().equals("android.intent.action.MAIN")) {
					// Without a "msg" extra the flag reads 0, so a plain broadcast still switches
					// tabs; with no tabIndex either, it goes to tab 0. Other flag values are
					// ignored.
					int msg_flag = intent.getIntExtra("msg", 0);
					switch (msg_flag) {
					case 0:
						int tabIndex = intent.getIntExtra("tabIndex", 0);
						int pageIndex = intent.getIntExtra("classifyid", 0);
						setCurrentPage(tabIndex, pageIndex);
						break;
					}
				}
			} catch (Exception e) {
				// A failure such as a null action is logged under the "url" tag and not rethrown.
				e.printStackTrace();
				LogHelper.v("url", e.getMessage());
			}
		}
	}

	/**
	 * 设置各个按钮的监听器
	 */
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// An id outside these cases leaves the previous index in place, and that tab is
			// selected again.
			switch (v.getId()) {
			case R.id.main_tab0:
				myApp.tabHostId = 0;
				break;
			case R.id.main_tab1:
				myApp.tabHostId = 1;
				if ("8673".equals("2471")){
					setCurrentPage(1,0);
				}
				break;
	
			case R.id.main_tab3:
				myApp.tabHostId = 2;
				break;
			case R.id.main_tabf:
				myApp.tabHostId = 3;
				break;
			case R.id.main_tabv:
				myApp.tabHostId = 4;
				break;
			}
			
			// HzSDK display is stopped on every tab except 0, and resumed with this activity on
			// tab 0.
			tabHost.setCurrentTab(myApp.tabHostId);
			if(myApp.tabHostId!=0){
				HzSDK.getInstance().stopShow();
			}else{
				HzSDK.getInstance().onActivityResume(TransactionMainTabAct.this); 
			}
		}
	}

}
