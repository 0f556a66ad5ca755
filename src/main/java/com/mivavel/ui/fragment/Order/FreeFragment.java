/*
 * Lists the user's free-order goods from the ShopList endpoint in a pull-to-refresh list: valid
 * goods first, then one blank separator item, then expired goods. InitData starts the first fetch.
 * A header pull reruns getTimeData after a short delay from page 1, and a footer pull advances
 * pageNo and appends. Tapping a non-expired item opens FreeModfiyActivity for result, and the
 * returned item replaces the tapped entry in goodsList. The IsRefresh and addtitle flags carry
 * state from the pull handlers to the network callback.
 */
package com.mivavel.ui.fragment.Order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.ui.Adapter.FreeAdapter;
import com.mivavel.ui.activity.Order.FreeModfiyActivity;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.weigt.BaseRefreshFragment;
import com.mivavel.weigt.PullToRefreshView;
import com.mivavel.wrapperObj.ShopCartEntity;
import com.mivavel.wrapperObj.TCartGoodsInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeFragment extends BaseRefreshFragment {

    /**
     * Sent as the "type" field of every ShopList request from this fragment.
     */
    private static int FREELISTDATA = 1;
    private ListView listView;
    private View empty_page;
    private FreeAdapter freeAdapter;
    private int pageNo = 1;
    private int pageRows = 10;
    private TextView tv_tip, tv_goHome_btn;
    private ShopCartEntity shopCartEntity = null;
    private ArrayList<TCartGoodsInfo> goodsList = new ArrayList<TCartGoodsInfo>();
    /**
     * Records whether the separator item is already in goodsList, so an appended page of expired
     * goods does not add a second one.
     */
    private boolean addtitle = false;
    /**
     * Set only by a footer pull; the success callback uses it once to keep the earlier pages, then
     * clears it.
     */
    private boolean IsRefresh = false;


    @Override
    public int getLayoutId() {
        return R.layout.freelist;
    }

    @Override
    public void InitView() {
        showContentView();
        listView = (ListView) findViewById(R.id.lv_freelist);
        empty_page = findViewById(R.id.empty_page);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_goHome_btn = (TextView) findViewById(R.id.tv_goHome_btn);
        tv_tip.setText("还没有免单宝贝~");
        tv_goHome_btn.setText("去首页参与");
        tv_goHome_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The ListView shows this view while no adapter is set or the adapter is empty, which
        // covers the time before the first non-empty reply.
        listView.setEmptyView(empty_page);

    }

    @Override
    public void InitData() {
        getTimeData();
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            // Opens the edit screen without the cartId and freeRushId extras that the list item
            // click sends.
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
                // Cached results also stop both refresh indicators, so the pull header and footer
                // do not keep spinning.
                my_push_pull_refresh_view.onHeaderRefreshComplete();
                my_push_pull_refresh_view.onFooterRefreshComplete();
            }

            @Override
            public void onkSuccess(ShopCartEntity object) {
                my_push_pull_refresh_view.onHeaderRefreshComplete();
                my_push_pull_refresh_view.onFooterRefreshComplete();
                // A non-zero code leaves goodsList unchanged and shows no message; the indicators
                // were already stopped above.
                if (object.getCode() == 0) {
                    // Example: a header pull (IsRefresh false) clears the list and the separator
                    // flag, and page 1 refills it; a footer pull (IsRefresh true) keeps page 1 and
                    // appends page 2 after it.
                    if (!IsRefresh) {
                        goodsList.clear();
                        addtitle = false;
                    } else {
                        IsRefresh = false;
                    }
                    if (object.getData().getValidList().size() > 0) {
                        goodsList.addAll(object.getData().getValidList());
                    }

                    if (object.getData().getExpiredList().size() > 0) {
                        if (!addtitle) {
                            // The separator is a bare goods item with only an empty name set,
                            // placed once before the first expired item.
                            TCartGoodsInfo tp = new TCartGoodsInfo();
                            tp.setName("");
                            goodsList.add(tp);
                            addtitle = true;
                        }
                        goodsList.addAll(object.getData().getExpiredList());
                    }
                    setListData();
                }
            }
        });
    }

    private void setListData() {
        // The adapter is created only once goodsList has items, so a first reply with no goods
        // leaves none set; later replies only call notify.
        if (freeAdapter == null) {
            if (goodsList.size() > 0) {
                freeAdapter = new FreeAdapter(goodsList);
                listView.setAdapter(freeAdapter);
            }
        } else {
            freeAdapter.notifyDataSetChanged();
        }
        // The listener is set again on every reply and reads goodsList at click time.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                // This ListView has no header rows, so the click position indexes goodsList
                // directly. Expired items only show a toast; the placeholder, which has no expired
                // flag, does nothing.
                if (Boolean.FALSE.equals(goodsList.get(i).getIsExpired())) {
                    Intent intent = new Intent(getActivity(), FreeModfiyActivity.class);
                    intent.putExtra("cartId", goodsList.get(i).getCartId());
                    intent.putExtra("freeRushId", goodsList.get(i).getFreeRushId());
                    // Read back from the result as item_num, defaulting to 0, to choose which
                    // goodsList entry to replace.
                    intent.putExtra("item_num", i);
                    startActivityForResult(intent, 1);
                } else if (goodsList.get(i).getIsExpired() != null) {
                    Use.showToastShort("失效商品无法修改");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code 1, not the request code. The edited item comes back under
        // "freedata"; removing and re-adding at the same index keeps every other item in place.
        if (resultCode == 1) {
            TCartGoodsInfo tp = (TCartGoodsInfo) data.getSerializableExtra("freedata");
            int item_num = data.getIntExtra("item_num", 0);
            goodsList.remove(item_num);
            goodsList.add(item_num, tp);
            freeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits 500 ms, then runs the load on the view's thread; pageNo is advanced before the
        // fetch so page 2 follows page 1.
        my_push_pull_refresh_view.postDelayed(new Runnable() {

            @Override
            public void run() {
                IsRefresh = true;
                pageNo++;
                getTimeData();
            }
        }, 500);
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        my_push_pull_refresh_view.postDelayed(new Runnable() {

            @Override
            public void run() {
                // IsRefresh is cleared, so page 1 replaces the whole list even after a failed
                // footer load.
                IsRefresh = false;
                pageNo = 1;
                getTimeData();
            }
        }, 500);
    }
}
