/*
 * Searches articles by keyword at Settings.SEARCH_ALL_NEWS and shows them page by page in a
 * MyRefreshListView. search sets keyWords and starts a refresh; pull-to-refresh reloads page 1 for
 * the current keyword, and reaching the end loads the next page while no task is running. load
 * cancels any running task, and ReNewFragment.showPage draws the result and returns the
 * empty-state view to keep. Tapping an article opens it through SkipNewsDetail.
 */
package com.raltetix.news.qingtianrb.app;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.adapter.NewNewsArticleListAdapter;
import com.raltetix.news.qingtianrb.adapter.SkipNewsDetail;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.page.ReNewFragment;
import com.raltetix.news.qingtianrb.result.ArticleListResult;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.ListEndListener;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/** 新闻搜索：按关键字分页列出文章，点击打开 */
public class SearchNewsActivity extends BaseActivity {
    private EditText etSearch;
    private MyRefreshListView listView;
    private List<Article> articles = new ArrayList<Article>();
    private NewNewsArticleListAdapter adapter;
    private MoreFooter footer;
    private View noContent;
    /**
     * The running fetch or null; it also guards loads started by reaching the end of the list.
     */
    private AsyncTask<Void, Void, ArticleListResult> task;
    /**
     * The last page applied; it moves only on a non-null result.
     */
    private int pageIndex;
    /**
     * Null until the first search; a pull-to-refresh before then just closes the header.
     */
    private String keyWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_search_news);
        ScreenUtils.setTitleBar(this);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, including the keyboard's search key, runs search and consumes
                // the event.
                search();
                return true;
            }
        });
        listView = (MyRefreshListView) findViewById(R.id.listview);
        adapter = new NewNewsArticleListAdapter(this, articles, false);
        footer = new MoreFooter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... isRefresh) {
                if (keyWords == null) {
                    listView.onRefreshHeaderComplete();
                } else {
                    load(true);
                }
            }
        });
        listView.setOnScrollListener(new ListEndListener() {
            @Override
            protected void onEnd() {
                if (task == null) {
                    load(false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition takes the list's header rows into account, so the position is
                // never used to index articles directly; header and footer rows are not Articles
                // and are ignored.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Article) {
                    // Search results have no column, so the name is empty and the column id is 0.
                    new SkipNewsDetail((Article) item, SearchNewsActivity.this, "", 0L).skipNewsDetailActivity();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are redrawn each time the page comes back to the front.
        adapter.notifyDataSetChanged();
    }

    private void search() {
        String word = etSearch.getText().toString().trim();
        if (word.length() == 0) {
            MyToast.showToast(this, "请输入关键字").show();
            return;
        }
        // keyWords changes only after the blank check, so a blank submit leaves refresh and paging
        // on the previous keyword.
        keyWords = word;
        load(true);
    }

    private void load(final boolean refresh) {
        if (task != null) {
            // After cancel(true), AsyncTask calls onCancelled in place of onPostExecute, so a
            // stale result cannot be drawn over the new one.
            task.cancel(true);
        }
        // E.g. pageIndex 2 and a load-more request page 3.
        final int page = refresh ? 1 : pageIndex + 1;
        if (!refresh) {
            footer.loading();
        }
        // Uri.encode percent-encodes the keyword, e.g. "a b" becomes "a%20b".
        final String url = Settings.SEARCH_ALL_NEWS + "?KeyWords=" + Uri.encode(keyWords) + "&PageIndex=" + page;
        task = new AsyncTask<Void, Void, ArticleListResult>() {
            @Override
            protected ArticleListResult doInBackground(Void... params) {
                return new JSONAccessor(SearchNewsActivity.this, 2).execute(url, null, ArticleListResult.class);
            }

            @Override
            protected void onPostExecute(ArticleListResult result) {
                // Cleared before drawing, so the next end-of-list event can start a load.
                task = null;
                noContent = ReNewFragment.showPage(SearchNewsActivity.this, listView, result, refresh, articles, adapter, footer, noContent);
                // A failed request leaves pageIndex alone, so the next load-more asks for the same
                // page again.
                if (result != null) {
                    pageIndex = page;
                }
            }
        };
        task.execute();
    }
}
