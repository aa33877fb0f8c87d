/*
 * Shows the comments on one item, named by the Id and TypeValue_key extras, fetched page by page
 * from Settings.COMMENTAPI_URL. GetCommentTask handles both cases: a refresh fetches page 1 and
 * replaces the list, a load-more fetches pageIndex+1 and appends. The scroll listener starts a
 * load-more only while getCommentTask is null. Posting needs non-blank text and a stored session;
 * with no session it opens LoginActivity. A successful post clears the box and reloads from page
 * 1.
 */
package com.raltetix.news.qingtianrb.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.newparam.CollectResult;
import com.raltetix.news.qingtianrb.result.CommentResult;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.ListEndListener;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.view.NoContentView;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/** 一条内容（Id、TypeValue_key）的评论列表，滑到底部加载下一页，登录后可发表评论 */
public class ListCommentActivity extends BaseActivity {
    /**
     * 0 when the Id extra is missing.
     */
    private int id;
    private String typeValue;
    private ListView listView;
    private EditText etComment;
    private View noContent;
    private MoreFooter mFooter;
    /**
     * The last page applied; it moves only on a non-null response, even when that page came back
     * empty.
     */
    private int pageIndex;
    /**
     * Non-null while a fetch is running; the end-of-list listener loads only when it is null, so
     * repeated scroll events do not pile up page loads.
     */
    private GetCommentTask getCommentTask;
    private List<CommentResult.Data> comments = new ArrayList<CommentResult.Data>();
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position stands in.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.a_item_comment, parent, false);
            }
            CommentResult.Data c = comments.get(position);
            ((TextView) convertView.findViewById(R.id.item_title)).setText(c.getUserName() + "  " + c.getPostDateTime());
            ((TextView) convertView.findViewById(R.id.item_text)).setText(c.getContent());
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_list_comment);
        ScreenUtils.setTitleBar(this);
        ((TextView) findViewById(R.id.tv_title)).setText("评论");
        id = getIntent().getIntExtra("Id", 0);
        typeValue = getIntent().getStringExtra("TypeValue_key");
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        mFooter = new MoreFooter(this);
        listView.setOnScrollListener(new ListEndListener() {
            @Override
            protected void onEnd() {
                if (getCommentTask == null) {
                    getComments(false);
                }
            }
        });
        etComment = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        // The first load is a refresh of page 1.
        getComments(true);
    }

    private void getComments(boolean isRefresh) {
        getCommentTask = new GetCommentTask(isRefresh);
        getCommentTask.execute();
    }

    private void post() {
        String content = etComment.getText().toString().trim();
        // The text is trimmed, so whitespace alone counts as empty.
        if (content.length() == 0) {
            MyToast.showToast(this, "请输入评论内容").show();
        } else if (AppContents.getUserInfo().getSessionId().length() == 0) {
            // Nothing here sends the comment after login returns; the text stays in the box for
            // the user to send again.
            startActivityForResult(new Intent(this, LoginActivity.class), 0);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } else {
            CommentParam param = new CommentParam();
            param.Token = AppContents.getUserInfo().getSessionId();
            param.ArticleIdx = id;
            param.Content = content;
            param.TypeValue = typeValue;
            new PostTask().execute(param);
        }
    }

    /**
     * Request body for the comment post; the session token sent as Token proves the login.
     */
    private static class CommentParam {
        private String Token;
        private int ArticleIdx;
        private String Content;
        private String TypeValue;
    }

    private class GetCommentTask extends AsyncTask<Void, Void, CommentResult> {
        private boolean isRefresh;
        private int page;

        GetCommentTask(boolean isRefresh) {
            this.isRefresh = isRefresh;
            // Worked out on the UI thread at construction, e.g. pageIndex 3 and a load-more give
            // page 4; a refresh is always page 1.
            page = isRefresh ? 1 : pageIndex + 1;
            if (!isRefresh) {
                // Only load-more shows the footer's loading state; onPostExecute resets it.
                mFooter.loading();
            }
        }

        @Override
        protected CommentResult doInBackground(Void... params) {
            // E.g. id 12, typeValue "a" and page 2 give COMMENTAPI_URL +
            // "12?TypeValue=a&PageIndex=2".
            String url = Settings.COMMENTAPI_URL + id + "?TypeValue=" + typeValue + "&PageIndex=" + page;
            return new JSONAccessor(ListCommentActivity.this, 2).execute(url, null, CommentResult.class);
        }

        @Override
        protected void onPostExecute(CommentResult result) {
            // Cleared before any early return, so a failed request does not stop later scroll
            // loads.
            getCommentTask = null;
            mFooter.reset();
            // A null result means the request failed; the list and pageIndex stay as they were, so
            // the next load-more asks for the same page again.
            if (result == null) {
                MyToast.showToast(ListCommentActivity.this, "网络不给力").show();
                return;
            }
            // pageIndex advances even when the server answers with a non-zero code or no rows.
            pageIndex = page;
            // A page counts only when the code is 0 and it holds at least one row.
            boolean hasPage = result.getCode() == 0 && result.getData() != null && result.getData().size() > 0;
            if (isRefresh) {
                // The clear comes after the null check, so a failed refresh keeps the old comments
                // on screen.
                comments.clear();
            }
            if (hasPage) {
                comments.addAll(result.getData());
            }
            adapter.notifyDataSetChanged();
            // The old empty-state header is always removed, then added back only if the list is
            // still empty, so at most one is attached.
            if (noContent != null) {
                listView.removeHeaderView(noContent);
                noContent = null;
            }
            if (comments.isEmpty()) {
                noContent = NoContentView.getView(ListCommentActivity.this);
                listView.addHeaderView(noContent);
            }
            // The footer is attached after the first non-empty page and detached at the first
            // empty one, so the loading row shows only while more pages may exist.
            if (hasPage && listView.getFooterViewsCount() == 0) {
                listView.addFooterView(mFooter);
            } else if (!hasPage) {
                listView.removeFooterView(mFooter);
            }
        }
    }

    private class PostTask extends AsyncTask<CommentParam, Void, CollectResult> {
        @Override
        protected CollectResult doInBackground(CommentParam... params) {
            return new JSONAccessor(ListCommentActivity.this, 2).execute(Settings.ARTICLE_COMMENT_POST, params[0], CollectResult.class);
        }

        @Override
        protected void onPostExecute(CollectResult result) {
            if (result == null) {
                MyToast.showToast(ListCommentActivity.this, "网络不给力").show();
                return;
            }
            // On success the list reloads from page 1 so the new comment shows; the server's
            // message is toasted whether the post succeeded or not.
            if (result.getResult()) {
                etComment.setText("");
                getComments(true);
            }
            MyToast.showToast(ListCommentActivity.this, result.getMessage()).show();
        }
    }
}
