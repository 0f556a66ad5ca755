/*
 * Shows one tab of the order list. The int argument arg picks the state filter and the empty-view
 * tip, and getListData fetches pages of 20 orders from MyOrderList, replacing the list on page 1
 * and appending later pages. The fragment registers on the EventBus when its cached view is first
 * built and unregisters in onDestroy, so while it exists a SendSucessEvent triggers a full
 * refresh. Pull-to-refresh resets to page 1, load-more advances pageNo, and the first load waits
 * in lazyLoad until the view is built and the tab is visible.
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

import com.android.pc.ioc.event.EventBus;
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

public class ALLOrder_Fragment extends ViewPageFragement implements XViewListener {

    /**
     * Inflated once and reused on later onCreateView calls.
     */
    private LinearLayout mFragmentView;

    private boolean isPrepared;

    private boolean mHasLoadedOnce;

    private XListView proList=null;
    private List<TOrderInfo> proDataList=new ArrayList<TOrderInfo>();
    private My_Order_Adapter orderAdapter;
    private RelativeLayout ll_empty_page=null;
    private int pageNo=1;
    private int pageRows=20;
    private boolean IsRefresh=false;
    private Dialog waitingDialog;
    private TextView tv_tip;
    private int index=-1;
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
        // A reused view may still be attached to its old parent, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }
    private void initData(){
        // Registered only when the view is first built, since initData runs once per cached view;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        proList=(XListView) mFragmentView.findViewById(R.id.elv_list);
        ll_empty_page = (RelativeLayout) mFragmentView.findViewById(R.id.empty_order);
        TextView tv_goHome_btn = (TextView) mFragmentView.findViewById(R.id.tv_goHome_btn);
        tv_tip = (TextView) mFragmentView.findViewById(R.id.tv_tip);

        proList.setXViewListener(ALLOrder_Fragment.this);
        proList.setPullLoadEnable(true);
        proList.setHeaderDividersEnabled(true);
        proList.setEmptyView(ll_empty_page);
        // The adapter's IOrderRefresh callback reloads with the current pageNo.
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
                // Positions count the list's header row, so position i maps to proDataList index i
                // - 1; for example, the first order is at position 1.
                intent.putExtra("orderNo",proDataList.get(i - 1).getOrderNo());
                startActivity(intent);
            }
        });

        tv_goHome_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        waitingDialog = LDialog.getWaitingDialog(getActivity());

        proDataList.clear();
        // Maps the tab index to a state filter; for example, index 3 sends state 32. With no
        // arguments, index is -1, state stays null, and org.json leaves the key out of the
        // request.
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
     * A SendSucessEvent reloads from the first page, as a refresh does.
     */
    public void onEventMainThread(SendSucessEvent obj) {
        onRefresh();
    }

    @Override
    public void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getListData();
    }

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
                    if (pageNo==1) {
                        proDataList.clear();
                    }
                    // A count of 0 appends nothing, and the list is cleared only when pageNo is 1.
                    if (object.getData().getCount()>0) {
                        proDataList.addAll(object.getData().gettOrderInfos());
                    }
                    // Notified on every code-0 response, so a cleared first page shows the empty
                    // view set on the list.
                    orderAdapter.notifyDataSetChanged();
                    proList.stopLoadMore();
                    proList.stopRefresh();
                    // Checked even when count is 0: an empty page, or a page of 5 with pageRows at
                    // 20, turns load-more off, and only a full page of 20 leaves it on.
                    if (object.getData().gettOrderInfos().size()<pageRows) {
                        proList.setPullLoadEnable(false);
                    }
                }else {
                    // A non-zero code shows the server message and leaves the list unchanged.
                    Use.showToastShort(object.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here so the bus stops delivering SendSucessEvent to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1, with load-more on again.
        pageNo=1;
        proList.setPullLoadEnable(true);
        getListData();
    }
    @Override
    public void onLoadMore() {
        // Advanced before the request, so a failed request still leaves pageNo on the new page.
        pageNo++;
        getListData();
    }
}
