/*
 * Shows one tab of the user's order list. The tab's order-state filter comes from the "arg"
 * fragment argument, and one page of orders is fetched from the MyOrderList endpoint. onCreateView
 * builds and caches the view once, then runs initData (views, filter, EventBus registration)
 * followed by lazyLoad, which fetches only once the fragment is prepared and visible. getListData
 * sends the filter and paging as a JSON parameter, and a successful reply refills proDataList
 * before setListData attaches a new adapter. A SendSucessEvent or the adapter's refresh callback
 * runs the same fetch again.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.ViewPageFragement;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LDialog;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.ui.Adapter.MyOrderAdapter;
import com.mivavel.ui.activity.Order.OrderDetailsActivity;
import com.mivavel.ui.activity.attent.SendSucessEvent;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.OrderListEntity;
import com.mivavel.wrapperObj.TOrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ALL_Order_Fragment extends ViewPageFragement {



    /**
     * isPrepared turns true as soon as the view exists; lazyLoad checks both flags together with
     * the base class's isVisible before fetching.
     */
    private boolean isPrepared,mHasLoadedOnce;


    private LinearLayout mFragmentView;
    private ListView proList = null;
    /**
     * Filled by the network callback and read by the item-click handler, which looks up orderNo by
     * list position.
     */
    private List<TOrderInfo> proDataList = new ArrayList<TOrderInfo>();
    private MyOrderAdapter orderAdapter;
    private RelativeLayout ll_empty_page = null;
    private int pageNo = 1;
    private int pageRows = 20;
    private boolean IsRefresh = false;
    private String state;
    /**
     * Stays -1 until read from the "arg" argument; initData uses it to choose the state filter and
     * the empty-page tip.
     */
    private int index = -1;
    private TextView tv_tip;
    private Dialog waitingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so initialisation, EventBus
        // registration and the first load happen once per fragment instance.
        if (mFragmentView == null) {
            mFragmentView = (LinearLayout) inflater.inflate(
                    R.layout.frag_listview1, container, false);
            isPrepared = true;
            Bundle bundle = getArguments();
            if (null != bundle) {

                index = bundle.getInt("arg");
            }
            initData();
            lazyLoad();
        }
        // 缓存的mFragmentView需要判断是否已经被加入parent
        // 因此需要先从parent中删除
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        // A View can have only one parent, so the cached view must be detached from its old
        // container or the new parent throws when adding it.
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;

    }

    private void initData() {
        EventBus.getDefault().register(this);
        proList = (ListView) mFragmentView.findViewById(R.id.elv_list);
        ll_empty_page = (RelativeLayout) mFragmentView
                .findViewById(R.id.empty_order);
        TextView tv_goHome_btn = (TextView) mFragmentView.findViewById(R.id.tv_goHome_btn);
        tv_tip = (TextView) mFragmentView.findViewById(R.id.tv_tip);
        proList.setEmptyView(ll_empty_page);
        tv_goHome_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        waitingDialog = LDialog.getWaitingDialog(getActivity());
        proDataList.clear();
        // Maps tab index to the server state filter: 0 sends an empty string, 1 sends "1", 2 sends
        // "11,12" and 3 sends "32". Any other index, including the default -1, leaves state null
        // and the tip text unchanged.
        switch (index) {
            case 0:
                state ="";
                tv_tip.setText("还没有任何订单~");
                break;
            case 1:
                state = "1";
                tv_tip.setText("还没有待付款订单~");
                break;
            case 2:
                state = "11,12";
                tv_tip.setText("还没有待收货订单~");
                break;
            case 3:
                state = "32";
                tv_tip.setText("还没有待晒单订单~");
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each SendSucessEvent posted while the fragment is
     * registered, and it reloads the list.
     */
    public void onEventMainThread(
            SendSucessEvent event) {
        getListData();
    }
    @Override
    public void lazyLoad() {
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            getListData();
        }
    }
    public  void  getListData(){
        KHttp khttp=new KHttp(false);
        KParams kparams=new KParams();

        JSONObject json = new JSONObject();
        try {
            // A JSONException is only logged, so the request is still sent with whichever fields
            // were already put.
            json.put("state",state);
            json.put("pageNo",pageNo);
            json.put("pageRows",pageRows);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        kparams.put("json",json);
        khttp.urlGet(UrlKey.MyOrderList,kparams,OrderListEntity.class,new KCallBack<OrderListEntity>() {
            @Override
            public void onkCache(OrderListEntity object) {

            }

            @Override
            public void onkSuccess(OrderListEntity object) {
                // Only code 0 updates the list; any other code shows the server message and leaves
                // the current rows in place.
                if (object.getCode()==0) {
                    if (object.getData().getCount() > 0) {
                        // With IsRefresh false, each successful reply replaces the rows instead of
                        // appending; a count of 0 empties the list so the empty view appears.
                        if (!IsRefresh) {
                            proDataList.clear();
                        } else {
                            IsRefresh = false;
                        }
                        proDataList.addAll(object.getData()
                                .gettOrderInfos());

                    } else {
                        proDataList.clear();
                    }
                    setListData();
                }else {
                    Use.showToastShort(object.getMsg());
                }
            }
        });
    }
    /**
     * Builds a new adapter on every reply rather than notifying the old one; the adapter's refresh
     * callback reruns getListData.
     */
    private void setListData() {

        orderAdapter = new MyOrderAdapter(proDataList, getActivity(),new MyOrderAdapter.IOrderRefresh(){

            @Override
            public void ListData() {
                getListData();
            }
        });

        proList.setAdapter(orderAdapter);

        proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent intent = new Intent(getActivity(),
                        OrderDetailsActivity.class);
                intent.putExtra("orderNo", proDataList.get(position)
                        .getOrderNo());
                startActivity(intent);
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so a destroyed fragment stops receiving
        // SendSucessEvent.
        EventBus.getDefault().unregister(this);
    }
}
