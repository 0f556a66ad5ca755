/*
 * Shows the shipping track for one order: a header with the carrier logo, carrier name, waybill
 * number and the order's goods sits above a timeline list of tracking entries. inItView builds the
 * list, the header and the empty view. inItData reads the order from the intent, fills the goods
 * list, then requests the logistics record by order number. On success the record's detail field,
 * itself a JSON string, is parsed a second time into entries. These are appended to dataList, the
 * list the timeline adapter was built on.
 */
package com.mivavel.myorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.listView.XListView;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivavel.R;
import com.mivavel.StaticData.StaticFunction;
import com.mivavel.entity.UserlogisticsEntity;
import com.mivavel.ui.Adapter.GoosListAdapter;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.LogisticsEntity;
import com.mivavel.wrapperObj.TOrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsActivity extends BaseActivity {
    private LogisticsAdapter adapter;
    /**
     * Shared by reference with LogisticsAdapter, so adding to it and calling notifyDataSetChanged
     * is how entries reach the screen.
     */
    private List<UserlogisticsEntity.LogisticDetailContent> dataList = new ArrayList<UserlogisticsEntity.LogisticDetailContent>();
    private ImageView deliveryimage;
    private TextView name, delivery;
    public DisplayImageOptions displayImageOptions;
    private ListView productd_list;
    private GoosListAdapter goodsListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.listviewdemo;
    }

    @Override
    public void inItView() {
        XListView listView = (XListView) findViewById(R.id.listview);
        View empty_page = findViewById(R.id.empty_page);
        ((TextView) findViewById(R.id.tv_tip)).setText("暂无物流信息~");
        findViewById(R.id.tv_goHome_btn).setVisibility(View.GONE);
        View headView = mInflater.inflate(R.layout.logistcs_head, null);
        setHeadView(headView);
        // The header is added before setAdapter, the order that older ListView versions require
        // for header views.
        listView.addHeaderView(headView);
        listView.setDivider(null);
        listView.setPullRefreshEnable(false);
        adapter = new LogisticsAdapter(listView, dataList);
        listView.setAdapter(adapter);
        // With no entries, the empty page and the tip text set above show in place of the list.
        // Pull-to-refresh is off because the data loads once.
        listView.setEmptyView(empty_page);
        mTitleBar.setTitle("查看物流");
        ShowContentView();
    }

    private void setHeadView(View headView) {
        deliveryimage = (ImageView) headView.findViewById(R.id.deliveryimage);
        name = (TextView) headView.findViewById(R.id.name);
        delivery = (TextView) headView.findViewById(R.id.delivery);
        productd_list = (ListView) headView.findViewById(R.id.productd_list);
    }

    @Override
    public void inItData() {
        // inItData uses the header views and the adapter, so it needs inItView to have run first.
        // The order is read from the extra stored under the key OrderEntity.
        TOrderInfo orderEntity = (TOrderInfo) getIntent().getSerializableExtra("OrderEntity");
        goodsListAdapter = new GoosListAdapter(orderEntity.getGoodsList(), this);
        productd_list.setAdapter(goodsListAdapter);
        StaticFunction.reSetListViewHeight(productd_list);
        JSONObject js = new JSONObject();
        try {
            js.put("orderNo", orderEntity.getOrderNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request sends one parameter, json, holding an object that contains only the order
        // number.
        kparams.put("json", js);
        khttp.urlGet(UrlKey.Userlogistics, kparams, LogisticsEntity.class, new KCallBack<LogisticsEntity>() {
            @Override
            public void onkCache(LogisticsEntity object) {

            }

            @Override
            public void onkSuccess(LogisticsEntity object) {
                if (object.getCode() == 0) {
                    UserlogisticsEntity userLog = object.getData();
                    // The carrier logo is skipped when the server sends an empty string. Name and
                    // waybill are set either way.
                    if (!userLog.getDeliverLogo().equals("")) {
                        displayImageOptions = LviewUtil.getCircleOptions();
                        imageLoader.displayImage(userLog.getDeliverLogo(), deliveryimage, displayImageOptions);
                    }
                    name.setText(userLog.getDeliver());
                    delivery.setText(userLog.getWaybill() + "");
                    String detail = userLog.getDetail();
                    UserlogisticsEntity.LogisticDetail logisticDetail = new Gson().fromJson(detail, UserlogisticsEntity.LogisticDetail.class);
                    dataList.addAll(logisticDetail.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    Use.showToastShort(object.getMsg());
                }
            }
        });
    }

    @Override
    public void Click(View v) {

    }


}
