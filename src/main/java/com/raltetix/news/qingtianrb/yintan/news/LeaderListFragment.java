/*
 * Shows one paged list of leader entries for a single classify id, fetched by GetListTask; tapping
 * a row opens LeaderDetailWebActivity. A refresh, on first show and on pull-down, restarts at page
 * 1 and replaces the shared models list. Scrolling to the end while the more-footer is attached
 * fetches the next page and appends it. pageIndex is shared state: onPreExecute sets it,
 * doInBackground sends it and onPostExecute rolls it back when a load-more fails. The footer's
 * presence gates load-more, and a no-content header stands in for an empty first page.
 */
package com.raltetix.news.qingtianrb.yintan.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.view.NoContentView;
import com.raltetix.news.qingtianrb.yintan.adapter.LeaderAdapter;
import com.raltetix.news.qingtianrb.yintan.param.LeaderParam;
import com.raltetix.news.qingtianrb.yintan.result.LeaderResult;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LeaderListFragment extends Fragment {

    private long classifyid;

    private MyRefreshListView listView;
    /**
     * Backing list shared with LeaderAdapter; it is changed in place and each change is followed
     * by notifyDataSetChanged, so the field must not be reassigned.
     */
    private List<LeaderResult.Data.Model> models = new ArrayList<LeaderResult.Data.Model>();
    private LeaderAdapter adapter;
    private GetListTask getListTask;
    /**
     * Page last requested: 1 after a refresh, raised by one before each load-more and lowered
     * again when that load returns null, e.g. 1 → 2 → back to 1.
     */
    private int pageIndex = 0;
    private View noContent;
    private MoreFooter mFooter;


    /**
     * Stores the id under the key CLASSFYID, which onCreate reads back; fragment arguments survive
     * recreation, which a constructor parameter would not.
     */
    public static LeaderListFragment newIntance(long classifyid) {
        LeaderListFragment fragment = new LeaderListFragment();
        Bundle args = new Bundle();
        args.putLong("CLASSFYID", classifyid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classifyid = getArguments().getLong("CLASSFYID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_fragment, container, false);
        listView = (MyRefreshListView) v.findViewById(R.id.create_newlist);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new LeaderAdapter(getActivity(), models);
        listView.setAdapter(adapter);
        listView.instantLoad(getActivity(), true);
        mFooter = new MoreFooter(getActivity());
        mFooter.reset();

        // The list starts without the footer, so load-more stays off until a refresh returns rows
        // and onPostExecute attaches it.
        listView.removeFooterView(mFooter);
        getData(true);

        listView.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... _isRefresh) {
                if (null == _isRefresh || _isRefresh.length == 0 || !_isRefresh[0]) {
                    getData(true);
                } else {
                    getData(true);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the adapter's last row in view; that count
                // includes any header and footer rows.
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()) {
                    // Skips while a task is running, and also needs the footer, which is taken off
                    // once an empty page marks the end.
                    if (!isTaskRunninged()) {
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
                // The position can fall on a header or footer row; a row with no model gives null
                // and is skipped.
                LeaderResult.Data.Model model = (LeaderResult.Data.Model) parent.getItemAtPosition(position);
                if (model != null) {
                    Intent i = new Intent(getActivity(), LeaderDetailWebActivity.class);
                    i.putExtra("INTENT_LINK_URL", model.getH5Url());
                    startActivity(i);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 页面离开后不再处理还在路上的结果
        if (getListTask != null) {
            getListTask.cancel(true);
        }
    }

    /**
     * 是否正在获取数据
     */
    private boolean isTaskRunninged() {
        // A PENDING or FINISHED task counts as idle.
        return (getListTask != null && getListTask.getStatus() == AsyncTask.Status.RUNNING);
    }

    /**
     * 获取数据
     */
    private void getData(boolean isReflash) {
        // Replaces the tracked task, so isTaskRunninged and onDestroyView only see the newest
        // request.
        getListTask = new GetListTask(isReflash);
        getListTask.execute(new URL[]{});
    }

    /**
     * 返回数据
     */
    private class GetListTask extends AsyncTask<URL, Void, LeaderResult> {

        private boolean isReflash;

        public GetListTask(boolean isReflash) {
            this.isReflash = isReflash;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the page number is set before the
            // request reads it.
            if (isReflash) {
                pageIndex = 1;
            } else {
                mFooter.loading();
                pageIndex++;
            }
        }

        @Override
        protected LeaderResult doInBackground(URL... params) {
            LeaderParam param = new LeaderParam();
            param.setPageIndex(pageIndex);
            param.setClassifyId(classifyid);
            JSONAccessor mAccessor = new JSONAccessor(getActivity(), 2);
            return mAccessor.execute("http://cms.news.example/api/Leader/GetLeaderList", param, LeaderResult.class);
        }

        @Override
        protected void onPostExecute(LeaderResult result) {
            super.onPostExecute(result);

            if (isReflash) {
                // Old rows are cleared before the result is checked, so a failed refresh leaves
                // the list empty.
                models.clear();
                adapter.notifyDataSetChanged();

                // The old no-content header is removed only when online; offline it stays in
                // place.
                if (NetUtils.isConnected(getActivity())) {
                    if (noContent != null) {
                        listView.removeHeaderView(noContent);
                    }
                }
            }

            if (result != null) {
                // Assumes a non-null result carries a data object holding the list.
                List<LeaderResult.Data.Model> list = result.getData().getData();
                models.addAll(list);
                adapter.notifyDataSetChanged();
            } else if (!isReflash) {
                // 没取到的页下次加载更多时重取
                pageIndex--;
            }

            listView.onRefreshHeaderComplete();
            // Empty after a refresh: when online a fresh NoContentView header is added and kept in
            // noContent so the next refresh can remove it; offline nothing is added.
            if (isReflash && (models != null && models.size() == 0)) {
                if (NetUtils.isConnected(getActivity())) {
                    noContent = NoContentView.getView(getActivity());
                    listView.addHeaderView(noContent);
                }
            } else if (!isReflash && result != null && result.getData().getData().size() == 0) {
                // 空的一页是最后一页
                listView.removeFooterView(mFooter);
            } else {
                // Every other outcome, including a failed load-more, keeps the footer: it is added
                // if absent and reset from its loading state.
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(mFooter);
                }
                mFooter.reset();
            }

            if (!NetUtils.isConnected(getActivity())) {
                // Toasts only from the page the user sees; the pager keeps every tab alive, so
                // hidden fragments also finish loads.
                if (getUserVisibleHint())
                    MyToast.showToast(getActivity(), "网络不给力").show();
            }


        }
    }
}
