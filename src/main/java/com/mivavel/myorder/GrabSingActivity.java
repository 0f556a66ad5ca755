/*
 * Paged list of the users who won a free item for one product, fetched 20 rows at a time from
 * RushBuyHistory. The product id comes from the "id" extra. onLoadMore advances page and onRefresh
 * resets it; both then call getData, which fills dataList behind GrabSingAdapter.
 */
package com.mivavel.myorder;

import android.view.View;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.listView.XListView;
import com.dream.listView.XViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivavel.R;
import com.mivavel.entity.HistoryEntity;
import com.mivavel.entity.HistoryPeopleEntity;
import com.mivavel.ui.main.UrlKey;

import java.util.ArrayList;
import java.util.List;

public class GrabSingActivity extends BaseActivity implements XViewListener {

	private XListView listView;
	private List<HistoryPeopleEntity> dataList = new ArrayList<HistoryPeopleEntity>();
	private GrabSingAdapter adapter;
	private int page = 0;
	private HistoryEntity historyEntity;
	private int productorid;

	@Override
	public int getLayoutId() {
		return R.layout.listviewdemo;
	}

	@Override
	public void inItView() {
		listView = (XListView) findViewById(R.id.listview);
		adapter = new GrabSingAdapter(listView, dataList);
		listView.setAdapter(adapter);
		listView.setXViewListener(this);
		listView.setPullRefreshEnable(false);
		mTitleBar.setTitle("成功免单用户");
		ShowContentView();

	}
	@Override
	public void inItData() {
		// Defaults to -1 when the extra is missing, and that value is sent as is.
		productorid = getIntent().getIntExtra("id", -1);
		getData();

	}

	private void getData() {
		KHttp http = new KHttp(false);
		// Params are cleared first because kparams is reused for every page.
		kparams.Clear();
		kparams.put("id",productorid);
		kparams.put("page", page);
		kparams.put("rows", 20);
		http.urlGet(UrlKey.RushBuyHistory, kparams, String.class,
				new KCallBack<String>() {
					@Override
					public void onkSuccess(String object) {
						Gson gson = new Gson();
						List<HistoryPeopleEntity> datas = gson.fromJson(object, new TypeToken<List<HistoryPeopleEntity>>(){}.getType());
						// A short page means there are no more rows: with 35 winners, page 0
						// returns 20 and page 1 returns 15, so load-more is turned off.
						if (datas.size() < 20) {
							listView.setPullLoadEnable(false);
						}
						// Page 0 replaces the list rather than appending to it.
						if (page == 0) {
							dataList.clear();
							if (datas.size()==0) {
								listView.setPullRefreshEnable(false);
							}
						}
						dataList.addAll(datas);
						adapter.notifyDataSetChanged();
						listView.stopLoadMore();
						listView.stopRefresh();
					}

					@Override
					public void onkCache(String object) {

					}
				});
	}

	@Override
	public void Click(View v) {
	}

	@Override
	public void onRefresh() {
		// Load-more is re-enabled on refresh because an earlier short page may have disabled it.
		listView.setPullLoadEnable(true);
		page = 0;
		getData();
	}

	@Override
	public void onLoadMore() {
		page++;
		getData();
	}
}
