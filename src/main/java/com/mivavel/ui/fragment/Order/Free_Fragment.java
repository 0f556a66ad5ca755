/*
 * Shows the same free-order goods in a paged XListView, fetching pageRows items at a time from the
 * ShopList endpoint into goodsList, which the adapter created in InitView displays.
 * Pull-to-refresh resets pageNo to 1 and load-more increments it. Each successful reply is
 * assembled in list_data (valid goods, a one-time blank separator, expired goods) and then
 * appended. Tapping a non-expired row opens FreeModfiyActivity for result, and onActivityResult
 * swaps the returned item into goodsList.
 */
package com.mivavel.ui.fragment.Order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.base.BaseFragment;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.listView.XListView;
import com.dream.listView.XViewListener;
import com.mivavel.R;
import com.mivavel.ui.Adapter.Free_Lv_adapter;
import com.mivavel.ui.activity.Order.FreeModfiyActivity;
import com.mivavel.ui.activity.Order.ShopCartActivity;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ShopCartEntity;
import com.mivavel.wrapperObj.TCartGoodsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免单宝贝
 */
public class Free_Fragment extends BaseFragment {
    private static int FREELISTDATA = 1;
    private XListView listView;
    private Free_Lv_adapter freeAdapter;
    private int pageNo = 1;
    /**
     * Also the cut-off for ending paging: a reply page with fewer rows than this turns load-more
     * off.
     */
    private int pageRows = 5;
    private RelativeLayout empty_page;
    private TextView tv_tip, tv_goHome_btn;
    private ShopCartEntity shopCartEntity = null;


    private List<TCartGoodsInfo> goodsList = new ArrayList<TCartGoodsInfo>();
    /**
     * A per-reply buffer, cleared before each page is assembled, so only the new page is appended
     * to goodsList.
     */
    private List<TCartGoodsInfo> list_data = new ArrayList<>();
    /**
     * Reset only when page 1 arrives, so the separator is added once across all appended pages.
     */
    private boolean addtitle = false;


    @Override
    public int getLayoutId() {
        return R.layout.free_list;
    }

    @Override
    public void InitView() {
        listView = (XListView) findViewById(R.id.lv_freelist);
        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_goHome_btn = (TextView) findViewById(R.id.tv_goHome_btn);
        listView.setEmptyView(empty_page);
        listView.setHeaderDividersEnabled(true);
        listView.setPullLoadEnable(true);
        // The host activity must be a ShopCartActivity, or this cast throws ClassCastException.
        freeAdapter = new Free_Lv_adapter(listView, goodsList, (ShopCartActivity) getActivity());
        listView.setAdapter(freeAdapter);
        tv_tip.setText("还没有免单宝贝~");
        tv_goHome_btn.setText("去首页参与");
        tv_goHome_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        listView.setXViewListener(new XViewListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getTimeData();

            }

            @Override
            public void onLoadMore() {
                pageNo++;
                getTimeData();
            }
        });
    }

    @Override
    public void InitData() {
        getTimeData();
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.ll_shopping_item:
                startActivity(new Intent(getActivity(), FreeModfiyActivity.class));
                break;
        }
    }

    private void getTimeData() {
        KHttp khttp = new KHttp();
        KParams kparams = new KParams();

        JSONObject json = new JSONObject();
        try {
            json.put("type", FREELISTDATA);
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
                // Runs for every successful HTTP reply, even one whose code is non-zero.
                showContentView();
                if (object.getCode() == 0) {
                    // Page 1 replaces the list; each later page appends to it.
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
                            TCartGoodsInfo tp = new TCartGoodsInfo();
                            tp.setName("");
                            list_data.add(tp);
                            addtitle = true;
                        }
                        list_data.addAll(object.getData().getExpiredList());
                    }
                    goodsList.addAll(list_data);
                    // The separator row counts too. Example: page 1 with 2 valid and 1 expired
                    // item gives list_data 4 rows, fewer than 5, so load-more is turned off.
                    if (list_data.size() < pageRows) {
                        listView.setPullLoadEnable(false);
                    }
                    freeAdapter.notifyDataSetChanged();
                    // Stops both indicators, because the same callback serves refresh and
                    // load-more.
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    setListData();
                }
            }
        });
    }

    /**
     * Sets the listener again after each successful page; it reads goodsList when a row is tapped.
     */
    private void setListData() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                // Positions are offset by one: row 0 of the XListView is not in goodsList, so
                // position 1 maps to goodsList[0]. The separator row has no expired flag and
                // opens nothing.
                if (Boolean.FALSE.equals(goodsList.get(i-1).getIsExpired())) {
                    Intent intent = new Intent(getActivity(), FreeModfiyActivity.class);
                    intent.putExtra("cartId", goodsList.get(i-1).getCartId());
                    intent.putExtra("freeRushId", goodsList.get(i-1).getFreeRushId());
                    // Sends the goodsList index rather than the list position, so onActivityResult
                    // can use it directly.
                    intent.putExtra("item_num", i-1);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 returns the edited item as "freedata", which replaces the entry at
        // item_num (default 0) in place before the adapter is notified.
        if (resultCode == 1) {
            TCartGoodsInfo tp = (TCartGoodsInfo) data.getSerializableExtra("freedata");
            int item_num = data.getIntExtra("item_num", 0);
            goodsList.remove(item_num);
            goodsList.add(item_num, tp);
            freeAdapter.notifyDataSetChanged();
        }
    }


}
