/*
 * Shows the signed-in user's collected articles in a swipe-menu list, fetched page by page from a
 * web API, and lets the user remove one by swiping it. A pull-to-refresh, an idle scroll onto the
 * last row, or a return from the login screen starts a GetArticleTask. Before the request, the
 * task resets or advances mPageIndex; after a failed load-more it rolls the index back. The list
 * listeners cancel a running task before starting a new one. DeleteTask sends a removal request
 * and, on success, drops the article from mArticleList, the same list the adapter shows. A header
 * gallery loops over mTopArticleList and moves a row of dot indicators as it scrolls.
 */
package com.raltetix.news.qingtianrb.apply;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.AheadNews2Application;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.adapter.NewNewsArticleListAdapter;
import com.raltetix.news.qingtianrb.adapter.SkipNewsDetail;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.app.LoginActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.data.CollectNewsResult;
import com.raltetix.news.qingtianrb.newparam.CollectJsonParam;
import com.raltetix.news.qingtianrb.newparam.CollectNewParam;
import com.raltetix.news.qingtianrb.newparam.CollectResult;
import com.raltetix.news.qingtianrb.util.CacheImageLoader;
import com.raltetix.news.qingtianrb.util.CommonMethod;
import com.raltetix.news.qingtianrb.util.ImageLoader;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyGallery;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.view.NoContentView;
import com.raltetix.news.qingtianrb.widget.listview.SwipeMenu;
import com.raltetix.news.qingtianrb.widget.listview.SwipeMenuCreator;
import com.raltetix.news.qingtianrb.widget.listview.SwipeMenuItem;
import com.raltetix.news.qingtianrb.widget.listview.SwipeMenuListView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.DensityUtils;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list, footer and no-content header views, plus the paging state that both tasks and
 * all listeners read and change on the UI thread.
 */
public class CollectNew extends BaseActivity {
	private MoreFooter mFooter;
	private SwipeMenuListView mNewsList;
	private NewNewsArticleListAdapter mNewsListAdapter;
	private CacheImageLoader mImageLoader;
	
	//轮播图
	private View mHeadline;
	private MyGallery mGallery;
	private LinearLayout mPointPhotoLayout;
	private RelativeLayout mPhotoTitleLayout;
	private GetArticleTask mArticleTask;
	protected AheadNews2Application mApplication;
	/** 文章列表所在栏目ID */
	private Long column_getId;
	/** 文章列表所在栏目名称 */
	private String column_name = "";
	private String fortime;
	/** 当前请求的文章的页面起始索引 */
	private int mPageIndex = 0;
	private float mScreenDensity;
	private int mScreenWidth;
	/** 服务推荐文章列表 */
	private List<Article> mTopArticleList = new ArrayList<Article>();
	private List<Article> mArticleList = new ArrayList<Article>();
	/** 投票文章 */
	private Article mVoteArticle;
	private MyGalleryAdapter mMyGalleryAdapter;
	private List<ImageView> mPointImageList = new ArrayList<ImageView>();
	
