/*
 * Shows a paged list of life-service entries for the category passed in the "CLASSFYID" extra,
 * with pull-to-refresh, load-more on scroll, and links to search, submit and detail screens.
 * getData starts a GetListTask: onPreExecute sets pageIndex, doInBackground sends the category and
 * page to the list endpoint, and onPostExecute merges rows into the datas list the adapter reads,
 * then shows either the empty-content header or the more-footer. A call request from the adapter
 * stores the number in phoneNum and asks for CALL_PHONE; both the request callback and
 * onRequestPermissionsResult end in toCall.
 */
package com.raltetix.news.qingtianrb.yintan.life;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.util.RequestPermissionUtil;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.view.NoContentView;
import com.raltetix.news.qingtianrb.yintan.adapter.LifeServiceListAdapter;
import com.raltetix.news.qingtianrb.yintan.param.YingtanLifeParam;
import com.raltetix.news.qingtianrb.yintan.result.YingtanLifeResult;
import com.raltetix.news.qingtianrb.yintan.result.YingtanLifeResult.Model;
import com.raltetix.news.qingtianrb.yintan.util.IsLoginUtil;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LifeServiceListActivity extends BaseActivity {

	private LifeServiceListAdapter adapter;
	private TextView back;
	/**
	 * Pages count from 1; the initial 0 is overwritten by the first refresh before any request.
	 */
	private int pageIndex = 0;
	/**
	 * The same list is handed to the adapter, so clearing or appending here changes what the list
	 * shows once notifyDataSetChanged is called.
	 */
	private List<Model> datas = new ArrayList<YingtanLifeResult.Model>();
	private MyRefreshListView listView;
	private GetListTask getListTask;
	private MoreFooter mFooter;
	/**
	 * Kept so a later refresh can remove the header it added.
	 */
	private View noContent;
	private String themeColor;
	private int classfyid; // 分类id
	/**
	 * Must match the code checked in onRequestPermissionsResult.
	 */
	public static final int REQUEST_PERMISSION_CALLPHONE = 0;
	/**
	 * Held between the call request and the asynchronous permission result.
	 */
	private String phoneNum;//电话号码


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yingtan_life_service_list_activity);

		// 设置状态栏颜色
		themeColor = AppContents.getParameters().getThemeColor();
		// The theme color string is later passed to Color.parseColor, which throws if it is not a
		// valid color.
		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);

		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent.
		classfyid = intent.getIntExtra("CLASSFYID", 0);

		initView();

	}

	private void initView() {

		RelativeLayout title_bg = (RelativeLayout) findViewById(R.id.title_bg);
		title_bg.setBackgroundColor(Color.parseColor(themeColor));

		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		TextView tvSearch = (TextView) findViewById(R.id.search);
		tvSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(LifeServiceListActivity.this, YingtanLifeSearchActivity.class);
				intent.putExtra("CLASSFYID", classfyid);
				startActivity(intent);
			}
		});


		ImageView gotoSubmit = (ImageView) findViewById(R.id.submit);

		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(Color.parseColor(themeColor));
		// Radius in pixels.
		gd.setCornerRadius(135);
		gotoSubmit.setBackgroundDrawable(gd);

		gotoSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LifeServiceListActivity.this, YingtanLifeSubmitActivity.class);
				startActivity(intent);
			}
		});

		listView = (MyRefreshListView) findViewById(R.id.listview);
		initListView();
	}

	private void initListView() {

		adapter = new LifeServiceListAdapter(this, datas);
		listView.setAdapter(adapter);

		listView.instantLoad(this, true);

		mFooter = new MoreFooter(this);
		mFooter.reset();

		// The footer starts detached; onPostExecute attaches it, and its presence is what enables
		// load-more in the scroll listener.
		listView.removeFooterView(mFooter);

		getData(true);
		listView.setOnRefreshHeaderListener(new OnRefreshListener() {
			@Override
			public void onRefresh(boolean... _isRefresh) {

				// Both branches reload from page 1.
				if (_isRefresh == null || _isRefresh.length == 0 || _isRefresh[0]) {
					getData(true);
				} else {
					getData(true);
				}
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) // 滚动停止且到达底部时加载下一页
				{
					// The count includes header and footer rows, e.g. 10 rows plus the footer give
					// 11, so the last visible position must be 10.
					if (view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()) {
						// Load-more fires only when no task is running and the footer is attached,
						// so an empty-result refresh, which shows no footer, disables it.
						if (!isTaskRunninged()) {
							if (listView.getFooterViewsCount() > 0) {
								if (listView.getFooterViewsCount() > 0) {
									getData(false);
								}
							}
						}
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				// Header and footer rows yield null here, so the null check skips them.
				Model model = (Model) adapterView.getItemAtPosition(i);
				if (model != null) {

					Intent intent = new Intent(LifeServiceListActivity.this, YingtanLifeDetailWebview.class);
					Bundle bundle = new Bundle();
					// The model travels as a Serializable extra to the detail screen.
					bundle.putSerializable("MODEL", model);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		//调用拨打电话逻辑
		adapter.setOnCallPhoneListening(new LifeServiceListAdapter.OnCallPhoneListening() {
			@Override
			public void CallPhoneListening(String telphoneNum) {

				phoneNum = telphoneNum;

				RequestPermissionUtil.request(LifeServiceListActivity.this, REQUEST_PERMISSION_CALLPHONE, new RequestPermissionUtil.RequestListener() {
					@Override
					public void callBack() {
						toCall(phoneNum);
					}
				}, Manifest.permission.CALL_PHONE);

			}
		});

	}

	//拨号
	private void toCall(String telphoneNum) {
		// Without a login nothing happens; ACTION_CALL dials immediately and needs CALL_PHONE.
		if (IsLoginUtil.isLogin(this)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + telphoneNum));
			startActivity(intent);
		}
	}

	private boolean isTaskRunninged() {

		// A pending or finished task counts as idle.
		return getListTask != null && getListTask.getStatus() == AsyncTask.Status.RUNNING;
	}

	private void getData(boolean isReflash) {

		// Each call replaces the stored task; a refresh starts even while another task is running.
		getListTask = new GetListTask(isReflash);
		getListTask.execute();
	}

	private class GetListTask extends AsyncTask<Void, URL, YingtanLifeResult> {

		private boolean isReflash;

		public GetListTask(boolean isReflash) {
			this.isReflash = isReflash;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the UI thread before doInBackground reads pageIndex, e.g. after a refresh
			// sets 1, a load-more requests page 2.
			if (isReflash) {
				pageIndex = 1;
			} else {

				mFooter.loading();
				pageIndex++;
			}
		}

		@Override
		protected YingtanLifeResult doInBackground(Void... voids) {

			YingtanLifeParam param = new YingtanLifeParam();
			param.setCityId(0);
			param.setClassifyId(classfyid);
			param.setKeyWords("");
			param.setPageIndex(pageIndex);

			JSONAccessor mAccessor = new JSONAccessor(LifeServiceListActivity.this, 2);
			// The result can be null; onPostExecute checks for that.
			return mAccessor.execute("http://api.news.example/api/ClassifiedAds/GetLifePepsiHomeList", param, YingtanLifeResult.class);
		}

		@Override
		protected void onPostExecute(YingtanLifeResult result) {
			super.onPostExecute(result);

			if (isReflash) {
				// A refresh empties the list before checking the result, so a failed refresh
				// leaves it empty.
				datas.clear();
				adapter.notifyDataSetChanged();
				// The empty-content header is removed only while connected; offline it stays.
				if (NetUtils.isConnected(LifeServiceListActivity.this)) {
					if (noContent != null) {
						listView.removeHeaderView(noContent);
					}
				}
			}
			// For example, a load-more that raised pageIndex from 2 to 3 and then fails brings it
			// back to 2.
			if (!isReflash && (result == null || !"0".equals(result.getCode()))) {
				// A page that did not arrive is asked for again by the next load-more.
				pageIndex--;
			}
			if (result != null) {
				// Rows are appended only when the code is "0". A page that returns no rows still
				// advances pageIndex.
				if ("0".equals(result.getCode())) {

					List<Model> list = result.getData().getLifePepsiList();
					datas.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}
			// Ends the pull-to-refresh state whatever the outcome.
			listView.onRefreshHeaderComplete();
			// The header appears only after a connected refresh with no rows. In every other case
			// the footer is attached once, guarded by the count check, and reset so load-more can
			// fire again.
			if (isReflash && (datas == null || datas.size() == 0) && NetUtils.isConnected(LifeServiceListActivity.this)) {

				noContent = NoContentView.getView(LifeServiceListActivity.this);
				listView.addHeaderView(noContent);
			} else {

				if (listView.getFooterViewsCount() == 0) {

					listView.addFooterView(mFooter);
				}
				mFooter.reset();
			}
			// The toast appears after any load, refresh or load-more, finished while offline.
			if (!NetUtils.isConnected(LifeServiceListActivity.this)) {
				MyToast.showToast(LifeServiceListActivity.this, "网络不给力").show();
			}

		}
	}

	//权限申请回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		if (requestCode == REQUEST_PERMISSION_CALLPHONE) {

			// An empty result array, as when the request is cancelled, is treated as denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				toCall(phoneNum);
			} else {
				Toast.makeText(this, "您未赋予权限，不能拨打电话", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Other request codes are left to the base activity.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}


	}

}
