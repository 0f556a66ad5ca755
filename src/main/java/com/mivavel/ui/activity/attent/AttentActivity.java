/*
 * Shows a paged feed of shared products, with a strip of orders not yet shared above it. inItData
 * reads the "type" extra (default 1; 3 and 4 change the title and empty tip), creates the HTTP
 * client and params once, registers on EventBus and fetches page 1. getData sends type, page and a
 * page size of 10, adding the server's lstRefreshTime on every request after the first.
 * getDataSuccess replaces the list on page 1, appends on later pages, turns off load-more on a
 * short or empty page and shows a new-item badge. Pull-to-refresh, load-more and SendSucessEvent
 * each set the shared page counter before calling getData.
 */
package com.mivavel.ui.activity.attent;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.listView.XListView;
import com.dream.listView.XViewListener;
import com.dream.util.CollectionUtil;
import com.dream.util.LogUtil;
import com.mivavel.R;
import com.mivavel.ui.main.MyApplication;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.widget.xlistview.widget.HorizontalListView;
import com.mivavel.wrapperObj.ShareProList;
import com.mivavel.wrapperObj.ShareProReturnEntity;
import com.mivavel.wrapperObj.TUnShareOrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现关注列表
 * 
 */
public class AttentActivity extends BaseActivity implements XViewListener {

	private XListView mXlist;
	private AttentAdapter mAdapter;

	/**
	 * 1-based page; onRefresh and the event handler reset it to 1, and onLoadMore increments it
	 * before fetching.
	 */
	private int page = 1;

	@Override
	public int getLayoutId() {
		return R.layout.activity_attent;
	}

	/**
	 * 分享商品列表
	 */
	private List<ShareProList> mSharedProducts = new ArrayList<ShareProList>();

	/**
	 * Both are created in inItData and reused by every getData call, which overwrites the "json"
	 * entry each time.
	 */
	private KParams mKparams;
	private KHttp mKhttp;
	private ShareProReturnEntity.ShareProEntity mShareProduct;
	private RelativeLayout mCameraLl;

	private TextView orderNumberTv;

	private HorizontalListView cameraLv;

	private List<TUnShareOrderInfo> shareOrders = new ArrayList<TUnShareOrderInfo>();

	private AttentImgAdapter mAttentImgAdapter;
	private TextView mNewCountTv;
	/**
	 * Tracks whether the order strip is collapsed; Click toggles it and setHideCamera forces it to
	 * true.
	 */
	private boolean isHide = false;

	private TextView tv_tip;

	private TextView tv_goHome_btn;

	private RelativeLayout empty_page;

