/*
 * Runs a user profile page that switches between a signed-in view and a signed-out view based on
 * the session id held by AppContents. On each resume, a non-empty session id starts UserTokenTask,
 * which fetches the profile in the background. Its result fills the header views and caches the
 * profile strings in fields. An empty session id resets the header instead. The login/logout label
 * kept in loginorexit is read later by onClick to decide whether leaving the page must also clear
 * stored credentials. onActivityResult handles scanner results under request code 1 and refetches
 * the profile whenever a child screen returns result code 6; pull-to-refresh also refetches after
 * a delay.
 */
package com.raltetix.news.qingtianrb.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.adapter.SharePage;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.data.GetUserInfoResult;
import com.raltetix.news.qingtianrb.net.ScanNewsTask;
import com.raltetix.news.qingtianrb.page.MineCollectActivity;
import com.raltetix.news.qingtianrb.page.TalkaboutActivity;
import com.raltetix.news.qingtianrb.pullto.PullToRefreshLayout;
import com.raltetix.news.qingtianrb.util.CommonUtils;
import com.raltetix.news.qingtianrb.util.CustomDialog;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.CircleTransform;
import com.bumptech.glide.Glide;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.totyu.lib.communication.http.JSONAccessor;

import java.io.File;
import java.math.BigDecimal;
import java.net.URL;

/**
 * Every clickable row is wired in initview to this activity, and onClick tells them apart by view
 * id.
 */
