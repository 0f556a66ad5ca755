package com.mivavel.ui.activity.MyCoupons;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.mivavel.R;
import com.mivavel.ui.Adapter.MyCouponsAdapter;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.CouponInfoEntity;
import com.mivavel.wrapperObj.TCouponInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券
 * 
 */
public class MyCouponsActivity extends BaseActivity  {

	private int productId;
	private ListView coupons_listView;
	private MyCouponsAdapter adapter;
	private List<TCouponInfo> couponses =new ArrayList<TCouponInfo>();
	private View emptyview;

	@Override
	public int getLayoutId() {

		return R.layout.activity_coupons;
	}

	@Override
	public void inItView() {
		mTitleBar.setTitle("优惠券");
		coupons_listView = (ListView) findViewById(R.id.coupons_listView);
		emptyview = findViewById(R.id.emptyview);
		coupons_listView.setEmptyView(emptyview);
	}

	@Override
	public void inItData() {
		// Without a "productId" extra the default 0 picks the plain listing branch. Any other
		// value asks for that product's coupons and also makes rows selectable.
		productId = getIntent().getIntExtra("productId", 0);
		if (productId ==0) {
			KHttp kHttp = new KHttp(false);
			// Both branches show the content on a cached or network reply. The list is filled only
			// when the reply code is 0.
			kHttp.urlGet(UrlKey.CouponList, CouponInfoEntity.class, new KCallBack<CouponInfoEntity>() {

				@Override
				public void onkCache(CouponInfoEntity object) {
					ShowContentView();
				}

				@Override
				public void onkSuccess(CouponInfoEntity object) {
					ShowContentView();
					if (object.getCode() == 0) {
						couponses =object.getData().getList();
						setCouponsesData();
					}
				}

				
			});
		}else {
			KHttp kHttp = new KHttp(false);

			JSONObject js = new JSONObject();
			try {
				js.put("productId", productId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			KParams kParams = new KParams();
			kParams.put("json", js);
			kHttp.urlGet(UrlKey.CouponList, kParams, CouponInfoEntity.class, new KCallBack<CouponInfoEntity>() {

				@Override
				public void onkCache(CouponInfoEntity object) {
					ShowContentView();
				}

				@Override
				public void onkSuccess(CouponInfoEntity object) {
					ShowContentView();
					if (object.getCode() == 0) {
						couponses =object.getData().getList();
						setCouponsesData();
						//list 点击事件
						coupons_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
								Intent intent =new Intent();
								// The tapped coupon goes back to the caller under "couponses" with
								// result code 1. pos indexes the list loaded by that reply.
								intent.putExtra("couponses", (Serializable)couponses.get(pos));
								setResult(1,intent);
								finish();
							}
						});
						
					}
				}
				
			});
		}

	}
	private void setCouponsesData() {
		// setEmptyView already shows the empty view while there is no adapter. This branch also
		// hides or shows it on each load.
		if (couponses.size() >0) {
			emptyview.setVisibility(View.GONE);
			// The adapter is created on the first non-empty load. Later loads only notify it.
			if (adapter ==null) {
				adapter = new MyCouponsAdapter(couponses, MyCouponsActivity.this);
				coupons_listView.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
		}else {
			emptyview.setVisibility(View.VISIBLE);

		}
	}
	@Override
	public void Click(View v) {
	}

}
