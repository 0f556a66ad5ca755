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
import com.mivavel.ui.Adapter.NewNewsAdapter;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.NewNewsData;
import com.mivavel.wrapperObj.ReturnEntity;
import com.mivavel.wrapperObj.TUserMsgInfo;
import com.mivavel.wrapperObj.TUserMsgInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息
 * 
 */
public class NewNewsActivity extends BaseActivity {
	private ListView el_new_news_list;
	private TextView tv_tip, tv_goHome_btn;
	private ArrayList<NewNewsData> newNewsDatas = new ArrayList<NewNewsData>();
	private NewNewsAdapter newNewsAdapter;
	private List<TUserMsgInfo> newDatas =new ArrayList<TUserMsgInfo>();

	@Override
	public int getLayoutId() {

		return R.layout.activity_new_news;
	}

	@Override
	public void inItView() {

		el_new_news_list = (ListView) findViewById(R.id.el_new_news_list);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_goHome_btn = (TextView) findViewById(R.id.tv_goHome_btn);
		el_new_news_list.setEmptyView(findViewById(R.id.empty_page));
		// A disabled list takes no item clicks, so these rows are display-only.
		el_new_news_list.setEnabled(false);
	}

	@Override
	public void inItData() {
		mTitleBar.setTitle("新的消息");
		tv_tip.setText("没有任何新消息");
		getNewsList();
		tv_goHome_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getNewsList() {
		KHttp kHttp = new KHttp(false);
		KParams kParams = new KParams();
		// sysType 1 selects this screen's messages. SystemActivity sends the same two requests
		// with sysType 2.
		kParams.put("json", "{sysType:1}");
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
					newDatas =object.getData().getList();
					// The read mark is requested only for a non-empty list, and only after a fetch
					// with code 0.
					if (newDatas.size() >0) {
						readed();
					}
					// This runs even when the list is empty, so an adapter is attached either way.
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
		kParams.put("json", "{sysType:1}");
		kHttp.urlGet(UrlKey.UseReaded, kParams, ReturnEntity.class, new KCallBack<ReturnEntity>() {
			@Override
			public void onkCache(ReturnEntity object) {
			}

			@Override
			public void onFailure(String object) {
			}

			@Override
			public void onkSuccess(ReturnEntity object) {
				if (object.getCode() !=0) {
					Use.showToastShort(object.getMsg());
				}
			}
		});
	}

	private void setNews() {
		if (newNewsAdapter ==null) {
			 newNewsAdapter = new NewNewsAdapter(newDatas);
			el_new_news_list.setAdapter(newNewsAdapter);
		}else {
			newNewsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void Click(View v) {
	}
}
