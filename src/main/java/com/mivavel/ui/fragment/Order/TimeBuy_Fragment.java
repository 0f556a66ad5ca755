/*
 * Shows the cart's time-limited-offer items (request type 2) in an XListView that pages through
 * results by pull-to-refresh and load-more. A single ShopItem_Adapter is created in InitView over
 * goodsList. Each successful response appends its page to that same list and redraws it. The
 * adapter's addPrice callback keeps the selected items, the rounded total and the count shown on
 * the pay button up to date. The pay button passes the selection and total to SureOrderActivity
 * and closes this screen.
 */
package com.mivavel.ui.fragment.Order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.base.BaseFragment;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.listView.XListView;
import com.dream.listView.XViewListener;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.ui.Adapter.ShopItem_Adapter;
import com.mivavel.ui.activity.Order.OrderDetailsActivity;
import com.mivavel.ui.activity.Order.ShopCartActivity;
import com.mivavel.ui.activity.Order.SureOrderActivity;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ShopCartEntity;
import com.mivavel.wrapperObj.TCartGoodsInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限时特价
 */

public class TimeBuy_Fragment extends BaseFragment implements XViewListener {
    private XListView listView;
    private RelativeLayout empty_page;
    private TextView tv_tip, tv_goHome_btn;
    private TextView total_price, tv_pay_btn;//总金额
    private CheckBox cb_all_price;
    private int pageNo = 1;
    private int pageRows = 10;
    private static int TIMERLISTDATA = 2;//限时特价
    private ShopItem_Adapter shopItemAdapter;
    /**
     * Items currently selected; sent to the order screen.
     */
    private ArrayList<TCartGoodsInfo> tCartGoodsInfos = new ArrayList<>();
    /**
     * All rows shown by the adapter, across pages; cleared only when page 1 succeeds.
     */
    private ArrayList<TCartGoodsInfo> goodsList = new ArrayList();
    /**
     * Scratch list for the current response only; it is cleared each time, then appended to
     * goodsList.
     */
    private List<TCartGoodsInfo> list_data = new ArrayList<>();
    private boolean addtitle = false;
    private Double price_Total = 0.0;
    /**
     * Count of single-row toggles shown on the pay button; the select-all branch does not change
     * it.
     */
    private int select_Num = 0;

    @Override
    public int getLayoutId() {
        return R.layout.shopcart_list;
    }

