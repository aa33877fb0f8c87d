/*
 * Runs a keyword search over classified life listings and shows the results as a paged,
 * pull-to-refresh list. The keyboard's search action stores the trimmed keyword and starts a
 * page-one load, pulling the header reloads page one, and scrolling to the end loads the next
 * page. Each load is a GetListTask: onPreExecute sets the shared pageIndex, doInBackground sends
 * keyword, category and page through JSONAccessor, and onPostExecute merges the rows into datas
 * and adds or removes the footer and empty-state header. Tapping a row opens a detail screen with
 * that row's model.
 */
package com.raltetix.news.qingtianrb.yintan.life;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.view.NoContentView;
import com.raltetix.news.qingtianrb.yintan.BaseNewActivity;
import com.raltetix.news.qingtianrb.yintan.adapter.LifeCnxhAdapter;
import com.raltetix.news.qingtianrb.yintan.param.YingtanLifeParam;
import com.raltetix.news.qingtianrb.yintan.result.YingtanLifeResult;
import com.gyf.barlibrary.ImmersionBar;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class YingtanLifeSearchActivity extends BaseNewActivity {

    private TextView back;
    private SharedPreferences settings;
    private String themeColor;
    private EditText etSearch;
    private MyRefreshListView listView;
    private MoreFooter mFooter;
    /**
     * Page number of the last request: set to 1 on refresh, raised by one before a load-more and
     * lowered again when that load fails.
     */
    private int pageIndex = 0;
    /**
     * Holds only the newest task, which isTaskRunninged checks so that scrolling cannot start a
     * second load-more while one runs.
     */
    private GetListTask getListTask;
    /**
     * Shared by reference with the adapter; tasks change it in onPostExecute on the main thread
     * and then notify the adapter.
     */
    private List<YingtanLifeResult.Model> datas = new ArrayList<>();
    private LifeCnxhAdapter adapter;
    /**
     * Read from the intent extra "CLASSFYID" and sent with every request; 0 when the caller passes
     * no such extra.
     */
    private int classifyid;
    /**
     * Kept so that a later refresh can remove the same empty-state header it added.
     */
    private View noContent;
    /**
     * Set only by the search action, so refresh and load-more repeat the last searched keyword,
     * which is null before any search.
     */
    private String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_life_search_activity);
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(R.id.top_view)
                .init();
        classifyid = getIntent().getIntExtra("CLASSFYID", 0);
        initView();
    }

    private void initView() {
        back = (TextView) findViewById(R.id.cancel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming makes whitespace-only input count as empty, which shows a toast
                    // instead of searching.
                    keyWord = etSearch.getText().toString().trim();
                    if (keyWord == null || keyWord.length() == 0) {
                        Toast.makeText(YingtanLifeSearchActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                    } else {
                        getData(true);
                        // The keyboard is hidden after the request has been queued, so the search
                        // starts even if no view has focus.
                        closeKB();
                    }
                }
                // Returning true consumes every editor action, not only the search action.
                return true;
            }
        });
        listView = findViewById(R.id.listview);
        initListView();
    }

    private void initListView() {
        adapter = new LifeCnxhAdapter(this, datas);
        listView.setAdapter(adapter);
        mFooter = new MoreFooter(this);
        // The footer starts detached; onPostExecute attaches it after the first result, which the
        // scroll check depends on.
        mFooter.reset();
        listView.removeFooterView(mFooter);
        listView.setOnRefreshHeaderListener(new OnRefreshListener() {

            @Override
            public void onRefresh(boolean... _isRefresh) {
                // Both branches start a page-one reload, so a header pull always resets pageIndex
                // to 1.
                if (_isRefresh == null || _isRefresh.length == 0 || !_isRefresh[0]) {
                    getData(true);
                } else {
                    getData(true);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling has stopped (idle), the last row
                // including header and footer is visible, no task is running and the footer is
                // attached. The footer is attached only after a result, so paging cannot start
                // before the first search.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getAdapter()
                        .getCount() && !isTaskRunninged()
                        && listView.getFooterViewsCount() > 0 && listView.getFooterViewsCount() > 0) {
                    getData(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts header rows, so the item comes from the list's own adapter,
                // and a null item, such as a tapped header, opens nothing.
                YingtanLifeResult.Model model = (YingtanLifeResult.Model) parent.getItemAtPosition(position);
                if (model != null) {
                    Intent intent = new Intent(YingtanLifeSearchActivity.this, YingtanLifeDetailWebview.class);
                    Bundle bundle = new Bundle();
                    // The model travels serialized under the key "MODEL", which the detail screen
                    // must read with the same key.
                    bundle.putSerializable("MODEL", model);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }
    private boolean isTaskRunninged() {
        // A task that has finished, or no task at all, lets a new load start.
        return getListTask != null && getListTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    private void getData(boolean isReflash) {
        // A new task is built for every call because an AsyncTask instance can be executed only
        // once.
        getListTask = new GetListTask(isReflash);
        getListTask.execute();
    }

    private class GetListTask extends AsyncTask<Void, URL, YingtanLifeResult> {

        private boolean isReflash = true;

        public GetListTask(boolean isReflash) {
            this.isReflash = isReflash;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isReflash) {
                // Example: a search loads page 1 and two load-mores reach page 3; a failed fourth
                // load sets 4 and then goes back to 3, so the next scroll asks for page 4 again.
                pageIndex = 1;
            } else {
                mFooter.loading();
                pageIndex += 1;
            }
        }

        @Override
        protected YingtanLifeResult doInBackground(Void... params) {
            YingtanLifeParam param = new YingtanLifeParam();
            // The city id is always sent as 0; only category, keyword and page vary.
            param.setCityId(0);
            param.setClassifyId(classifyid);
            param.setKeyWords(keyWord);
            param.setPageIndex(pageIndex);
            JSONAccessor mAccessor = new JSONAccessor(YingtanLifeSearchActivity.this, 2);
            return mAccessor.execute("http://cmsapi.example/api/ClassifiedAds/GetLifePepsiHomeList", param, YingtanLifeResult.class);
        }

        @Override
        protected void onPostExecute(YingtanLifeResult result) {
            super.onPostExecute(result);
            if (isReflash) {
                // On refresh the old rows are cleared before the result is checked, so a failed
                // refresh leaves the list empty.
                datas.clear();
                adapter.notifyDataSetChanged();
                // The empty-state header is removed only while online and only if one was created
                // earlier.
                if (NetUtils.isConnected(YingtanLifeSearchActivity.this) && noContent != null) {
                    listView.removeHeaderView(noContent);
                }
            }
            // Only code "0" counts as success; any other code or a null result leaves the list
            // unchanged except for the clear done on refresh, and a load-more asks for the same
            // page next time.
            if (result != null && "0".equals(result.getCode())) {
                // On code "0" the rows are appended in the order the server sends them.
                List<YingtanLifeResult.Model> list = result.getData().getLifePepsiList();
                datas.addAll(list);
                adapter.notifyDataSetChanged();
            } else if (!isReflash) {
                pageIndex -= 1;
            }
            listView.onRefreshHeaderComplete();
            // The empty-state header appears only after a refresh that ends with no rows while
            // online; otherwise the footer is attached once and reset for the next load-more.
            if (isReflash && (datas == null || datas.size() == 0) && NetUtils.isConnected(YingtanLifeSearchActivity.this)) {
                noContent = NoContentView.getView(YingtanLifeSearchActivity.this);
                listView.addHeaderView(noContent);
            } else {
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(mFooter);
                }
                mFooter.reset();
            }
            // The offline toast is checked after every load, whether or not the request succeeded.
            if (!NetUtils.isConnected(YingtanLifeSearchActivity.this)) {
                MyToast.showToast(YingtanLifeSearchActivity.this, "网络不给力").show();
            }
        }
    }

    private void closeKB() {
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