	public static final String LOG_TAG = "CollectNewItem";
	public static final String TAG = "CollectNewItem";
	/**
	 * The empty-result header view, added after a load or delete leaves nothing to show and
	 * removed again when a refresh starts.
	 */
	private View noContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_new);
		
		mApplication = new AheadNews2Application();
		mFooter = new MoreFooter(this);
		mImageLoader = new CacheImageLoader(this);
		
		
		// findViews must run first because initListView attaches listeners and an adapter to
		// mNewsList.
		findViews();
		initViews();
	}
	private void findViews(){
		mNewsList = (SwipeMenuListView) findViewById(R.id.create_newlist);
		initHeadlineView();
	}

	@Override
	public void onPause() {
		 mGallery.stopTimer();
		super.onPause();
	}
	@Override
	public void onResume() {
		// The gallery timer is started only when there is more than one top article, which is also
		// the only case where the gallery adapter reports its long looping count.
		if(mTopArticleList != null && mTopArticleList.size() >1){
          mGallery.startTimer();
		}
		super.onResume();
	}

	/****初始化轮播图****/
	private void initHeadlineView() {
		mHeadline = View.inflate(this, R.layout.headview_item, null);
		mPhotoTitleLayout = (RelativeLayout) mHeadline.findViewById(R.id.photo_title_layoutt);
		mPointPhotoLayout = (LinearLayout) mHeadline.findViewById(R.id.point_image_layoutt);
		mGallery = (MyGallery) mHeadline.findViewById(R.id.service_galleryt);
		  mMyGalleryAdapter = new MyGalleryAdapter();
		  mGallery.setAdapter(mMyGalleryAdapter);
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The gallery positions run far past the list size, so they are folded back into
				// range; with 3 top articles, position 7 becomes 7 % 3 = 1, and dot 1 is
				// highlighted.
				if (position >= mTopArticleList.size()) {
					position = position % mTopArticleList.size();
					
				}
				// 跑马灯选中后，修改跑马灯点的样式
				for (int i = 0; i < mPointImageList.size(); i++) {
					if (i == position) {
						mPointImageList.get(i).setBackgroundResource(
								R.drawable.point_selected);
					} else {
						mPointImageList.get(i).setBackgroundResource(
								R.drawable.point_unselected);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int item = position;
				// Same folding as in onItemSelected, so a click on any repeated position opens the
				// matching top article.
				if (item >= mTopArticleList.size()) {
					item = item % mTopArticleList.size();
				}
				SkipNewsDetail detail = new SkipNewsDetail(mTopArticleList
						.get(item), CollectNew.this, column_name, column_getId);
				detail.skipNewsDetailActivity();
			}
		});
		
	}
	private void initViews() {
		// 初始化数据
		mTopArticleList.clear();
		mArticleList.clear();
		initListView();
	}
	private void initListView() {
		// 设置ListView刷新监听器
		mNewsList.setOnRefreshHeaderListener(new OnRefreshListener() {
			@Override
			public void onRefresh(boolean... _isRefresh) {
				// Cancelling first means a refresh replaces any pending page load instead of
				// racing it for mArticleList.
				if (isTaskRunninged()) {
					mArticleTask.cancel(true);
				}
				mArticleTask = new GetArticleTask(true);
				mArticleTask.execute();
			}
		});
		// 设置ListView滚动监听器
		mNewsList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling has stopped, the last adapter row
				// (header and footer rows included) is visible, no task is running, and the footer
				// is still attached. The footer is removed after an empty page, which stops
				// further loads.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() + 1 == view
								.getAdapter().getCount() && getLoadCondition()
						&& mNewsList.getFooterViewsCount() > 0) {
					if (isTaskRunninged()) {
						mArticleTask.cancel(true);
					}
					mArticleTask = new GetArticleTask(false);
					mArticleTask.execute();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Do Nothing
			}
		});
		// 设置ListView项跳转事件
		mNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the list's own adapter, which accounts for header offsets;
				// header or footer rows can give null, hence the check.
				Article article = (Article) parent.getItemAtPosition(position);
				if (null != article) {
					// Marks the article as read before the detail screen opens.
					article.setIsReaded(1);
					SkipNewsDetail detail = new SkipNewsDetail(article,
							CollectNew.this, column_name, column_getId);
					detail.skipNewsDetailActivity();
				}
			}
		});
		mNewsListAdapter = new NewNewsArticleListAdapter(this, mArticleList, false);
		mNewsList.setAdapter(mNewsListAdapter);
		CancelCollection();
		mNewsList.instantLoad(this);
	}
	
	/** 删除指定位置的收藏文章 */
	private void delete(Article item,int position) {
		try {
			new DeleteTask(item,position).execute();
		} catch (Exception e) {
		}
	}
	/**取消搜藏**/
	private void CancelCollection() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// 创建删除栏目
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem
						.setBackground(new ColorDrawable(Color.rgb(0xF9, 63, 37)));
				// The button is 90 dp wide, converted to pixels for the current screen.
				deleteItem.setWidth(CommonMethod.dp2px(90, CollectNew.this));
				deleteItem.setTitle("取消收藏");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		mNewsList.setMenuCreator(creator);
		// step 2. listener item click event
		mNewsList
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						Article item = mArticleList.get(position);
						switch (index) {
						// Index 0 is the only menu item the creator adds: the cancel-collection
						// button.
						case 0:
							// delete
							delete(item,position);
							break;
						}
						
						return false;
					}
				});

		// set SwipeListener
		mNewsList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			
			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}
			
			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		// set MenuStateChangeListener
		mNewsList.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
			@Override
			public void onMenuOpen(int position) {
			}

			@Override
			public void onMenuClose(int position) {
			}
		});
		// test item long click
		mNewsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						Toast.makeText(getApplicationContext(),
								position + " long click", Toast.LENGTH_SHORT)
								.show();
						return false;
					}
				});
	}
	/*
	 * 是否允许读取更多数据
	 */
	private boolean getLoadCondition() {
		// The exact negation of isTaskRunninged; both treat a finished or never-started task as
		// idle.
		return mArticleTask == null
				|| mArticleTask.getStatus() != AsyncTask.Status.RUNNING;
	}
	private boolean isTaskRunninged() {
		return mArticleTask != null
				&& mArticleTask.getStatus() == AsyncTask.Status.RUNNING;
	}
	/** 获取文章列表 */
	private class GetArticleTask extends
			AsyncTask<Void, Void, CollectNewsResult> {
		/**
		 * true means reload from the first page (refresh); false means fetch the next page (load
		 * more).
		 */
		private boolean isHeader;
		private JSONAccessor mJsonAccessor;
		public GetArticleTask(boolean isHeader) {
			this.isHeader = isHeader;
		}
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the page index is already set when
			// the request is built.
			if (isHeader) {
				mPageIndex = 0;
				if (noContent != null) {
					mNewsList.removeHeaderView(noContent);
				}
			} else {
				// Advances the page first, then shows the footer's loading state; onPostExecute
				// undoes the increment if the load fails.
				mPageIndex++;
				mFooter.loading();
			}
		}
		@Override
		protected CollectNewsResult doInBackground(Void... params) {
			 CollectNewParam Param=new CollectNewParam();
			 Param.setToken(AppContents.getUserInfo().getSessionId());
			 Param.setTypeValue(4);
			 Param.setPage(mPageIndex + 1);
			 // Asks for 15 articles per page.
			 Param.setPageSize(15);
			 mJsonAccessor = new JSONAccessor(CollectNew.this, 2);
			 CollectNewsResult resultArr =mJsonAccessor.execute("https://cms.example/api/Article/QueryUserCollections",
						Param, CollectNewsResult.class);
			// The accessor is used once, and the reference is cleared after the call returns.
			mJsonAccessor = null;
			return resultArr;
		}
		@Override
		protected void onPostExecute(CollectNewsResult result) {
			// Restores the page for a failed load-more so the next scroll retries it; e.g. index 1
			// becomes 2 in onPreExecute, and a null result or a non-success code brings it back to
			// 1.
			if (!isHeader && (result == null || result.getCode() / 10000 != 0)) {
				mPageIndex--;
			}
			if (result != null) {
				int Code=result.getCode();
				// Integer division groups the codes: 0 to 9999 count as success, 40000 to 49999
				// mean the login is no longer valid (40012 / 10000 = 4), and anything else shows
				// the server message.
				if(Code/10000==0){
					//成功
					if (isHeader) {
						// A refresh clears the old rows here, so page 1 replaces the list rather
						// than being appended.
						mArticleList.clear();
					}
					if(result.getData().getArticleList()!= null && result.getData().getArticleList().size()>0){
						mArticleList.addAll(result.getData().getArticleList());
						if (mNewsList.getFooterViewsCount() == 0) {
							mNewsList.addFooterView(mFooter);
						}
						mFooter.reset();
					}else{
					// An empty page removes the footer, and the scroll listener needs that footer
					// to request more pages.
					mNewsList.removeFooterView(mFooter);
					}
					mNewsListAdapter.notifyDataSetChanged();
				
				}else if(Code/10000==4){
					Toast.makeText(CollectNew.this, "请重新登录", Toast.LENGTH_SHORT).show();
					Intent it = new Intent(CollectNew.this, LoginActivity.class);
					// Request code 100 is checked in onActivityResult, which reloads the list
					// after a successful login.
					startActivityForResult(it, 100);
					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				}else{
					//失败
					Toast.makeText(CollectNew.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
				
			}
			// 刷新页头
			if (isHeader) {
				mNewsList.onRefreshHeaderComplete();
			}
			// Cleared so getLoadCondition allows the next page request.
			mArticleTask = null;
			// A missing network connection takes priority: only a toast is shown, and no
			// empty-content header is added.
			if (!NetUtils.isConnected(CollectNew.this)) {
				MyToast.showToast(CollectNew.this, "网络不给力！").show();
			} else if (result == null || 
                     (mArticleList == null || mArticleList.size() == 0) &&
                     (mTopArticleList==null||mTopArticleList.size()==0)
                   ) {
				// A null result, or empty article lists, adds the no-content header; the next
				// refresh's onPreExecute removes it.
				noContent = NoContentView.getView(CollectNew.this);
				mNewsList.addHeaderView(noContent);
			}
		}
	}
	
	/**
	 * Sends one article's type, id, user id, session token and device id to the delete endpoint,
	 * then updates the list on the UI thread.
	 */
	private class DeleteTask extends AsyncTask<Integer, Void, CollectResult> {
		 private Article article;
		 private int position;
		public DeleteTask(Article article, int position) {
			this.article = article;
			this.position=position;
		}
		
		@Override
		protected CollectResult doInBackground(Integer... params) {
			CollectJsonParam param = new CollectJsonParam();
			param.setTypeValue(article.getTypeValue());
			param.setTypeIndex(String.valueOf(article.getId()));
			param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setDeviceKey(CommonMethod.getDeviceId(CollectNew.this));
			JSONAccessor accessor = new JSONAccessor(CollectNew.this, 1);
			return accessor.execute(
					"https://cms.example/api/Article/DeleteCollection", param, CollectResult.class);
		}

		@Override
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// 操作成功
				if (result.getResult()) {
					// Removes the article by object equality rather than by the stored position.
					mArticleList.remove(article);
					mNewsListAdapter.notifyDataSetChanged();
					// Deleting the last collected article shows the same no-content header an
					// empty load would.
					if (mArticleList.size() == 0) {
						noContent = NoContentView.getView(CollectNew.this);
						mNewsList.addHeaderView(noContent);
					}
					Toast.makeText(CollectNew.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					// 操作失败
					Toast.makeText(CollectNew.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Feeds the looping header gallery. It reports 500 items when there are several top articles,
	 * so the gallery can keep moving forward, 1 item when there is exactly one, and 0 when there
	 * are none.
	 */
	private class MyGalleryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			int size = 0;
			if (mTopArticleList != null && mTopArticleList.size() > 1) {
				size = 500;
			} else if (mTopArticleList != null && mTopArticleList.size() == 1) {
				size = 1;
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			// Returns the folded list index as an Integer, not the Article; with 3 articles,
			// position 5 gives 2. getView turns this index back into an Article.
			if ((position > 0 && position >= mTopArticleList.size())
					&& mTopArticleList.size() > 0) {
				position = position % mTopArticleList.size();
			}
			return position;
		}

		@Override
		public long getItemId(int position) {
			if ((position > 0 && position >= mTopArticleList.size())
					&& mTopArticleList.size() > 0) {
				position = position % mTopArticleList.size();
			}
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(CollectNew.this,
						R.layout.new_co_hh, null);
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.topservice_image);
				viewHolder.text = (TextView) convertView
						.findViewById(R.id.headline_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final Article top = mTopArticleList
					.get(Integer.parseInt(getItem(position).toString()));
			viewHolder.text.setText(top.getTitle());
			// Shows the placeholder image first, so a recycled view does not keep the previous
			// article's picture while the new one loads.
			viewHolder.imageView.setImageResource(R.drawable.default_image);
			mImageLoader.loadImage(top.getImgSrc(),
					viewHolder.imageView, false, new ImageLoader.OnLoadListener() {
						@Override
						public void onLoad(Bitmap bitmap, View targetView) {
							ImageView iv = (ImageView) targetView;
							iv.setImageBitmap(bitmap);
							iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					});
			return convertView;
		}

		class ViewHolder {
			ImageView imageView;
			public TextView text;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the login request (100) with result code 6 reloads the list from the
		// first page.
		if(requestCode==100 && resultCode==6){
			new GetArticleTask(true).execute();
		}
	}
	/** 初始化轮播图片上的下标点 */
	private void getPointImage() {
		LinearLayout.LayoutParams lp;
		// 先清空下标点
		mPointImageList.clear();
		mPointPhotoLayout.removeAllViews();
		for (int i = 0; i < mTopArticleList.size(); i++) {
			ImageView imageView = new ImageView(this);
			int dp8px = DensityUtils.dp2px(this, 8.0F);
			int dp3px = DensityUtils.dp2px(this, 3.0F);
			lp = new LinearLayout.LayoutParams(dp8px, dp8px);
			lp.setMargins(dp3px, 0, dp3px, 0);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.point_selected);
			} else {
				imageView.setBackgroundResource(R.drawable.point_unselected);
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setLayoutParams(lp);
			mPointPhotoLayout.addView(imageView);
			mPointImageList.add(imageView);
		}
	}
	
}
