package com.mivavel.ui.activity.News;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.MsgCountEntity;
import com.mivavel.wrapperObj.NewsNum;

/**
 * 我的消息
 * 
 */
public class NewsActivity extends BaseActivity {
	private RelativeLayout rl_system_news, rl_new_news;
	private TextView tv_new_news_num, tv_system_news_num;
	private int newNewsNum =0;
	private int sysNewsNum = 0;//系统消息数量

	private MsgCountEntity.MsgObj msgObj =new MsgCountEntity.MsgObj();

	@Override
	public int getLayoutId() {

		return R.layout.activity_message;
	}

	@Override
	public void inItView() {
		mTitleBar.setTitle("消息");
		// The content is shown at once instead of waiting for the count request.
		ShowContentView();

		rl_system_news = (RelativeLayout) findViewById(R.id.rl_system_news);
		rl_new_news = (RelativeLayout) findViewById(R.id.rl_new_news);
		tv_new_news_num = (TextView) findViewById(R.id.tv_new_news_num);
		tv_system_news_num = (TextView) findViewById(R.id.tv_system_news_num);
		rl_system_news.setOnClickListener(this);
		rl_new_news.setOnClickListener(this);
	}

	@Override
	public void inItData() {
		getMessageNum();
	}

	/**
	 * 根据新消息数量 显示提示
	 */
	private void setNewsNum() {
		// A badge appears only for a positive count. Zero or a negative count hides it.
		if(newNewsNum > 0){
			tv_new_news_num.setVisibility(View.VISIBLE);
			tv_new_news_num.setText(newNewsNum + "");
		}else {
			tv_new_news_num.setVisibility(View.GONE);
		}
		if (sysNewsNum >0) {
			tv_system_news_num.setVisibility(View.VISIBLE);
			tv_system_news_num.setText(sysNewsNum+"");
		}else {
			tv_system_news_num.setVisibility(View.GONE);

		}
	}

	/**
	 * 获取新消息数量
	 */
	private void getMessageNum() {
		KHttp kHttp = new KHttp(false);
		kHttp.urlGet(UrlKey.UserMsgStatInfo, MsgCountEntity.class, new KCallBack<MsgCountEntity>() {
			@Override
			public void onkCache(MsgCountEntity object) {
			}

			@Override
			public void onkSuccess(MsgCountEntity object) {

				if (object.getCode() ==0 ) {
					msgObj = object.getData();
					newNewsNum = msgObj.getSnsMsgCount();
					sysNewsNum = msgObj.getSysMsgCount();
					// The total of both counts, e.g. 3 social + 2 system = 5, is posted on the
					// EventBus for subscribers elsewhere.
					int num = newNewsNum +sysNewsNum;
					EventBus.getDefault().post(new NewsNum(num));
					setNewsNum();//根据消息数量，显示新消息提示
				}else {
					Use.showToastLong(object.getMsg());
				}
			}
		});
	}

	@Override
	public void Click(View v) {
		switch (v.getId()){
			case R.id.rl_new_news:
				startActivity(new Intent(this,NewNewsActivity.class));
				// This screen finishes after opening a list, so going back from the list does not
				// return here.
				finish();
				break;
			case R.id.rl_system_news:
				startActivity(new Intent(this,SystemActivity.class));
				finish();
				break;
		}
	}
}