public class UserCenterActivity extends SlipRightActivity implements View.OnClickListener {
	private FrameLayout titleBg;
	private ImageView back;
	//头像
	private ImageView imghead;
	/**
	 * Holds the card image from the profile's QR code field; tapping it only shows the coming-soon
	 * notice.
	 */
	private ImageView imgcare;
	private ImageView imgaddress;
	//昵称
	private TextView nickname;
	//登录或退出
	private TextView text_exit;
	//职位
	private TextView post;
	//公司
	private TextView company;
	//地址
	private TextView address;
	private TextView friendcount;
	/**
	 * Shows the cache size in megabytes as formatted by fetch(), both at startup and again after
	 * clearing.
	 */
	private TextView textcache;
	private LinearLayout exit;
	private LinearLayout head;
	//工作
	private LinearLayout linearinfor;
	private LinearLayout linearaddress;
	//朋友
	private LinearLayout friend;
	//收藏
	private LinearLayout collection;
	//回复
	private LinearLayout comment;
	//扫描二维码
	private LinearLayout sweep;
	//推荐
	private LinearLayout recommend;
	//清除
	private LinearLayout clear;
	//帮助
	private LinearLayout help;
	//关于
	private LinearLayout about;
	/**
	 * Kept as a field rather than a local so the button listeners created in reloginDialog can
	 * dismiss it.
	 */
	private Dialog dialog1;
	private SharedPreferences settings;
	private String themeColor;
	/**
	 * Holds the label text shown on the exit row; it is set to the logout label only after a
	 * successful profile fetch, and the exit case compares against exactly that string.
	 */
	private String loginorexit;
	/**
	 * The profile strings from here to strcity are overwritten by each successful fetch and
	 * forwarded as extras when the header row opens MyInforMationActivity; before any fetch
	 * completes they hold their default values.
	 */
	private String realName;
	private String user_Name;
	private String strimage;
	private String strjob;
	private String strcompany;
	private String strphone;
	private String strcity;
	/**
	 * Appended after the invite-code prefix in the recommend dialog.
	 */
	private String inviteCode;
	//分享相关的参数
	private QQShare mQQShare = null;
	private QQAuth mQQAuth;
	private Tencent mTencent;
	private IWXAPI api;
	/**
	 * These share fields and imageurl are passed unchanged to every SharePage built in
	 * recommendDialog.
	 */
	private String description;
	private String Url;
	private String activityName;
	private String shareUrl;
	private String imageurl = "";
	public static File file;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		// This preferences file also holds the saved credentials removed on logout and the
		// "uptime" value reset when the cache is cleared.
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// initdata passes this value to Color.parseColor, so the stored value must be a color
		// string that method accepts.
		themeColor = settings.getString("ThemeColor", "");
		View view = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, view,themeColor);

		// initview must run first because initdata uses titleBg, which only initview assigns.
		initview();
		initdata();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every return to the foreground, so profile edits made in child screens
		// appear without a manual refresh.
		if (AppContents.getUserInfo().getSessionId().length() > 0) {
			new UserTokenTask().execute();
		} else {
			imghead.setImageDrawable(getResources().getDrawable(R.drawable.pic));
			nickname.setText("立即登录");
			friendcount.setText("0");
			linearinfor.setVisibility(View.GONE);
			linearaddress.setVisibility(View.GONE);
			loginorexit = "登录";
			text_exit.setText(loginorexit);
		}

	}
	/**
	 * doInBackground runs off the main thread; onPostExecute runs on the UI thread and is the only
	 * place profile views are written from a fetch.
	 */
	private class UserTokenTask extends AsyncTask<URL, Void, GetUserInfoResult> {
		// Do the long-running work in here
		protected GetUserInfoResult doInBackground(URL... urls) {
			JSONAccessor mAccessor = new JSONAccessor(UserCenterActivity.this, 2);
			// The session id travels as the Token query parameter, unencoded.
			final String GET_USER_INFO_URL = "https://api.example/api/User/GetUserinfoByToken?Token=" + AppContents.getUserInfo().getSessionId();
			return mAccessor.execute(GET_USER_INFO_URL, null, GetUserInfoResult.class);
		}
		protected void onPostExecute(GetUserInfoResult result) {
			super.onPostExecute(result);
			if (result != null) {
				int Code = result.getCode();
				// Integer division treats every code from 40000 to 49999 as a session problem; for
				// example, 40101 / 10000 gives 4, so the relogin dialog opens.
				if (Code / 10000 == 4) {
					result.getMessage();
					reloginDialog();
				} else if (Code == 0) {
					if (result.getData() != null) {
						// The display name prefers the real name, then the user name, and
						// otherwise clears the field.
						realName=result.getData().getUser_RealName();
						if(realName.length()>0){
							nickname.setText(realName);
						}else {
							user_Name=result.getData().getUser_Name();
							if (user_Name.length()>0){
								nickname.setText(user_Name);
							}else {
								nickname.setText("");
							}
						}

						strimage=result.getData().getImage();
						// An empty image string, or one equal to the image_xs string resource,
						// falls back to the default avatar drawable.
						if(!"".equals(strimage) && strimage.length() > 0 && !strimage.equals(getResources().getString(R.string.image_xs))) {
							// CircleTransform crops the loaded avatar to a circle before it is
							// placed in imghead.
							Glide.with(UserCenterActivity.this).load(strimage).crossFade().transform(new CircleTransform(UserCenterActivity.this)).into(imghead);
						}else {
							imghead.setImageDrawable(getResources().getDrawable(R.drawable.pic));
						}String cardimg=result.getData().getQRCodeImage();
						if(cardimg!=null&&cardimg.length()>0&& !cardimg.equals(getResources().getString(R.string.image_xs))) {
							Glide.with(UserCenterActivity.this).load(cardimg)
									.crossFade()
									.into(imgcare);
						}else {
							imgcare.setImageDrawable(getResources().getDrawable(R.drawable.information_card));
						}
						// The exit row now reads as logout, which routes the next tap on it
						// through the credential-clearing branch in onClick.
						loginorexit="退出";
						text_exit.setText(loginorexit);

						//职位、公司、电话、地址
						strjob=result.getData().getJob();
						strcompany=result.getData().getCompany();
						strphone=result.getData().getMobilePhone();
						strcity=result.getData().getUser_Addr();
						post.setText(strjob);
						company.setText(strcompany);
						address.setText(strcity);
						// Because && binds tighter than ||, the info row is shown when either side
						// of the || holds; otherwise it is hidden.
						if(!"".equals(strjob)&& strjob.length() > 0 ||!"".equals(company)&& company.length() > 0){
							linearinfor.setVisibility(View.VISIBLE);
						}else {
							linearinfor.setVisibility(View.GONE);
						}

						// The address row is shown only for a non-empty city.
						if(!"".equals(strcity)&& strcity.length() > 0 ){
							linearaddress.setVisibility(View.VISIBLE);
						}else {
							linearaddress.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	private void initview(){
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		back = (ImageView) findViewById(R.id.my_back);
		// The pull-to-refresh container is not kept in a field; its listener receives the layout
		// as an argument instead.
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(new MyListener());
		imghead = (ImageView) findViewById(R.id.img_head);
		imgcare = (ImageView) findViewById(R.id.img_card);
		imgaddress = (ImageView) findViewById(R.id.img_address);
		nickname = (TextView) findViewById(R.id.text_nickname);
		post = (TextView) findViewById(R.id.text_post);
		company = (TextView) findViewById(R.id.text_company);
		address = (TextView) findViewById(R.id.text_address);
		friendcount = (TextView) findViewById(R.id.text_friendcount);
		textcache = (TextView) findViewById(R.id.text_cache);
		// The cache label is computed once here; after that, only clearmessage refreshes it.
		textcache.setText(fetch() + " M");
		text_exit = (TextView) findViewById(R.id.text_exit);
		exit = (LinearLayout) findViewById(R.id.linear_exit);
		head = (LinearLayout) findViewById(R.id.linear_head);
		linearinfor = (LinearLayout) findViewById(R.id.linear_infor);
		linearaddress = (LinearLayout) findViewById(R.id.linear_address);
		friend = (LinearLayout) findViewById(R.id.linear_friend);
		collection = (LinearLayout) findViewById(R.id.linear_collection);
		comment = (LinearLayout) findViewById(R.id.linear_comment);
		sweep = (LinearLayout) findViewById(R.id.linear_sweep);
		recommend = (LinearLayout) findViewById(R.id.linear_recommend);
		clear = (LinearLayout) findViewById(R.id.linear_clear);
		help = (LinearLayout) findViewById(R.id.linear_help);
		about = (LinearLayout) findViewById(R.id.linear_about);

		// Each view registered here must have a matching case in onClick; an id with no case does
		// nothing.
		back.setOnClickListener(this);
		exit.setOnClickListener(this);
		friend.setOnClickListener(this);
		imgcare.setOnClickListener(this);
		head.setOnClickListener(this);
		collection.setOnClickListener(this);
		comment.setOnClickListener(this);
		sweep.setOnClickListener(this);
		recommend.setOnClickListener(this);
		clear.setOnClickListener(this);
		help.setOnClickListener(this);
		about.setOnClickListener(this);
	}

	private void initdata(){
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//个人信息
			case R.id.linear_head:
				// isLogin(0) opens LoginActivity with request code 0 when there is no session and
				// returns false, so the profile screen only opens for a signed-in user.
				if(isLogin(0)) {
					Intent headintent=new Intent(UserCenterActivity.this,MyInforMationActivity.class);
					headintent.putExtra("MY_INFORMATION_USERNAME",user_Name);
					headintent.putExtra("MY_INFORMATION_REALNAME",realName);
					headintent.putExtra("MY_INFORMATION_HEAD",strimage);
					headintent.putExtra("MY_INFORMATION_COMPANY",strcompany);
					headintent.putExtra("MY_INFORMATION_POST",strjob);
					headintent.putExtra("MY_INFORMATION_PHONE",strphone);
					headintent.putExtra("MY_INFORMATION_CITY",strcity);
					startActivity(headintent);
				}

				break;
			//本界面消失
			case R.id.my_back:
				this.finish();
				break;
			//我的名片
			case R.id.img_card:
				// The card image and friend rows share the same coming-soon dialog.
				promptdialog();
				break;
			//他的信息
			case R.id.linear_friend:
				promptdialog();
				break;
			//我的收藏
			case R.id.linear_collection:
				if (isLogin(0)) {
					Intent collectintent = new Intent(UserCenterActivity.this, MineCollectActivity.class);
					startActivity(collectintent);
				}
				break;
			//我的评论
			case R.id.linear_comment:
				if (isLogin(0)) {
					Intent commentintent = new Intent(UserCenterActivity.this, TalkaboutActivity.class);
					startActivity(commentintent);
				}
				break;
			//扫一扫
			case R.id.linear_sweep:

				// Request code 1 marks the scanner, and onActivityResult keys its scan handling on
				// this code.
				Intent intents = new Intent(UserCenterActivity.this, CaptureActivity.class);
				startActivityForResult(intents, 1);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

				break;
			//推荐
			case R.id.linear_recommend:
				if (isLogin(0)) {
					recommendDialog();
				}
				break;
			//清除
			case R.id.linear_clear:
				clearmessage();
				break;
			//帮助
			case R.id.linear_help:
				Intent helpintent=new Intent(UserCenterActivity.this,HelpActivity.class);
				startActivity(helpintent);
				break;
			//关于
			case R.id.linear_about:
				Intent it = new Intent(UserCenterActivity.this, AboutActivity.class);
				startActivityForResult(it, 0);
				break;
			//退出或登录
			case R.id.linear_exit:
				// In logout mode, the in-memory login info and the saved name and password are
				// cleared before LoginActivity opens; otherwise LoginActivity just opens. Both
				// branches use request code 0.
				if ("退出".equals(loginorexit)) {
					AppContents.getUserInfo().clearLoginInfo();
					SharedPreferences.Editor editor = settings.edit();
					editor.remove("dataname");
					editor.remove("datapwd");
					// commit writes synchronously, so the credentials are gone before the login
					// screen starts.
					editor.commit();
					Intent exitintent = new Intent(UserCenterActivity.this, LoginActivity.class);
					startActivityForResult(exitintent, 0);
					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					break;
				}else {
					Intent tointent = new Intent(UserCenterActivity.this, LoginActivity.class);
					startActivityForResult(tointent, 0);
					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					break;
				}
		}
	}
	/**
	 * Shows a one-button notice that the feature is coming soon; the button only dismisses it.
	 */
	private void promptdialog() {
		CustomDialog.Builder builder = new
				CustomDialog.Builder(UserCenterActivity.this);
		builder.setMessage("此功能近期开放，敬请期待~");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}});
		builder.create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultText stays empty when the child returns no data or no scan extra.
		String resultText = "";
		if (data != null && data.hasExtra("INTENT_SCAN_CODE_RESULT"))
			resultText = data.getStringExtra("INTENT_SCAN_CODE_RESULT");
		// 处理扫描结果
		if (requestCode == 1) {
			switch (resultCode) {
				case 1:

					new ScanNewsTask(this).execute(resultText);
					break;
				case 2:
					Intent browserIntent = new Intent();
					browserIntent.setClass(this, WebServiceActivity.class);
					browserIntent.putExtra("INTENT_LINK_URL",
							resultText);
					browserIntent.putExtra("INTENT_LINK_TITLE",
							this.getString(R.string.browser));
					startActivity(browserIntent);
					break;
				case 3:
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle(R.string.app_name);
					dialog.setMessage(resultText);
					dialog.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});

					dialog.show();

					break;
				default:
					break;
			}
		}

		// This check ignores requestCode, so any child finishing with result code 6 triggers a
		// profile refetch.
		switch (resultCode){
			//重新登录回来
			case 6:
				new UserTokenTask().execute();
				break;
			default:
				break;

		}
	}
	//清除缓存
	private void clearmessage() {
		CustomDialog.Builder builder = new
				CustomDialog.Builder(this);
		builder.setMessage("是否清除缓存？");
		builder.setTitle("缓存清除");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				deleteDatabase("webview.db");
				deleteDatabase("webviewCache.db");
				CommonUtils.cleanCache();
				getHelper().delTable(getHelper().getReadableDatabase(), getHelper().getConnectionSource());
				AppContents.getPreferences().setClearNewsTop(true);
				AppContents.getPreferences().setClearPhotoTop(true);
				textcache.setText(fetch() + " M");
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("uptime",0);
				editor.commit();
				dialog.dismiss();
			}});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * Converts the cache size from bytes to megabytes, rounded half-up to two decimals; a size of
	 * zero or less yields "0".
	 */
	private String fetch() {
		String s;
		if (CommonUtils.getCacheSize() > 0) {
			// Worked example: 1,234,567 bytes divided by 1024 twice gives about 1.1774, which
			// rounds to 1.18. A size of 5,767,168 bytes gives exactly 5.5, printed as "5.5"
			// because String.valueOf(double) drops trailing zeros.
			Double Value = Double.valueOf(String.valueOf(CommonUtils.getCacheSize())) / 1024 / 1024;
			double cache = new BigDecimal(Value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			s = String.valueOf(cache);
		} else {
			s = "0";
		}
		return s;

	}
	/**
	 * Creates the QQ auth and share objects on every call, then shows a full-width share sheet
	 * whose rows each dismiss the sheet and start one share target.
	 */
	private void recommendDialog() {
		// 创建Tencent实例
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				UserCenterActivity.this);
		mQQShare = new QQShare(UserCenterActivity.this, mQQAuth.getQQToken());
		// 依附上下文
		View view = getLayoutInflater().inflate(R.layout.act_showdialog, null);
		// 创建对话框
		final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		// The content view matches the parent's width and wraps its height, so the sheet's size
		// follows the act_showdialog layout.
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// 获得dialog的window窗口
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		// 获得window窗口的属性
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置窗口的高和宽
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 设置窗口显示
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		// The sheet's child views are looked up on the dialog after show().
		ImageView shut = (ImageView) dialog.findViewById(R.id.shutquit);

		shut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 邀请码
		TextView inviteCodeText = (TextView) dialog.findViewById(R.id.qqm);
		inviteCodeText.setText(getResources().getString(R.string.zhiyqm) + inviteCode);

		// 微信好友
		RelativeLayout weixin_item = (RelativeLayout) dialog
				.findViewById(R.id.hweixin_click);
		weixin_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every share row builds an identical SharePage from the activity's share fields;
				// only the share method called afterwards differs.
				dialog.dismiss();
				SharePage share = new SharePage(UserCenterActivity.this,
						description, activityName,
						Url, imageurl, 14, "");
				share.sharewx();
			}
		});

		// 微信朋友圈
		RelativeLayout weixin_quan = (RelativeLayout) dialog
				.findViewById(R.id.hweixin_penyou);
		weixin_quan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharePage share = new SharePage(UserCenterActivity.this,
						description, activityName,
						Url, imageurl, 14, "");
				share.sharewxcircle();
			}
		});

		// QQ好友
		RelativeLayout qqitem_haoyou = (RelativeLayout) dialog
				.findViewById(R.id.hqq_haoyou);
		qqitem_haoyou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharePage share = new SharePage(UserCenterActivity.this,
						description, activityName,
						Url, imageurl, 14, "");
				share.shareqq();
			}
		});

		// QQ空间
		RelativeLayout qq_space = (RelativeLayout) dialog
				.findViewById(R.id.hkongjian_qq);
		qq_space.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharePage share = new SharePage(UserCenterActivity.this,
						description, activityName,
						Url, imageurl, 14, "");
				share.shareqzone();
			}
		});

		// 新浪微博
		RelativeLayout weibo_sina = (RelativeLayout) dialog
				.findViewById(R.id.hsina_weibo);
		weibo_sina.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharePage share = new SharePage(UserCenterActivity.this,
						description, activityName,
						Url, imageurl, 14, "");
				share.shareSina();
			}
		});

		// 钉钉
		RelativeLayout dingding_item = (RelativeLayout) dialog
				.findViewById(R.id.hdingding);
		dingding_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharePage share = new SharePage(UserCenterActivity.this,
						description, activityName,
						Url, imageurl, 14, "");
				share.shareDingDing();
			}
		});

	}

	/**
	 * 检查是否已登录，未登录则跳转到登录页
	 */
	private boolean isLogin (int _requestCode) {
		boolean loggedIn = true;
		if (AppContents.getUserInfo().getSessionId() == null || AppContents.getUserInfo().getSessionId().length() <= 0) {
			Intent it = new Intent(UserCenterActivity.this, LoginActivity.class);
			startActivityForResult(it, _requestCode);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			loggedIn = false;
		}
		return loggedIn;
	}
	//在其他地方登录
	private void reloginDialog() {
		dialog1 = new Dialog(UserCenterActivity.this,
				R.style.dia);
		dialog1.setContentView(R.layout.device_warn);
		dialog1.setCancelable(true);

		WindowManager m = UserCenterActivity.this.getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog1.getWindow().getAttributes();
		// The window is sized from the display: 20% of its height and 80% of its width, so a
		// 1080x1920 display gives an 864x384 dialog.
		p.height = (int) (d.getHeight() * 0.2);
		p.width = (int) (d.getWidth() * 0.8);
		dialog1.getWindow().setAttributes(p);
		dialog1.show();
		TextView text_up = (TextView) dialog1.findViewById(R.id.device_up);
		text_up.setText(R.string.relogin);
		Button cell = (Button) dialog1.findViewById(R.id.warn_cell);
		cell.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
					dialog1.dismiss();
					// The cancel button opens the login screen only when mApplication.logcode
					// equals 1; in every case it then resets the page to its signed-out state.
					if(mApplication.logcode==1){
						Intent it = new Intent(UserCenterActivity.this, LoginActivity.class);
						startActivityForResult(it, 0);
						overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					}

				imghead.setImageDrawable(getResources().getDrawable(R.drawable.pic));
				nickname.setText("立即登录");
				friendcount.setText("0");
				linearinfor.setVisibility(View.GONE);
				linearaddress.setVisibility(View.GONE);
				loginorexit = "登录";
				text_exit.setText(loginorexit);
				// Clearing the session id makes the next onResume skip the fetch and makes isLogin
				// redirect protected rows to login.
				AppContents.getUserInfo().setSessionId("");

			}
		});

		Button sure = (Button) dialog1.findViewById(R.id.warn_sure);
		sure.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The confirm button goes straight to login with request code 0, leaving the page
				// and the session id unchanged.
				dialog1.dismiss();
				Intent it = new Intent(UserCenterActivity.this, LoginActivity.class);
				startActivityForResult(it, 0);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
		});
	}
	/**
	 * 监听下拉刷新/上拉加载
	 */
	public class MyListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// After 2000 ms the refresh indicator is closed and the profile is fetched again, so
			// the indicator closes before the new data arrives.
			new Handler(){
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.refreshFinish(0);
					new UserTokenTask().execute();
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// Load-more has nothing to fetch and just closes its indicator after 100 ms.
			new Handler(){
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 100);
		}
	}
}
