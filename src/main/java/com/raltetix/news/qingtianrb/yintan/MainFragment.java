package com.raltetix.news.qingtianrb.yintan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.net.data.ClassifyParam;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.yintan.result.MyFollowResult;
import com.raltetix.news.qingtianrb.yintan.result.ViewClass;
import com.raltetix.news.qingtianrb.yintan.zst.YingtanZWHActivity;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/** 掌上通的一类政务号（17 政务、10 商务、16 政商通），点击进入政务号 */
public class MainFragment extends Fragment {
    private String typeId;
    private List<ViewClass> list = new ArrayList<>();
    private BaseAdapter adapter;

    public static MainFragment newInstance(String typeId, String themeColor) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString("TYPEID", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        typeId = getArguments().getString("TYPEID");
        GridView gridView = (GridView) inflater.inflate(R.layout.yingtan_gridview, container, false);
        gridView.setNumColumns(4);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), YingtanZWHActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("SERVICEID", list.get(position).getIdx());
                bundle.putString("EXTRA_ALBUM_INDEX", typeId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        new GetListTask().execute();
        return gridView;
    }

    private class GetListTask extends AsyncTask<Void, Void, MyFollowResult> {
        @Override
        protected MyFollowResult doInBackground(Void... voids) {
            ClassifyParam param = new ClassifyParam();
            param.setTypeId(typeId);
            param.setToken(AppContents.getUserInfo().getSessionId());
            return new JSONAccessor(getActivity(), 2).execute(Settings.LINKAPI_URL_GRID, param, MyFollowResult.class);
        }

        @Override
        protected void onPostExecute(MyFollowResult result) {
            if (getActivity() == null) {
                return;
            }
            list.clear();
            if (result != null && result.getViewClasss() != null) {
                list.addAll(result.getViewClasss());
            }
            adapter.notifyDataSetChanged();
            if (!NetUtils.isConnected(getActivity())) {
                MyToast.showToast(getActivity(), "网络不给力").show();
            } else if (list.size() == 0 && getUserVisibleHint()) {
                MyToast.showToast(getActivity(), "暂无相应数据").show();
            }
        }
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.eveygird_item, null);
            }
            ((TextView) convertView.findViewById(R.id.service_name)).setText(list.get(position).getName());
            Glide.with(MainFragment.this).load(list.get(position).getImageUrl()).crossFade()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image).into((ImageView) convertView.findViewById(R.id.service_icon));
            return convertView;
        }
    }
}
