/*
 * Shows the signed-in user's own submissions as a paged, pull-to-refresh list that can be filtered
 * by review status and by listing status through two dropdown panels. Picking a filter row stores
 * its server value in ischecked or isput and starts a refresh; scrolling to the footer starts a
 * load-more. Each load runs a GetListTask that reads pageIndex, both filters and the session
 * token, fetches one page in the background, then on the UI thread appends it to datas, the list
 * shared with the adapter, and sets up the empty-state header or the load-more footer.
 */
package com.raltetix.news.qingtianrb.yintan.life;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.view.NoContentView;
import com.raltetix.news.qingtianrb.yintan.BaseNewActivity;
import com.raltetix.news.qingtianrb.yintan.adapter.YingtanMyPublishAdapter;
import com.raltetix.news.qingtianrb.yintan.param.MySubmitParam;
import com.raltetix.news.qingtianrb.yintan.result.YingtanLifeResult;
import com.gyf.barlibrary.ImmersionBar;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MySubmitActivity extends BaseNewActivity {
    private TextView back;
    private ListView firstListview;
    private ListView secondListview;
    private LinearLayout llFirst;
    private LinearLayout llSecond;
    private MyRefreshListView listView;
    private YingtanMyPublishAdapter adapter;
    private RelativeLayout rlOne;
    private RelativeLayout rlTow;
    private FirstAdapter firstAdapter;
    private SecondAdapter secondAdapter;
    private TextView tvOne;
    private TextView tvTow;
    private String themeColor;
    /**
     * True while the review-status panel rlOne is open; the header click listener uses it to
     * toggle the panel.
     */
    private boolean selectOne = false;
    private boolean selectTow = false;
    /**
     * Labels are index-aligned with statusoneids, so row i shows statusone[i] and filters by
     * statusoneids[i].
     */
    private String[] statusone={"全部","待审核","已通过","未通过"};
    private String[] statustow={"全部","上架中","已下架"};
    // filter values sent to the server; -1 means no filter
    private int[] statusoneids={-1,0,1,2};
    /**
     * Index-aligned with statustow, the same way statusoneids pairs with statusone.
     */
    private int[] statustowids={-1,0,1};
    /**
     * Set to 1 by every refresh and raised by one for each load-more, so the value 0 is never
     * sent; a failed load-more steps it back.
     */
    private int pageIndex=0;
    private List<YingtanLifeResult.Model> datas=new ArrayList<>();
    /**
     * Both filters start at -1, equal to the id of each "all" row, so those rows are highlighted
     * on first display.
     */
    private int isput=-1;
    private int ischecked=-1;
    /**
     * Holds only the most recently started task; isTaskRunninged checks this one, and getData
     * replaces it without stopping an earlier one.
     */
    private GetListTask getListTask;
    private View noContent;
    private MoreFooter mFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_my_submit_activity);
        // Color.parseColor is applied to this string in several places, so it must be a colour
        // format that method accepts, or it throws.
        themeColor= AppContents.getParameters().getThemeColor();
        ImmersionBar.with(this).statusBarColor(themeColor).statusBarView(R.id.top_view).init();
        initView();
        initListView();
    }

    private void initView(){
        RelativeLayout title_bg=findViewById(R.id.title_bg);
        title_bg.setBackgroundColor(Color.parseColor(themeColor));
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
       TextView gotoSUbmit=findViewById(R.id.goto_submit);
        gotoSUbmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MySubmitActivity.this,YingtanLifeSubmitActivity.class);
                startActivity(intent);
            }
        });
        firstListview=findViewById(R.id.first_listview);
        firstAdapter=new FirstAdapter();
        firstListview.setAdapter(firstAdapter);
        secondListview=findViewById(R.id.second_listview);
        secondAdapter=new SecondAdapter();
        secondListview.setAdapter(secondAdapter);
        llFirst=findViewById(R.id.first_class);
        llFirst.setOnClickListener(clickListener);
        llSecond=findViewById(R.id.second_class);
        llSecond.setOnClickListener(clickListener);
        tvOne=findViewById(R.id.text_one);
        tvTow=findViewById(R.id.text_tow);
        rlOne=findViewById(R.id.rl_one);
        // Tapping the panel container closes the dropdown without changing the filter or
        // reloading.
        rlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlOne.setVisibility(View.GONE);
                selectOne=false;
                setArrow(false,tvOne);
            }
        });
        rlTow=findViewById(R.id.rl_tow);
        rlTow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlTow.setVisibility(View.GONE);
                selectTow=false;
                setArrow(false,tvTow);
            }
        });

        firstListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The id equals the row index because FirstAdapter.getItemId returns the position;
                // tapping the third row gives l = 2, so ischecked becomes statusoneids[2] = 1 and
                // the header shows statusone[2].
                ischecked=statusoneids[(int)l];
                // Redraws the rows so the newly chosen one takes the theme colour.
                firstAdapter.notifyDataSetChanged();
                rlOne.setVisibility(View.GONE);
                selectOne=false;
                setArrow(false,tvOne);
               tvOne.setText(statusone[(int)l]);
                getData(true);
            }
        });

        secondListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                isput=statustowids[(int)l];
                secondAdapter.notifyDataSetChanged();
                rlTow.setVisibility(View.GONE);
                selectTow=false;
                setArrow(false,tvTow);
                tvTow.setText(statustow[(int)l]);
                getData(true);
            }
        });

    }

    /**
     * Shared by both filter headers, and opening one panel closes the other. With both closed,
     * tapping first_class shows rlOne and sets selectOne, and the second branch hides rlTow.
     * Tapping first_class again hides rlOne.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int mid=view.getId();
            if (mid==R.id.first_class){
                if (!selectOne){
                    rlOne.setVisibility(View.VISIBLE);
                    selectOne=true;
                    setArrow(true,tvOne);
                }else {
                    rlOne.setVisibility(View.GONE);
                    selectOne=false;
                    setArrow(false,tvOne);
                }
            }else {
                rlOne.setVisibility(View.GONE);
                selectOne=false;
                setArrow(false,tvOne);
            }

            if (mid==R.id.second_class){
                if (!selectTow){
                    rlTow.setVisibility(View.VISIBLE);
                    selectTow=true;
                    setArrow(true,tvTow);
                }else {
                    rlTow.setVisibility(View.GONE);
                    selectTow=false;
                    setArrow(false,tvTow);
                }
            }else {
                rlTow.setVisibility(View.GONE);
                selectTow=false;
                setArrow(false,tvTow);
            }
        }
    };

    private void initListView(){
        listView=findViewById(R.id.listview);
        adapter=new YingtanMyPublishAdapter(MySubmitActivity.this,datas);
        listView.setAdapter(adapter);

        // A 20-pixel divider header. Its presence shifts list positions, which the item click
        // handler absorbs through getItemAtPosition.
        View view=new View(MySubmitActivity.this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
        view.setBackgroundColor(ContextCompat.getColor(MySubmitActivity.this,R.color.yingtan_line));
        view.setLayoutParams(params);
        listView.addHeaderView(view);

        listView.instantLoad(this, true);
        // The initial load starts before mFooter exists. This works because a refresh's
        // onPreExecute never touches the footer, and onPostExecute is posted to the UI thread only
        // after this method has finished.
        getData(true);
        mFooter = new MoreFooter(this);
        mFooter.reset();
        // The footer starts detached; onPostExecute attaches it only when a refresh yields rows or
        // a load-more completes.
        listView.removeFooterView(mFooter);
        listView.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... _isRefresh) {
                // Both branches reload from page 1, so every pull-to-refresh resets paging
                // whatever flag is passed.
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
                // getCount here includes header and footer rows, so this holds only when the last
                // row, the footer, is fully in view as scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()) {
                    if (!isTaskRunninged()) {
                        // Requiring the footer stops load-more while the empty-state header is
                        // shown, because the footer is removed then.
                        if (listView.getFooterViewsCount() > 0 && listView.getFooterViewsCount() > 0) {
                            getData(false);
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For the divider and empty-state headers this returns null, so the null check
                // ignores taps on them.
                YingtanLifeResult.Model model=(YingtanLifeResult.Model) parent.getItemAtPosition(position);
                if (model!=null){
                    Intent intent=new Intent(MySubmitActivity.this, YingtanLifeDetailWebview.class);
                    Bundle bundle=new Bundle();
                    // The whole model is passed under the "MODEL" key, so Model must be
                    // Serializable.
                    bundle.putSerializable("MODEL",model);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches a single page. isReflash decides whether paging restarts at 1 and the list is
     * replaced, or the next page is appended.
     */
    private class GetListTask extends AsyncTask<Void, URL, YingtanLifeResult> {

        private boolean isReflash;

        public GetListTask(boolean isReflash) {
            this.isReflash = isReflash;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isReflash) {
                pageIndex = 1;
            } else {
                // Shows the footer's loading state only for load-more; a refresh relies on the
                // pull header instead.
                mFooter.loading();
                pageIndex++;
            }

        }

        @Override
        protected YingtanLifeResult doInBackground(Void... voids) {
            // The parameters are read from the fields when the background work runs, so the
            // filters then in effect are the ones sent.
            MySubmitParam param=new MySubmitParam();
            param.setToken(AppContents.getUserInfo().getSessionId());
            param.setIsChecked(ischecked);
            param.setIsPut(isput);
            param.setPageIndex(pageIndex);
            JSONAccessor mAccessor = new JSONAccessor(MySubmitActivity.this, 2);
            return mAccessor.execute("https://cmsapiv3.news.example/api/ClassifiedAds/GetMyLifePepsiList",param,YingtanLifeResult.class);

        }

        @Override
        protected void onPostExecute(YingtanLifeResult result) {
            super.onPostExecute(result);
            if (isReflash) {
                // Old rows are cleared only after the response arrives, so the previous list stays
                // visible while a refresh is loading.
                datas.clear();
                adapter.notifyDataSetChanged();
                // When offline, the empty-state header is left in place, and the toast below
                // explains the empty list.
                if (NetUtils.isConnected(MySubmitActivity.this)&&noContent != null) {
                    listView.removeHeaderView(noContent);
                }
            }
            if (result != null) {
                List<YingtanLifeResult.Model> list = result.getData().getLifePepsiList();
                // New rows are appended after any cleared ones, so a refresh shows page 1 only,
                // while a load-more extends the list.
                datas.addAll(list);
               adapter.notifyDataSetChanged();
            } else if (!isReflash) {
                // A page that did not arrive is asked for again by the next load-more.
                pageIndex--;
            }
            listView.onRefreshHeaderComplete();
            // The empty state is used only after a refresh that leaves no rows while connected. A
            // load-more that adds nothing keeps the footer, so the user can try again.
            if (isReflash && (datas == null || datas.size() == 0)&&NetUtils.isConnected(MySubmitActivity.this)) {
                noContent = NoContentView.getView(MySubmitActivity.this);
                listView.addHeaderView(noContent);
                listView.removeFooterView(mFooter);

            } else {
                // Guarded so that repeated loads do not attach a second footer.
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(mFooter);
                }
                mFooter.reset();
            }
            // Checked after every load, whatever the result, so each attempt made while offline
            // shows the toast.
            if (!NetUtils.isConnected(MySubmitActivity.this)) {
                MyToast.showToast(MySubmitActivity.this, "网络不给力").show();
            }

        }
    }

    /**
     * True only while the latest task's background work runs; after onPostExecute it returns false
     * and load-more is allowed again.
     */
    private boolean isTaskRunninged() {
        return getListTask != null
                && getListTask.getStatus() == AsyncTask.Status.RUNNING;
    }
    private void getData(boolean isReflash) {
        getListTask = new GetListTask(isReflash);
        getListTask.execute();
    }

    /**
     * Backs the review-status dropdown. Row i highlights in the theme colour when statusoneids[i]
     * equals ischecked, so calling notifyDataSetChanged after a choice moves the highlight.
     */
    private class FirstAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return statusone.length;
        }

        @Override
        public Object getItem(int i) {
            return statusone[i];
        }

        @Override
        public long getItemId(int i) {
            // Returns the position, which the item click handler uses directly as an index into
            // statusone and statusoneids.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // On a recycled view this new holder is replaced by the one cached in the view's tag.
            TextHolder holder=new TextHolder();
            if (view==null){
                view= LayoutInflater.from(MySubmitActivity.this).inflate(R.layout.yingtan_item_text,null);
                holder.textView=view.findViewById(R.id.item_text);
                view.setTag(holder);
            }else {
                holder=(TextHolder)view.getTag();
            }
            if (ischecked==statusoneids[i]){
                holder.textView.setTextColor(Color.parseColor(themeColor));
            }else {
                holder.textView.setTextColor(ContextCompat.getColor(MySubmitActivity.this,R.color.yingtan_mian_color));
            }
            holder.textView.setText(statusone[i]);
            return view;
        }
    }

    /**
     * Backs the listing-status dropdown in the same way as FirstAdapter, comparing statustowids[i]
     * with isput.
     */
    private class SecondAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return statustow.length;
        }

        @Override
        public Object getItem(int i) {
            return statustow[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextHolder holder=new TextHolder();
            if (view==null){
                view= LayoutInflater.from(MySubmitActivity.this).inflate(R.layout.yingtan_item_text,null);
                holder.textView=view.findViewById(R.id.item_text);
                view.setTag(holder);
            }else {
                holder=(TextHolder)view.getTag();
            }
            if (isput==statustowids[i]){
                holder.textView.setTextColor(Color.parseColor(themeColor));
            }else {
                holder.textView.setTextColor(ContextCompat.getColor(MySubmitActivity.this,R.color.yingtan_mian_color));
            }
            holder.textView.setText(statustow[i]);
            return view;
        }
    }
    /**
     * Cached in each row view's tag so the text view is looked up only when the row is first
     * inflated.
     */
    private class TextHolder{
        TextView textView;
    }

    /**
     * Puts the up or down arrow at the right of a filter header to match the panel's open state.
     */
    private void setArrow(boolean isOpen,TextView textView) {
        Drawable drawable;
        if (isOpen) {
            drawable = getResources().getDrawable(R.drawable.yingtan_publish_icon_packup);
        } else {
            drawable = getResources().getDrawable(R.drawable.yingtan_publish_icon_dropdown);
        }
        // Bounds are needed because setCompoundDrawables uses the drawable's own bounds; without
        // them the drawable is drawn at zero size.
        drawable.setBounds( 0,0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }
}
