/*
 * Shows a paged article list with a header of accounts, loading each page through an AsyncTask
 * from the IndexMore endpoint with the session token. A refresh resets the page to 1 and replaces
 * both the articles and the accounts; a load-more, triggered when scrolling stops at the last row,
 * increments the page and only appends articles. After every fetch the header is rebuilt as a
 * pager of grids holding 4 accounts each. On first use with no accounts, a guide overlay points to
 * YingtanZSTActivity. Every launch of that screen uses request code 123, and a result with code
 * 123 triggers a refresh. pageIndex, datas and viewClassList are changed only in onPreExecute and
 * onPostExecute, which run on the UI thread.
 */
package com.raltetix.news.qingtianrb.yintan.zst;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.adapter.SkipNewsDetail;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.yintan.adapter.MoreZwhAdapter;
import com.raltetix.news.qingtianrb.yintan.adapter.PageAdapter;
import com.raltetix.news.qingtianrb.yintan.param.YingtanMainParam;
import com.raltetix.news.qingtianrb.yintan.result.MoreZwhResult;
import com.raltetix.news.qingtianrb.yintan.util.ViewpagerDot;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class YingtanMoreZWHActivity extends BaseActivity {
	private TextView back;
	private MyRefreshListView listView;
	private MoreZwhAdapter adapter;
	private GetListTask getListTask;
	/**
	 * Starts at 0, but the first request is always a refresh, which sets it to 1 before fetching.
	 */
	private int pageIndex = 0;
	/**
	 * Shared by reference with MoreZwhAdapter; onPostExecute mutates it and then calls
	 * notifyDataSetChanged.
	 */
	private List<Article> datas = new ArrayList<>();
	/**footer对象*/
	private MoreFooter mFooter;
	/**
	 * Accounts shown in the header; filled only from refresh responses.
	 */
	private List<MoreZwhResult.ViewClass> viewClassList = new ArrayList<>();
	/**
	 * Kept so the previous header can be removed before a rebuilt one is added.
	 */
	private View headerview;
	private String themeColor;
	private RelativeLayout rlShowGuide;
	private boolean isFristLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yingtan_more_zwh_activity);
		// Read once here; the title bar and every rebuilt header parse this same string with
		// Color.parseColor.
		themeColor = AppContents.getParameters().getThemeColor();
		isFristLogin = AppContents.getParameters().isFristLogin();
		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll,themeColor);
		setShowGuide();
		initView();
	}
	private void setShowGuide(){
		rlShowGuide = (RelativeLayout) findViewById(R.id.rl_show_guide);
		TextView tvMore = (TextView) findViewById(R.id.follow_more_zwh);
		TextView tvGotoFollow = (TextView) findViewById(R.id.goto_follow);
		tvMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three guide listeners clear the first-use flag so the overlay is not shown
				// again; these two also open the account screen with request code 123.
				AppContents.getParameters().setFristLogin(false);
				Intent intent = new Intent(YingtanMoreZWHActivity.this, YingtanZSTActivity.class);
				startActivityForResult(intent, 123);
				rlShowGuide.setVisibility(View.GONE);
			}
		});
		tvGotoFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppContents.getParameters().setFristLogin(false);
				Intent intent = new Intent(YingtanMoreZWHActivity.this, YingtanZSTActivity.class);
				startActivityForResult(intent, 123);
				rlShowGuide.setVisibility(View.GONE);
			}
		});
		rlShowGuide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppContents.getParameters().setFristLogin(false);
				rlShowGuide.setVisibility(View.GONE);
			}
		});
	}

	private void initView() {
		RelativeLayout title_bg = (RelativeLayout) findViewById(R.id.title_bg);
		title_bg.setBackgroundColor(Color.parseColor(themeColor));
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (MyRefreshListView) findViewById(R.id.listview);
		adapter = new MoreZwhAdapter(this, datas);
		listView.setAdapter(adapter);
		listView.instantLoad(this,true);
		//设置底部加载更多view
		mFooter = new MoreFooter(this);
		mFooter.reset();
		//先移除footer
		listView.removeFooterView(mFooter);
		getData(true);
		listView.setOnRefreshHeaderListener(new OnRefreshListener() {
			@Override
			public void onRefresh(boolean... _isRefresh) {
				// Pull-to-refresh always reloads from page 1, whatever flag the header passes.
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
				// 　当不滚动的时候
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 　判断是否滚动到底部
					if (view.getLastVisiblePosition() +1 == view.getAdapter().getCount()) {
						// Load-more starts only after scrolling stops on the adapter's last row,
						// whose count includes header and footer rows, no fetch is running and the
						// footer is attached.
						if (!isTaskRunninged() && listView.getFooterViewsCount() > 0) {
							if (listView.getFooterViewsCount() > 0) {
								getData(false);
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
				// Rows added with single-argument addHeaderView or addFooterView return null data
				// here, so taps on the header or footer are skipped by the null check.
				Article article = (Article) adapterView.getItemAtPosition(i);
				if (article != null) {
					SkipNewsDetail skipNewsDetail = new SkipNewsDetail(
							article, YingtanMoreZWHActivity.this, "", 0L);
					skipNewsDetail.skipNewsDetailActivity();
				}
			}
		});
	}

	/**
	 * Builds a new header on every call. Pages are ceil(size / 4): 9 accounts give ceil(2.25) = 3
	 * pages with dots shown, while 3 accounts give 1 page and the dots are hidden.
	 */
	private View addHeader(List<MoreZwhResult.ViewClass> viewClassList){
		headerview = LayoutInflater.from(this).inflate(R.layout.yingtan_zwh_header, null);
		ImageView line = (ImageView) headerview.findViewById(R.id.line_tag);
		line.setColorFilter(Color.parseColor(themeColor));
		TextView more = (TextView) headerview.findViewById(R.id.more_zwh);
		more.setTextColor(Color.parseColor(themeColor));
		// 创建drawable
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(90);
		gd.setColor(ContextCompat.getColor(this, R.color.white));
		gd.setStroke(1, Color.parseColor(themeColor));
		more.setBackgroundDrawable(gd);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YingtanMoreZWHActivity.this, YingtanZSTActivity.class);
				startActivityForResult(intent, 123);
			}
		});
		ArrayList<GridView> views = new ArrayList<>();
		RelativeLayout relativeLayout = (RelativeLayout) headerview.findViewById(R.id.rl_zwh);
		ViewPager viewPager = (ViewPager) headerview.findViewById(R.id.viewpager);
		LinearLayout dotLinear = (LinearLayout) headerview.findViewById(R.id.dot_linear);
		// With no accounts only the pager area is hidden; the header, with its title row and
		// button, is still returned.
		if (viewClassList == null || viewClassList.size() == 0){
			relativeLayout.setVisibility(View.GONE);
		}
		else {
			int pageSize  = (int) Math.ceil(viewClassList.size() *1.0 / 4);
			if (pageSize < 2){
				dotLinear.setVisibility(View.GONE);
			}
			else {
				dotLinear.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < pageSize; i++) {
				GridView gridView = (GridView) LayoutInflater.from(this).inflate(R.layout.yingtan_gridview, viewPager, false);
				// Each grid gets the full account list plus its page index and page size 4.
				gridView.setAdapter(new MyZwhAdapter(this, viewClassList, i, 4));
				views.add(gridView);
			}
			viewPager.setAdapter(new PageAdapter(views));
			ViewpagerDot.addViewpagerDot(this, viewPager, dotLinear, pageSize);
		}
		return headerview;
	}


	//判断上次的加载的Task是否运行完
	private boolean isTaskRunninged() {
		// Only a RUNNING task counts; a task that is still PENDING does not block a new load-more.
		return (getListTask != null
				&& getListTask.getStatus() == AsyncTask.Status.RUNNING);
	}

	private void getData(boolean isReflash) {
		// A new task is made for each call, since an AsyncTask can be executed only once.
		getListTask = new GetListTask(isReflash);
		getListTask.execute();
	}

	private class GetListTask extends AsyncTask<Void,URL,MoreZwhResult>{
		private boolean isReflash;
		public GetListTask(boolean isReflash) {
			this.isReflash = isReflash;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(isReflash){
				// Refresh starts again at page 1; load-more shows the footer's loading state and
				// moves to the next page before the request.
				pageIndex = 1;
			}else{
				mFooter.loading();
				pageIndex ++;
			}
		}
		@Override
		protected MoreZwhResult doInBackground(Void... voids) {
			YingtanMainParam param = new YingtanMainParam();
			param.setPage(pageIndex);
			param.setToken(AppContents.getUserInfo().getSessionId());
			JSONAccessor mAccessor = new JSONAccessor(YingtanMoreZWHActivity.this, 2);
			return mAccessor.execute("http://cmswebv3.newsapp.example/api/Article/IndexMore", param, MoreZwhResult.class);
		}

		@Override
		protected void onPostExecute(MoreZwhResult result) {
			super.onPostExecute(result);
			// Both lists are cleared before the result is checked, so a refresh that returns null
			// leaves the list empty.
			if (isReflash){
				datas.clear();
				viewClassList.clear();
			}
			if(result != null){
				if(result.getArticleList()!=null){
					datas.addAll(result.getArticleList());
				}
				// Only refresh responses replace the accounts; load-more pages add articles only.
				if (isReflash) {
					if (result.getViewClasss() != null && result.getViewClasss().size() != 0) {
						viewClassList.addAll(result.getViewClasss());
					}
				}
				adapter.notifyDataSetChanged();
			} else if (!isReflash) {
				// 没取到的页下次加载更多时重取
				pageIndex--;
			}

			// The header is replaced after every fetch, including load-more, so it always reflects
			// viewClassList.
			if (headerview != null){
				listView.removeHeaderView(headerview);
			}
			listView.addHeaderView(addHeader(viewClassList));
			// The guide shows only while the first-use flag is still set, after a refresh that
			// left no accounts; every other case hides it.
			if (AppContents.getParameters().isFristLogin()){
				if (isReflash) {
					if (viewClassList == null || viewClassList.size() == 0){
						rlShowGuide.setVisibility(View.VISIBLE);
					} else {
						rlShowGuide.setVisibility(View.GONE);
					}
				}
				else {
					rlShowGuide.setVisibility(View.GONE);
				}
			}else {
				rlShowGuide.setVisibility(View.GONE);
			}
			listView.onRefreshHeaderComplete();
			// Attaches the footer on the first finished fetch and then returns it from loading to
			// its normal state.
			if (listView.getFooterViewsCount() == 0){
				listView.addFooterView(mFooter);
			}
			mFooter.reset();
			// Connectivity is checked after the result arrives, and the toast shows whether or not
			// data came back.
			if (!NetUtils.isConnected(YingtanMoreZWHActivity.this)) {
				MyToast.showToast(YingtanMoreZWHActivity.this, "网络不给力").show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A refresh runs only when the account screen returns with result code 123 to request code
		// 123.
		if (requestCode == 123 && resultCode == 123){
			getData(true);
		}
	}
}