    @Override
    public void InitView() {
        listView = (XListView) findViewById(R.id.lv_shoplist);
        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_pay_btn = (TextView) findViewById(R.id.tv_pay_btn);
        tv_goHome_btn = (TextView) findViewById(R.id.tv_goHome_btn);

        total_price = (TextView) findViewById(R.id.total_price);
        listView.setXViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setHeaderDividersEnabled(true);
        // The adapter is created once and keeps goodsList, so later loads only change that list
        // and notify it.
        shopItemAdapter = new ShopItem_Adapter(listView, goodsList, (ShopCartActivity) getActivity(), new ShopItem_Adapter.IAddTotalPrice() {
            @Override
            public void addPrice(String num, Boolean bool, Boolean selectAll, List<TCartGoodsInfo> tGoodsInfos) {
                Double price = Double.valueOf(num);
                // Select-all replaces the selection with every row whose expired flag is false and
                // sets the total to num plus their current prices, or to num alone when it is
                // cleared.
                if (selectAll) {
                    tCartGoodsInfos.clear();
                    if (bool) {
                        for (int i = 0; i < goodsList.size(); i++) {
                            if (goodsList.get(i).getIsExpired() != null && !goodsList.get(i).getIsExpired()) {
                                tCartGoodsInfos.add(goodsList.get(i));
                                price += Double.valueOf(goodsList.get(i).getCurPrice());
                            }
                        }
                    }

                    price_Total = price;
                } else {

                    // Toggling one row moves the total by its price and the count by one.
                    if (bool) {
                        price_Total += price;
                        tCartGoodsInfos.addAll(tGoodsInfos);
                        select_Num += 1;
                    } else {
                        price_Total -= price;
                        select_Num -= 1;
                        // Unchecking select-all here fires its listener, which passes false to the
                        // adapter's selectAllcheckbox.
                        cb_all_price.setChecked(false);
                        tCartGoodsInfos.removeAll(tGoodsInfos);
                    }
                }
                // Kept to whole cents, so deselecting every line leaves exactly 0.
                price_Total = Math.round(price_Total * 100) / 100.0;
                // Always two decimals: 10.5 shows as "10.50" and 0 as "0.00".
                DecimalFormat df = new DecimalFormat("######0.00");
                // With three toggles selected the button reads "结算(3)"; at zero or below it shows
                // the bare label.
                if (select_Num > 0) {
                    tv_pay_btn.setText("结算(" + select_Num + ")");
                } else {
                    tv_pay_btn.setText("结算");
                }
                total_price.setText(df.format(price_Total) + "");
            }
        });
        listView.setAdapter(shopItemAdapter);
        tv_tip.setText("还未订购任何商品~");
        tv_goHome_btn.setText("去限时抢购挑选");
        tv_goHome_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        cb_all_price = (CheckBox) findViewById(R.id.cb_all_price);
        cb_all_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                shopItemAdapter.selectAllcheckbox(b);
                shopItemAdapter.notifyDataSetChanged();
            }
        });
        tv_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The total is sent as a string, and this screen closes once the order screen
                // starts.
                if (price_Total > 0) {
                    Intent intent = new Intent(getActivity(), SureOrderActivity.class);
                    intent.putExtra("tCartGoodsInfo", tCartGoodsInfos);
                    intent.putExtra("price", price_Total + "");
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    Use.showToastShort("请选择需要结算的商品~");
                }
            }
        });
        listView.setEmptyView(empty_page);

    }


    @Override
    public void InitData() {
        getTimeData();
    }

    @Override
    public void Click(View v) {

    }

    /**
     * Sends {"type": 2, "pageNo": n, "pageRows": 10} as the "json" parameter to UrlKey.ShopList
     * and parses the reply into ShopCartEntity.
     */
    private void getTimeData() {
        KHttp khttp = new KHttp();
        KParams kparams = new KParams();
        JSONObject json = new JSONObject();
        try {
            json.put("type", TIMERLISTDATA);
            json.put("pageNo", pageNo);
            json.put("pageRows", pageRows);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kparams.put("json", json);
        khttp.urlGet(UrlKey.ShopList, kparams, ShopCartEntity.class, new KCallBack<ShopCartEntity>() {
            @Override
            public void onkCache(ShopCartEntity object) {

            }

            @Override
            public void onkSuccess(ShopCartEntity object) {
                showContentView();
                if (object.getCode() == 0) {
                    // Only a successful page 1 replaces the list and allows a new separator.
                    if (pageNo == 1) {
                        addtitle = false;
                        goodsList.clear();
                    }
                    list_data.clear();
                    if (object.getData().getValidList().size() > 0) {
                        list_data.addAll(object.getData().getValidList());
                    }
                    if (object.getData().getExpiredList().size() > 0) {
                        if (!addtitle) {
                            TCartGoodsInfo tCartGoodsInfo = new TCartGoodsInfo();
                            tCartGoodsInfo.setName("");
                            list_data.add(tCartGoodsInfo);
                            addtitle = true;
                        }
                        list_data.addAll(object.getData().getExpiredList());
                    }
                    goodsList.addAll(list_data);

                    // The count includes the separator: 6 valid, 1 separator and 3 expired make
                    // 10, so load-more stays on, but 9 rows in all turn it off until the next
                    // refresh.
                    if (list_data.size() < pageRows) {
                        listView.setPullLoadEnable(false);
                    }

                    shopItemAdapter.notifyDataSetChanged();
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    // Called after every success; it replaces the item-click listener.
                    setListData();
                } else {
                    // The page asked for did not come, so the next load asks for it again.
                    if (pageNo > 1) {
                        pageNo -= 1;
                    }
                    listView.stopLoadMore();
                    listView.stopRefresh();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh reloads from page 1, and the list is replaced; load-more is on again.
        pageNo = 1;
        listView.setPullLoadEnable(true);
        getTimeData();
    }

    @Override
    public void onLoadMore() {
        pageNo += 1;
        getTimeData();
    }

    /**
     * 列表数据操作
     */
    private void setListData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is shifted down by one to index goodsList. Expired rows and the
                // separator row, which has no expired flag, are ignored without a message.
                if (Boolean.FALSE.equals(goodsList.get(i - 1).getIsExpired())) {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("cartId", goodsList.get(i - 1).getCartId());
                    startActivity(intent);
                }
            }
        });
    }

}
