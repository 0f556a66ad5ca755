/*
 * Shows one tab of the order list. The int argument arg picks the state filter and the empty-view
 * tip, and getListData fetches that state's orders from MyOrderList, 20 rows per page.
 * Pull-to-refresh resets to page 1 and load-more advances pageNo. Each code-0 response either
 * replaces the list (page 1) or appends to it, then notifies the adapter. The view is inflated
 * once and cached, and the first load runs through lazyLoad only when the view is built and the
 * tab is visible.
 */
package com.mivavel.ui.fragment.Order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.base.ViewPageFragement;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.listView.XListView;
import com.dream.listView.XViewListener;
import com.dream.util.LDialog;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.ui.Adapter.My_Order_Adapter;
import com.mivavel.ui.activity.Order.OrderDetailsActivity;
import com.mivavel.ui.activity.attent.SendSucessEvent;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.OrderListEntity;
import com.mivavel.wrapperObj.TOrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ALLOrderFragment extends ViewPageFragement implements XViewListener {

	private LinearLayout mFragmentView;

	/**
	 * Set once the view exists; lazyLoad needs it together with the base class's isVisible.
	 */
	private boolean isPrepared;

	private boolean mHasLoadedOnce;
	
	private XListView proList=null;
	/**
	 * Backing list handed to the adapter; it is changed in place and then notifyDataSetChanged is
	 * called.
	 */
	private List<TOrderInfo> proDataList=new ArrayList<TOrderInfo>();
	private My_Order_Adapter orderAdapter;
	private RelativeLayout ll_empty_page=null;
	private int pageNo=1;
	private int pageRows=20;
	private boolean IsRefresh=false;
	private Dialog waitingDialog;
	private TextView tv_tip;
	private int index=-1;
	/**
	 * Holds only the most recent page before it is appended to proDataList.
	 */
	private List<TOrderInfo> list_data=new ArrayList<>();
	private String state;  //1 待付款 11,12 待收货，32 待晒单
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (mFragmentView == null) {
			mFragmentView = (LinearLayout) inflater.inflate(
					R.layout.frag_listview, container, false);
			isPrepared = true;
			Bundle args = getArguments();
			if (args != null) {
				index = args.getInt("arg");
			}
			initData();
			lazyLoad();
		}
		// A cached view returned again may still sit in its old parent, and adding a view that
		// already has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		if (parent != null) {
			parent.removeView(mFragmentView);
		}
		return mFragmentView;
	}	
	private void initData(){		
		proList=(XListView) mFragmentView.findViewById(R.id.elv_list);
		ll_empty_page = (RelativeLayout) mFragmentView.findViewById(R.id.empty_order);
		TextView tv_goHome_btn = (TextView) mFragmentView.findViewById(R.id.tv_goHome_btn);
		tv_tip = (TextView) mFragmentView.findViewById(R.id.tv_tip);

		proList.setEmptyView(ll_empty_page);
		proList.setXViewListener(ALLOrderFragment.this);
		proList.setPullLoadEnable(true);
		setListData();
		tv_goHome_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});

		waitingDialog = LDialog.getWaitingDialog(getActivity());

		proDataList.clear();
		// Maps the tab index to a state filter; for example, index 2 sends state 11,12. With no
		// arguments, index stays -1 and state stays null, and org.json's put with a null value
		// leaves the state key out of the request.
		switch (index) {
			case 0:
				state="";
				tv_tip.setText("还没有任何订单~");
				break;
			case 1:
				state="1";
				tv_tip.setText("还没有待付款订单~");
				break;
			case 2:
				state="11,12";
				tv_tip.setText("还没有待收货订单~");
				break;
			case 3:
				state="32";
				tv_tip.setText("还没有待晒单订单~");
				break;
			default:
				break;
		}
	}
	/**
	 * Reloads with the current pageNo instead of resetting it as onRefresh does.
	 */
	public void onEventMainThread(SendSucessEvent obj) {
		getListData();
	}

	@Override
	public void lazyLoad() {
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		getListData();
	}
	/**
	 * @description 获取订单列表
	 */
	public void getListData(){
		KHttp khttp=new KHttp(false);
		KParams kparams=new KParams();
		JSONObject json=new JSONObject();
		try {			
			json.put("state", state);
			json.put("pageNo", pageNo);
			json.put("pageRows", pageRows);			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kparams.put("json", json);
		khttp.urlGet(UrlKey.MyOrderList,kparams, OrderListEntity.class, new KCallBack<OrderListEntity>() {
			@Override
			public void onkCache(OrderListEntity object) {	
			}
			@Override
			public void onkSuccess(OrderListEntity object) {
				if (object.getCode()==0) {
					// Page 1 replaces the list, and later pages append to it; an empty page 1
					// empties it.
					if (pageNo==1) {
						proDataList.clear();
					}
					// The refresh and load-more indicators stop on every code-0 result.
					proList.stopLoadMore();
					proList.stopRefresh();
					// With a count of 0, nothing is appended and load-more stays enabled.
					if (object.getData().getCount()>0) {
						list_data.clear();
						if (object.getData().gettOrderInfos().size()>0){
							list_data.addAll(object.getData().gettOrderInfos());
						}

						proDataList.addAll(list_data);
						// A short page ends paging: with pageRows at 20, a page of 13 orders turns
						// load-more off, while a full page of 20 leaves it on.
						if (list_data.size()<pageRows) {
							proList.setPullLoadEnable(false);
						}
					}
					orderAdapter.notifyDataSetChanged();
				}else {
					Use.showToastShort(object.getMsg());
				}
			}
		});
	}
	private void setListData() {
		orderAdapter=new My_Order_Adapter(proList, proDataList, getActivity(), new My_Order_Adapter.IOrderRefresh() {			
			@Override
			public void ListData() {
				getListData();
			}
		});
		proList.setAdapter(orderAdapter);
		proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(getActivity(),OrderDetailsActivity.class);
				// The click position indexes proDataList directly.
				intent.putExtra("orderNo",proDataList.get(i).getOrderNo());
				startActivity(intent);
			}
		});
	}
	@Override
	public void onRefresh() {
		// A refresh always restarts from the first page, with load-more on again.
		pageNo=1;
		proList.setPullLoadEnable(true);
		getListData();
	}
	@Override
	public void onLoadMore() {
		// pageNo advances before the request, so it stays on the new page even if this request
		// fails.
		pageNo++;
		getListData();
	}
}
