package com.mivavel.ui.activity.News;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.ui.Adapter.SystemAdapter;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ReturnEntity;
import com.mivavel.wrapperObj.TUserMsgInfo;
import com.mivavel.wrapperObj.TUserMsgInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 * 
 */
public class SystemActivity extends BaseActivity {
	private ListView ll_systemNews_list;
	private TextView tv_tip, tv_goHome_btn;

	private List<TUserMsgInfo> systemDatas =new ArrayList<TUserMsgInfo>();
	private SystemAdapter systemAdapter = null;

	@Override
	public int getLayoutId() {

		return R.layout.system_news_list;
	}

	@Override
	public void inItView() {

		ll_systemNews_list = (ListView) findViewById(R.id.ll_systemNews_list);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_goHome_btn = (TextView) findViewById(R.id.tv_goHome_btn);
		ll_systemNews_list.setEmptyView(findViewById(R.id.empty_page));
	}

	@Override
	public void inItData() {
		mTitleBar.setTitle("系统消息");
		tv_tip.setText("没有任何系统消息");
		getNewsList();
		// Click handles this button by closing the screen.
		tv_goHome_btn.setOnClickListener(this);
	}

	private void getNewsList() {
		KHttp kHttp = new KHttp(false);
		KParams kParams = new KParams();
		// sysType 2 selects system messages. NewNewsActivity uses the same endpoints with sysType
		// 1.
		kParams.put("json", "{sysType:2}");
		kHttp.urlGet(UrlKey.UseMsgList, kParams, TUserMsgInfoEntity.class, new KCallBack<TUserMsgInfoEntity>() {
			@Override
			public void onkCache(TUserMsgInfoEntity object) {
				ShowContentView();
			}

			@Override
			public void onFailure(String object) {
				ShowContentView();
			}

			@Override
			public void onkSuccess(TUserMsgInfoEntity object) {
				ShowContentView();
				if (object.getCode() ==0) {
					systemDatas =object.getData().getList();
					// Marking as read is requested only for a non-empty list and only after a
					// code-0 fetch. A failed mark shows nothing.
					if (systemDatas.size() >0) {
						readed();
					}
					// This runs even for an empty list, so an adapter is attached either way.
					setNews();
				}else {
					Use.showToastShort(object.getMsg());
				}
			}
		});
	}
	private void readed() {
		KHttp kHttp = new KHttp(false);
		KParams kParams = new KParams();
		kParams.put("json", "{sysType:2}");
		kHttp.urlGet(UrlKey.UseReaded, kParams, ReturnEntity.class, new KCallBack<ReturnEntity>() {
			@Override
			public void onkCache(ReturnEntity object) {
			}

			@Override
			public void onFailure(String object) {
			}

			@Override
			public void onkSuccess(ReturnEntity object) {
				if (object.getCode() != 0) {
					Use.showToastShort(object.getMsg());
				}
			}
		});
	}

	private void setNews() {
		// The adapter is built once. Later loads only notify it.
		if (systemAdapter ==null) {
			systemAdapter = new SystemAdapter(systemDatas, SystemActivity.this);
			ll_systemNews_list.setAdapter(systemAdapter);
		}else {
			systemAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void Click(View v) {
		switch (v.getId()) {
		case R.id.tv_goHome_btn:
			finish();
			break;
		}
	}
}
