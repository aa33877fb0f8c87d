package com.raltetix.news.qingtianrb.page;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.result.CommentResult;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.ListEndListener;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.view.NoContentView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/** 我的评论：分页列出当前用户发表的评论 */
public class TalkaboutActivity extends BaseActivity {
    private MyRefreshListView listView;
    private MoreFooter mFooter;
    private View noContent;
    private int pageIndex;
    private GetListTask getListTask;
    private List<CommentResult.Data> datas = new ArrayList<>();
    private CommentAdapter adapter = new CommentAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talkabout);
        ScreenUtils.setTitleBar(this);
        ((TextView) findViewById(R.id.tv_title)).setText("我的评论");
        listView = (MyRefreshListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        mFooter = new MoreFooter(this);
        listView.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... isRefresh) {
                getData(true);
            }
        });
        listView.setOnScrollListener(new ListEndListener() {
            @Override
            protected void onEnd() {
                if (getListTask == null) {
                    getData(false);
                }
            }
        });
        listView.instantLoad(this, true);
        getData(true);
    }

    private void getData(boolean isRefresh) {
        getListTask = new GetListTask(isRefresh);
        getListTask.execute();
    }

    private static class Param {
        private String Token = AppContents.getUserInfo().getSessionId();
        private int PageIndex;
    }

    private class GetListTask extends AsyncTask<Void, Void, CommentResult> {
        private boolean isRefresh;
        private Param param = new Param();

        GetListTask(boolean isRefresh) {
            this.isRefresh = isRefresh;
            pageIndex = isRefresh ? 1 : pageIndex + 1;
            param.PageIndex = pageIndex;
            if (!isRefresh) {
                mFooter.loading();
            }
        }

        @Override
        protected CommentResult doInBackground(Void... voids) {
            return new JSONAccessor(TalkaboutActivity.this, 2).execute(Settings.GET_MYCOMMENT_URL, param, CommentResult.class);
        }

        @Override
        protected void onPostExecute(CommentResult result) {
            getListTask = null;
            if (isRefresh) {
                datas.clear();
                if (noContent != null) {
                    listView.removeHeaderView(noContent);
                }
            }
            boolean hasPage = result != null && result.getCode() == 0 && result.getData() != null && result.getData().size() > 0;
            if (hasPage) {
                datas.addAll(result.getData());
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshHeaderComplete();
            if (isRefresh && datas.isEmpty()) {
                noContent = NoContentView.getView(TalkaboutActivity.this);
                listView.addHeaderView(noContent);
            }
            if (hasPage && listView.getFooterViewsCount() == 0) {
                listView.addFooterView(mFooter);
            } else if (!hasPage) {
                listView.removeFooterView(mFooter);
            }
            mFooter.reset();
            if (result == null) {
                MyToast.showToast(TalkaboutActivity.this, "网络不给力").show();
            }
        }
    }

    private class CommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(TalkaboutActivity.this, android.R.layout.simple_list_item_2, null);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(datas.get(position).getContent());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(datas.get(position).getPostDateTime());
            return convertView;
        }
    }
}
