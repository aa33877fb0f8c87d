/*
 * Article list for one column. onActivityCreated reads the column arguments, wires
 * pull-to-refresh, end-of-list paging and item clicks, then loads page one. load keeps at most one
 * AsyncTask, stored in task; its onPostExecute clears task and merges the results through the
 * static showPage, which receives all of its state as arguments. pageIndex advances only when a
 * page actually arrives.
 */
package com.raltetix.news.qingtianrb.page;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.adapter.NewNewsArticleListAdapter;
import com.raltetix.news.qingtianrb.adapter.SkipNewsDetail;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.result.ArticleListResult;
import com.raltetix.news.qingtianrb.view.ListEndListener;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.view.NoContentView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/** 一个栏目（参数 columngetId、titlename、flag）的文章列表：下拉刷新，滑到底加载下一页，点击打开文章 */
public class ReNewFragment extends Fragment {
    private long columnId;
    private String columnName;
    private MyRefreshListView listView;
    private List<Article> articles = new ArrayList<Article>();
    private NewNewsArticleListAdapter adapter;
    /**
     * The running request, or null; null also tells the end-of-list listener that paging may
     * start.
     */
    private AsyncTask<Void, Void, ArticleListResult> task;
    /**
     * Last page loaded successfully; a load-more requests pageIndex + 1.
     */
    private int pageIndex;
    /**
     * Empty-state header currently in the list, or null; showPage returns the new one so the next
     * call can remove it.
     */
    private View noContent;
    private MoreFooter footer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_fragment, container, false);
        listView = (MyRefreshListView) v.findViewById(R.id.create_newlist);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        columnId = getArguments().getLong("columngetId");
        columnName = getArguments().getString("titlename");
        // 政务号的栏目（flag 为其类型）在条目上显示父栏目名
        adapter = new NewNewsArticleListAdapter(getActivity(), articles, getArguments().getInt("flag") != 0);
        footer = new MoreFooter(getActivity());
        listView.setAdapter(adapter);
        listView.instantLoad(getActivity(), true);
        listView.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... isRefresh) {
                load(true);
            }
        });
        listView.setOnScrollListener(new ListEndListener() {
            @Override
            protected void onEnd() {
                // Paging is skipped while any request is running, including a refresh, so
                // scrolling to the end never cancels a refresh.
                if (task == null) {
                    load(false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Header and footer rows do not return Article items, so taps on them are ignored.
                if (item instanceof Article) {
                    new SkipNewsDetail((Article) item, getActivity(), columnName, columnId).skipNewsDetailActivity();
                }
            }
        });
        load(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 看过的文章标题变灰
        adapter.notifyDataSetChanged();
    }

    private void load(final boolean refresh) {
        // Cancelling stops the older task's onPostExecute, so a stale result can never overwrite a
        // newer one.
        if (task != null) {
            task.cancel(true);
        }
        // A refresh always requests page 1; a load-more requests the next page. For example, after
        // pages 1 and 2 have arrived it requests page 3.
        final int page = refresh ? 1 : pageIndex + 1;
        if (!refresh) {
            footer.loading();
        }
        // The activity is captured before the task starts, because getActivity can return null
        // once the fragment is detached.
        final Activity activity = getActivity();
        final String url = Settings.NEW_LIST_DATA + "?Classify=" + columnId + "&PageIndex=" + page;
        task = new AsyncTask<Void, Void, ArticleListResult>() {
            @Override
            protected ArticleListResult doInBackground(Void... params) {
                return new JSONAccessor(activity, 2).execute(url, null, ArticleListResult.class);
            }

            @Override
            protected void onPostExecute(ArticleListResult result) {
                // Cleared first so that a later scroll to the end can start paging again.
                task = null;
                // Results that arrive after the fragment is detached are dropped.
                if (isAdded()) {
                    noContent = showPage(activity, listView, result, refresh, articles, adapter, footer, noContent);
                    // A failed request leaves pageIndex as it was, so the next load-more retries
                    // the same page.
                    if (result != null) {
                        pageIndex = page;
                    }
                }
            }
        };
        task.execute();
    }

    /** 一页结果并入列表：刷新时先清空，有新条目时挂上“更多”脚，列表为空时显示空白页，取不到时提示；返回空白页 */
    public static View showPage(Activity activity, MyRefreshListView listView, ArticleListResult result, boolean refresh,
                                List<Article> articles, BaseAdapter adapter, MoreFooter footer, View noContent) {
        // The refresh header is stopped on every outcome, success or failure.
        listView.onRefreshHeaderComplete();
        List<Article> list = result == null ? null : result.getArticleList();
        // A failed refresh keeps the old articles on screen instead of clearing them.
        if (result != null && refresh) {
            articles.clear();
        }
        if (list != null) {
            articles.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The footer stays attached only while a page brings items; an empty page removes it. The
        // count check keeps it from being added twice.
        if (list != null && list.size() > 0) {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footer);
            }
            footer.reset();
        } else {
            listView.removeFooterView(footer);
        }
        // The previous empty-state header is removed first, so the list holds at most one.
        if (noContent != null) {
            listView.removeHeaderView(noContent);
            noContent = null;
        }
        // A null result shows only a toast, while a good result that leaves the list empty shows
        // the empty-state header.
        if (result == null) {
            MyToast.showToast(activity, "网络不给力").show();
        } else if (articles.isEmpty()) {
            noContent = NoContentView.getView(activity);
            listView.addHeaderView(noContent);
        }
        return noContent;
    }
}
