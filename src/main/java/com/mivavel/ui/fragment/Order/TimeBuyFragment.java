/*
 * Shows the cart's time-limited-offer items (request type 2) in a pull-to-refresh list, fetched
 * one page at a time. getTimeData runs on first load and after each pull. Each successful response
 * adds the valid items, then one separator entry and the expired items, to goodsList. It then
 * calls setListData, which builds a new ShopItemAdapter over that list and registers the pay and
 * item-click listeners. The adapter reports each selection change through addPrice. That keeps
 * tCartGoodsInfos and price_Total current, and the pay button hands both to SureOrderActivity.
 */
package com.mivavel.ui.fragment.Order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.ui.Adapter.ShopItemAdapter;
import com.mivavel.ui.activity.Order.OrderDetailsActivity;
import com.mivavel.ui.activity.Order.ShopCartActivity;
import com.mivavel.ui.activity.Order.SureOrderActivity;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.weigt.BaseRefreshFragment;
import com.mivavel.weigt.PullToRefreshView;
import com.mivavel.wrapperObj.ShopCartEntity;
import com.mivavel.wrapperObj.TCartGoodsInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeBuyFragment extends BaseRefreshFragment {
    private RelativeLayout empty_page;
    private TextView tv_tip, tv_goHome_btn;
    private CheckBox cb_all_price;
    private TextView total_price, tv_pay_btn;//总金额
    private ListView listView;
    /**
     * Sent as the request's "type" field on every page load.
     */
    private static int TIMERLISTDATA = 2;//限时特价
    /**
     * Page sent with the next request: footer refresh increments it and header refresh sets it
     * back to 1; a response with a nonzero code does not undo an increment.
     */
    private int pageNo = 1;
    private int pageRows = 10;
    private ShopItemAdapter shopItemAdapter;
    /**
     * Rows the adapter shows: valid items, then at most one separator, then expired items,
     * accumulated across footer loads until a non-append load clears it.
     */
    private ArrayList<TCartGoodsInfo> goodsList = new ArrayList();
    /**
     * Items currently selected, passed to the order screen by the pay button.
     */
    private ArrayList<TCartGoodsInfo> tCartGoodsInfos = new ArrayList<>();
    /**
     * Running total of the selected prices, changed only by the adapter callback; reloading the
     * list leaves it and tCartGoodsInfos as they were.
     */
    private Double price_Total = 0.0;
    private int mMaxPage;
    /**
     * True once the separator has been added to the current goodsList, so later pages with expired
     * items do not add another.
     */
    private boolean addtitle = false;
    /**
     * Set only by footer refresh: when true, the next successful response is appended to goodsList
     * instead of replacing it, and the flag is then cleared.
     */
    private  boolean IsRefresh=false;

    @Override
    public int getLayoutId() {
        return R.layout.shopcartlist;
    }

    @Override
    public void InitView() {
        listView = (ListView) findViewById(R.id.lv_shoplist);
        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_goHome_btn = (TextView) findViewById(R.id.tv_goHome_btn);

        total_price = (TextView) findViewById(R.id.total_price);
        tv_pay_btn = (TextView) findViewById(R.id.tv_pay_btn);
        cb_all_price = (CheckBox) findViewById(R.id.cb_all_price);
        cb_all_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Select-all is handled by the adapter, once the first load has made it. The
                // redraw then shows the new checkbox states.
                if (shopItemAdapter != null) {
                    shopItemAdapter.selectAllcheckbox(b);
                    shopItemAdapter.notifyDataSetChanged();
                }
            }
        });
        tv_tip.setText("还未订购任何商品~");
        tv_goHome_btn.setText("去限时抢购挑选");
        tv_goHome_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // The list shows empty_page, with the tip text set above, whenever it has no rows.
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
     * Builds {"type": 2, "pageNo": n, "pageRows": 10}, sends it as the "json" parameter to
     * UrlKey.ShopList and parses the reply into ShopCartEntity.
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
                // A cached result only stops both refresh indicators; its data is not shown.
                my_push_pull_refresh_view.onHeaderRefreshComplete();
                my_push_pull_refresh_view.onFooterRefreshComplete();
            }

            @Override
            public void onkSuccess(ShopCartEntity object) {
                showContentView();
                my_push_pull_refresh_view.onHeaderRefreshComplete();
                my_push_pull_refresh_view.onFooterRefreshComplete();
                // Only code 0 changes the list; any other code shows the server message and leaves
                // goodsList as it was.
                if (object.getCode() == 0) {
                    // Footer loads append; the first load and header refreshes clear the list and
                    // allow a new separator.
                    if(IsRefresh){
                        IsRefresh = false;
                    }else{
                        goodsList.clear();
                        addtitle = false;
                    }


                    if (object.getData().getValidList().size() > 0) {
                        goodsList.addAll(object.getData().getValidList());
                    }
                    if (object.getData().getExpiredList().size() > 0) {
                        // The separator goes in before the first batch of expired items only, so
                        // with two pages of expired items the list is valid, separator, expired,
                        // expired.
                        if (!addtitle) {
                            TCartGoodsInfo tCartGoodsInfo = new TCartGoodsInfo();
                            tCartGoodsInfo.setName("");
                            goodsList.add(tCartGoodsInfo);
                            addtitle = true;
                        }
                        goodsList.addAll(object.getData().getExpiredList());
                    }


                    // Rebuilds the adapter and listeners over the updated goodsList.
                    setListData();
                } else {
                    Use.showToastShort(object.getMsg());
                }
            }
        });
    }

    /**
     * 列表数据
     */

    public void setListData() {
        // A new adapter is made only when there are rows, so an empty response creates none.
        if (goodsList.size() > 0) {
            shopItemAdapter = new ShopItemAdapter(goodsList, (ShopCartActivity) getActivity(), new ShopItemAdapter.IAddTotalPrice() {
                @Override
                public void addPrice(String num, Boolean bool, Boolean selectAll, ArrayList<TCartGoodsInfo> tGoodsInfos) {
                    // num is the price string the adapter passes; Double.valueOf throws
                    // NumberFormatException if it is not numeric.
                    Double price = Double.valueOf(num);
                    // Select-all rebuilds the selection from scratch: with num "0" and two
                    // unexpired rows at 5.5 and 4.5, both are selected and the total becomes 10.0;
                    // clearing select-all leaves the selection empty and the total at num.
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
                        // A single row toggle adjusts the total by its price and adds or removes
                        // its items.
                        if (bool) {
                            price_Total += price;
                            tCartGoodsInfos.addAll(tGoodsInfos);
                        } else {
                            price_Total -= price;
                            tCartGoodsInfos.removeAll(tGoodsInfos);
                        }
                    }

                    // Shown through Double's string form without rounding, so 10 appears as
                    // "10.0".
                    total_price.setText(price_Total + "");
                }
            });
            listView.setAdapter(shopItemAdapter);
        }
        // Registered again after each load, replacing the earlier listener, which reads the same
        // fields.
        tv_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent while the total is not above zero; the price goes to the order
                // screen as a double.
                if (price_Total > 0) {
                    Intent intent = new Intent(getActivity(), SureOrderActivity.class);
                    intent.putExtra("tCartGoodsInfo", tCartGoodsInfos);
                    intent.putExtra("price", price_Total);
                    startActivity(intent);
                } else {
                    Use.showToastShort("请选择需要结算的商品~");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes goodsList directly. Expired rows only show a toast;
                // the separator row, which has no expired flag, does nothing.
                if (Boolean.FALSE.equals(goodsList.get(i).getIsExpired())) {
                    Intent intent1 = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent1.putExtra("cartId", goodsList.get(i).getCartId());
                    startActivity(intent1);
                } else if (goodsList.get(i).getIsExpired() != null) {
                    Use.showToastShort("失效商品无法修改~");
                }
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits 500 ms, then marks the load as an append and requests the next page.
        my_push_pull_refresh_view.postDelayed(new Runnable() {

            @Override
            public void run() {
                IsRefresh=true;
                pageNo+=1;
                getTimeData();
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Waits 500 ms, then reloads page 1; IsRefresh stays false, so the list is replaced.
        my_push_pull_refresh_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo=1;
                getTimeData();
            }
        }, 500);
    }
}