	@Override
	public void inItView() {
		mTitleBar.setTitle("发现关注");
		
		mXlist = (XListView) findViewById(R.id.xlist);
		tv_tip = (TextView)findViewById(R.id.tv_tip);
		tv_goHome_btn = (TextView)findViewById(R.id.tv_goHome_btn);
		
		// The adapter is built over mSharedProducts itself, so getDataSuccess edits that list and
		// then only has to call notifyDataSetChanged.
		mAdapter = new AttentAdapter(mXlist, mSharedProducts);
		
		empty_page = (RelativeLayout) findViewById(R.id.empty_page);
		
		mXlist.setPullLoadEnable(true);
		// Lets the adapter show and hide this activity's loading view.
		mAdapter.setShowLoadingListener(new AttentAdapter.ShowLoadingListener() {

			@Override
			public void showLoading() {
				AttentActivity.this.showLoading();
			}

			@Override
			public void dissMissLoading() {
				ShowContentView();
			}
		});
		mXlist.setAdapter(mAdapter);
		mXlist.setXViewListener(this);
		mXlist.setEmptyView(empty_page);
		mNewCountTv = (TextView) findViewById(R.id.new_count_tv);

		cameraLv = (HorizontalListView) findViewById(R.id.order_list);
		cameraLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(AttentActivity.this,
						CameraShareActivity.class);
				// The tapped order is handed over through the static MyApplication.mShareProduct,
				// so it must be set before startActivity.
				MyApplication.mShareProduct = shareOrders.get(position);
				startActivity(intent);
			}
		});
		mAttentImgAdapter = new AttentImgAdapter(cameraLv, shareOrders);
		cameraLv.setAdapter(mAttentImgAdapter);
		mCameraLl = (RelativeLayout) findViewById(R.id.camera_ll);
		orderNumberTv = (TextView) findViewById(R.id.order_number);
		// Toggles the strip on ACTION_UP and returns false, so the touch is not consumed. 0xFFFFFF
		// has a zero alpha byte, so it makes the background transparent, while 0xFF000000 is
		// opaque black.
		findViewById(R.id.camera_img).setOnTouchListener(new View.OnTouchListener() {
			int click = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (cameraLv.getVisibility() == View.VISIBLE) {
						mCameraLl.setBackgroundColor(0xFFFFFF);
						cameraLv.setVisibility(View.GONE);
					} else {
						mCameraLl.setBackgroundColor(0xFF000000);
						cameraLv.setVisibility(View.VISIBLE);

					}

				}
				return false;
			}

		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen always collapses the order strip.
		mCameraLl.setBackgroundColor(0xFFFFFF);
		cameraLv.setVisibility(View.GONE);

	}

	/**
	 * Only the first request omits lstRefreshTime; getData clears this flag after building its
	 * first request.
	 */
	private Boolean firstInto = true;
	private String lstRefreshTime = "";

	private int typeNum = 1;
	
	// 获取数据
	private void getData() {
		JSONObject js = new JSONObject();
		try {

			js.put("type", typeNum);
			js.put("pageNo", page);
			// Must match the size check in getDataSuccess. A page shorter than 10 rows is treated
			// as the last one.
			js.put("pageRows", 10);
			// For example, the first call sends type, pageNo 1 and pageRows 10; every later call
			// also sends the lstRefreshTime saved from the last response.
			if (!firstInto) {
				js.put("lstRefreshTime", lstRefreshTime);
			}
			firstInto = false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mKparams.put("json", js);
		mKhttp.urlGet(UrlKey.Get_Attent_List, mKparams,
				ShareProReturnEntity.class,
				new KCallBack<ShareProReturnEntity>() {

					@Override
					public void onkCache(ShareProReturnEntity object) {

					}

					@Override
					public void onkSuccess(
							ShareProReturnEntity result) {
						// lstRefreshTime changes only when the response carries data, so a failed
						// page keeps the previous value.
						if (result != null && result.getData() != null) {
							lstRefreshTime = result.getData()
									.getLstRefreshTime();
						}
						getDataSuccess(result);

					}

				});
	}

	private void getDataSuccess(ShareProReturnEntity shareProductResult) {
		// A null response only ends the load-more footer and leaves the list as it was.
		if (shareProductResult == null) {
			mXlist.stopLoadMore();
			return;
		}
		// Page 1 replaces the feed, so the old rows are dropped before the new page is appended.
		if (page == 1) {
			mSharedProducts.clear();
		}
		ShareProReturnEntity.ShareProEntity shareProduct = shareProductResult.getData();
		mShareProduct = shareProduct;
		if (shareProduct == null) {
			return;
		}

		// setFillAfter keeps the badge in the animation's end state once the animation finishes.
		if (shareProduct.getNewCount() > 0) {
			mNewCountTv.setVisibility(View.VISIBLE);
			mNewCountTv.setText(getString(R.string.attent_new_count,
					shareProduct.getNewCount()));
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.alpha);
			animation.setFillAfter(true);
			mNewCountTv.startAnimation(animation);

		} else {
			mNewCountTv.setVisibility(View.GONE);

		}
		// The order strip is refreshed only with the first page.
		if (page == 1) {
			setCameraView(shareProduct.getUnShareorderList());
		}

		if (CollectionUtil.isEmpty(shareProduct.getList())) {

			mXlist.setPullLoadEnable(false);
		} else {
			List<com.mivavel.wrapperObj.ShareProList> listData = shareProduct
					.getList();

			// A page of 7 rows turns load-more off. A page of exactly 10 keeps it on, and if the
			// next page comes back empty, the empty-list branch turns it off.
			if(listData.size()<10){
				mXlist.setPullLoadEnable(false);
			}
			mSharedProducts.addAll(listData);
			

		}

		mAdapter.notifyDataSetChanged();
		// Ends both the refresh and load-more indicators and hides the loading view.
		onStopLoad();

	}

	@Override
	public void inItData() {
		
		// Types other than 3 and 4 keep the title set in inItView.
		typeNum = getIntent().getIntExtra("type", 1);
		tv_goHome_btn.setVisibility(View.GONE);
		if(typeNum == 3){
			mTitleBar.setTitle("晒单");
			tv_tip.setText("还没晒单,美丽就秀出来吧~");
		}else if(typeNum == 4){
			mTitleBar.setTitle("赞过");
			tv_tip.setText("还没赞过小伙伴儿~");
		}
		// Guarded so the client and params are created only once.
		if (mKhttp == null) {
			mKhttp = new KHttp();
			mKparams = new KParams();
		}

		// Paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);
		getData();
	}

	/**
	 * Posted by ReturnOrderActivity after a successful submit; reloads the feed from page 1.
	 */
	public void onEventMainThread(SendSucessEvent e) {
		page = 1;
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * An empty list only hides the strip and leaves shareOrders unchanged. Otherwise the count
	 * label and the strip adapter's backing list are both replaced.
	 */
	private void setCameraView(List<TUnShareOrderInfo> unShareorderList) {
		if (CollectionUtil.isEmpty(unShareorderList)) {
			mCameraLl.setVisibility(View.GONE);
		} else {
			orderNumberTv.setText("" + unShareorderList.size());
			mCameraLl.setVisibility(View.VISIBLE);
			shareOrders.clear();
			shareOrders.addAll(unShareorderList);
			mAttentImgAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Called by the adapter when a row is touched or its like icon is tapped.
	 */
	public void setHideCamera() {
		isHide = true;
		mCameraLl.setBackgroundColor(0xFFFFFF);
		cameraLv.setVisibility(View.GONE);
	}

	@Override
	public void Click(View v) {
		switch (v.getId()) {
		case R.id.camera_img_layout:
		case R.id.camera_img:
			LogUtil.i("linwb", "----------");
			if (isHide) {
				isHide = false;
				// 0xD2000000 is black with partial alpha, unlike the opaque black used by the
				// touch listener.
				mCameraLl.setBackgroundColor(0xD2000000);
				cameraLv.setVisibility(View.VISIBLE);
			} else {
				isHide = true;
				mCameraLl.setBackgroundColor(0xFFFFFF);
				cameraLv.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onRefresh() {
		page = 1;
		// Re-enabled here because a short page may have turned load-more off.
		mXlist.setPullLoadEnable(true);
		getData();
	}

	@Override
	public void onLoadMore() {
		page++;
		getData();
	}

	private void onStopLoad() {
		mXlist.stopRefresh();
		mXlist.stopLoadMore();
		ShowContentView();
	}
}
