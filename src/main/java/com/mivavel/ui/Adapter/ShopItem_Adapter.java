/*
 * Binds each shopping-cart line into a row and turns the row's controls into server calls:
 * changing size, colour and count, deleting a line, and re-adding an expired line. deal fills a
 * row from its TCartGoodsInfo and attaches listeners that capture that line, its holder and its
 * position. Lines with an empty name show only the title view. Ticks live in checkedMap, keyed by
 * cart id: the title box writes the map, the item box reports price changes through
 * IAddTotalPrice, and each box mirrors the other. Successful deletes and re-adds edit
 * tCartGoodsInfos in place and then call notifyDataSetChanged, so every row is bound again.
 */
package com.mivavel.ui.Adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivavel.R;
import com.mivavel.ui.activity.Order.ShopCartActivity;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.CartIdEntity;
import com.mivavel.wrapperObj.ProductStockEntity;
import com.mivavel.wrapperObj.ReturnEntity;
import com.mivavel.wrapperObj.ShopCartDetailsEntity;
import com.mivavel.wrapperObj.TCartGoodsInfo;
import com.mivavel.wrapperObj.TNoCartIdGoodsInfo;
import com.mivavel.wrapperObj.TimeBuyCartIdEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopItem_Adapter extends LazyAdapter<TCartGoodsInfo, ShopItem_Adapter.ViewHolder> {
    /**
     * Shared by all rows. One size tap opens the picker and blocks further size taps on any row
     * for 2000 ms, after which a posted runnable sets it back to true.
     */
    private Boolean canSelectSize = true;
    private int mChildCount = 0;
    /**
     * Context for the size picker and the delete confirmation dialog.
     */
    private ShopCartActivity shopCartActivity;
    private View xlistView;
    /**
     * Checked state keyed by cart id, so a tick follows its line when rows move; iv_title_btn's
     * listener writes it and deal reads it back when a row is bound.
     */
    private final HashMap<Integer, Boolean> checkedMap;
    /**
     * The list handed to the constructor. Delete and re-add remove and insert lines in it
     * directly, and getItemId and selectAllcheckbox read it.
     */
    private List<TCartGoodsInfo> tCartGoodsInfos;
    private DisplayImageOptions roundOptions;
    private IAddTotalPrice iAddTotalPrice;
    private IRefreshCart iRefreshCart;
    private int layoutId;

    /**
     * Gives the list view and list to the base adapter with the shopcart_item layout.
     * iAddTotalPrice receives every tick change made on an item box.
     */
    public ShopItem_Adapter(View xlistView, List<TCartGoodsInfo> tCartGoodsInfos, ShopCartActivity shopCartActivity, IAddTotalPrice iAddTotalPrice) {
        super(xlistView, tCartGoodsInfos, R.layout.shopcart_item);
        this.iAddTotalPrice = iAddTotalPrice;
        this.shopCartActivity = shopCartActivity;
        this.xlistView = xlistView;
        checkedMap = new HashMap<Integer, Boolean>();
        this.tCartGoodsInfos = tCartGoodsInfos;
        layoutId = R.layout.shopcart_item;
        // Seeds every starting line with false.
        for (int j = 0; j < tCartGoodsInfos.size(); j++) {
            checkedMap.put(tCartGoodsInfos.get(j).getCartId(), false);
        }
    }

    /**
     * Views of one row. tv_title stands alone for lines with an empty name, while rl_cart_item
     * holds the product, with rl_pro_content and ll_select_attribute swapped by the edit button.
     */
    public class ViewHolder {
        TextView tv_title;

        RelativeLayout rl_cart_item;
        CheckBox iv_title_btn;
        ImageView iv_delete_order;

        CheckBox iv_check_btn;
        TextView tv_free_name;
        TextView tv_free_modfiy;
        ImageView iv_free_lose;

        RelativeLayout rl_pro_content;
        LinearLayout ll_select_attribute;

        LinearLayout ll_select_size;
        TextView tv_goods_color;
        TextView tv_shopcart_color;
        TextView tv_goods_size;
        TextView tv_goods_name;
        ImageView iv_goods_img;
        TextView tv_goods_price;
        TextView tv_goods_count;
        TextView tv_old_price;
    }

    /**
     * Runs for each row with the line at position. Every listener set here captures data, hv and
     * position, so a row's callbacks act on the line the view was last bound to.
     */
    @Override
    public void deal(final TCartGoodsInfo data, final ViewHolder hv, final int position, View convertView) {
        // A line whose name is the empty string is drawn as a title row only. The other branch's
        // texts and listeners stay on the view, hidden under rl_cart_item.
        if (!data.getName().equals("")) {
            hv.tv_free_name.setText(data.getBrandName());
            hv.tv_goods_color.setText("" + data.getColor());
            hv.tv_shopcart_color.setText("" + data.getColor());
            hv.tv_goods_size.setText("" + data.getSize());
            hv.tv_goods_name.setText("" + data.getName());
            hv.tv_goods_price.setText("" + data.getCurPrice());
            hv.tv_goods_count.setText("" + data.getCount());
            hv.tv_old_price.setText("" + data.getPrice());
            // Draws getPrice struck through; getCurPrice, shown above it, is the value reported to
            // the total.
            hv.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            if (data.getIsExpired()) {
                hv.iv_free_lose.setVisibility(View.VISIBLE);
                hv.iv_title_btn.setVisibility(View.INVISIBLE);
                hv.iv_check_btn.setVisibility(View.INVISIBLE);
            }

            // Restores the stored check state, because a ViewHolder can be reused for a different
            // position. A line with no entry is unticked. A view last bound to another line drops
            // that line's tick listeners first, so the restore reports nothing for it.
            if (!Integer.valueOf(data.getCartId()).equals(hv.iv_title_btn.getTag())) {
                hv.iv_title_btn.setOnCheckedChangeListener(null);
                hv.iv_check_btn.setOnCheckedChangeListener(null);
                hv.iv_title_btn.setTag(data.getCartId());
            }
            // Runs only when the map holds at least one entry; with an empty map the boxes keep
            // whatever state the reused view had.
            if (checkedMap.size() > 0) {
                hv.iv_title_btn.setChecked(Boolean.TRUE.equals(checkedMap.get(data.getCartId())));
                hv.iv_check_btn.setChecked(Boolean.TRUE.equals(checkedMap.get(data.getCartId())));
            }


            // Expired lines hide both boxes so they can't be ticked, and the button shows the
            // re-add label; live lines show both boxes and reset the label to the edit text.
            if (data.getIsExpired()) {
                hv.iv_free_lose.setVisibility(View.VISIBLE);
                hv.iv_title_btn.setVisibility(View.INVISIBLE);
                hv.iv_check_btn.setVisibility(View.INVISIBLE);
                hv.tv_free_modfiy.setText("重新加入");
            } else {
                hv.iv_free_lose.setVisibility(View.GONE);
                hv.iv_title_btn.setVisibility(View.VISIBLE);
                hv.iv_check_btn.setVisibility(View.VISIBLE);
                hv.tv_free_modfiy.setText("编辑");
            }

            //再加购车
            hv.tv_free_modfiy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label doubles as the mode. The re-add text posts returnAddOrder; the
                    // edit text swaps the product view for the attribute panel and shows the third
                    // label; any other text swaps back and rebinds every row, which puts the edit
                    // label back.
                    if (hv.tv_free_modfiy.getText().equals("重新加入")) {
                        returnAddOrder(data.getCartId(), position);
                    } else if (hv.tv_free_modfiy.getText().equals("编辑")) {
                        hv.rl_pro_content.setVisibility(View.GONE);
                        hv.ll_select_attribute.setVisibility(View.VISIBLE);
                        hv.tv_free_modfiy.setText("完成");
                    } else {
                        hv.tv_free_modfiy.setText("编辑");
                        hv.rl_pro_content.setVisibility(View.VISIBLE);
                        hv.ll_select_attribute.setVisibility(View.GONE);
                        notifyDataSetChanged();
                    }
                }
            });

            //修改尺寸
            hv.ll_select_size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap inside the 2 s window does nothing, since the assignment leaves the
                    // flag false.
                    if (!canSelectSize) {
                        canSelectSize = false;
                    } else {
                        canSelectSize = false;
                        // Reopens size taps after 2000 ms, whether or not the request below has
                        // answered.
                        hv.ll_select_size.postDelayed(new Runnable() {
                            public void run() {
                                canSelectSize = true;
                            }
                        }, 2000);
                        KHttp khttp = new KHttp();
                        KParams kparams = new KParams();
                        JSONObject json = new JSONObject();
                        try {
                            json.put("cartId", data.getCartId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The cart id travels as a JSON object under the parameter name json, as
                        // in the delete and re-add requests.
                        kparams.put("json", json);
                        // The failure and cache callbacks are empty, so a failed lookup shows no
                        // message.
                        khttp.urlGet(UrlKey.ShopCartDetail, kparams, ShopCartDetailsEntity.class, new KCallBack<ShopCartDetailsEntity>() {
                            @Override
                            public void onFailure(String strMsg) {
                            }

                            @Override
                            public void onkCache(ShopCartDetailsEntity object) {
                            }

                            @Override
                            public void onkSuccess(ShopCartDetailsEntity object) {
                                // A zero code means success; any other code shows the server's msg
                                // as a toast.
                                if (object.getCode() == 0) {
                                    final ProductStockEntity productstock = object.getData().getProductstock();
                                    final TCartGoodsInfo tCartGoodsInfo = object.getData().gettPreOrderInfo();
                                    // Opens the picker on the server's stock data and its copy of
                                    // the line. Click fires with the chosen values, which are
                                    // written into that copy before it is posted.
                                    UIHelp.ShowFreeDialogPicker(shopCartActivity, productstock, tCartGoodsInfo, 2, new UIHelp.Orderlistener() {
                                        @Override
                                        public void Click(final TNoCartIdGoodsInfo orderEntity) {
                                            tCartGoodsInfo.setCount(orderEntity.getCount());
                                            tCartGoodsInfo.setSize(orderEntity.getSize());
                                            tCartGoodsInfo.setColor(orderEntity.getColor());
                                            final KHttp kHttp = new KHttp();
                                            final KParams kParams = new KParams();
                                            final CartIdEntity cartIdEntity = new CartIdEntity();
                                            cartIdEntity.setCartGoods(tCartGoodsInfo);
                                            // Posts the whole edited copy as a JSON body. Only on
                                            // a zero code are the choices copied into the bound
                                            // line; other codes are dropped without a message.
                                            kHttp.urlPostJSON(UrlKey.Time_CartId, cartIdEntity, TimeBuyCartIdEntity.class, new KCallBack<TimeBuyCartIdEntity>() {
                                                @Override
                                                public void onkCache(TimeBuyCartIdEntity object) {
                                                }

                                                @Override
                                                public void onkSuccess(TimeBuyCartIdEntity object) {
                                                    if (object.getCode() == 0) {
                                                        data.setColor(orderEntity.getColor());
                                                        data.setCount(orderEntity.getCount());
                                                        data.setSize(orderEntity.getSize());
                                                        // Only the colour view is refreshed at once; the
                                                        // size and count views show the new values the next
                                                        // time this row is bound.
                                                        hv.tv_shopcart_color.setText(orderEntity.getColor());
                                                    }
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    Use.showToastShort(object.getMsg());
                                }
                            }
                        });
                    }
                }
            });

            //删除
            hv.iv_delete_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel callback does nothing, and the delete request runs only from the
                    // confirm callback.
                    UIHelp.ShowDialogShop(shopCartActivity, R.drawable.confirm, "确定删除选中宝贝吗？", "",
                            "取消", "确认", new UIHelp.Orderclicklistener() {
                                @Override
                                public void Click() {
                                }
                            },
                            new UIHelp.Orderclicklistener() {
                                @Override
                                public void Click() {
                                    KHttp khttp = new KHttp();
                                    KParams kparams = new KParams();
                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put("cartId", data.getCartId());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    kparams.put("json", json);
                                    khttp.urlPost(UrlKey.ShopCartDelete, kparams, ReturnEntity.class, new KCallBack<ReturnEntity>() {
                                        @Override
                                        public void onkCache(ReturnEntity object) {
                                        }

                                        @Override
                                        public void onkSuccess(ReturnEntity object) {
                                            if (object.getCode() == 0) {
                                                Use.showToastShort("删除成功");
                                                // Unticks the line first, so the total drops it. Removes
                                                // by the position captured when this row was bound.
                                                hv.iv_check_btn.setChecked(false);
                                                tCartGoodsInfos.remove(position);
                                                notifyDataSetChanged();
                                            } else {
                                                Use.showToastShort(object.getMsg());
                                            }
                                        }
                                    });
                                }
                            });
                }
            });

            // Only a non-empty logo is loaded, and the round options are rebuilt on each such
            // bind.
            if (!data.getLogo().equals("")) {
                roundOptions = LviewUtil.getRoundOptions(10);
                ImageLoader.getInstance().displayImage(data.getLogo(), hv.iv_goods_img, roundOptions);
            }

            // Trace of a tap on the title box from false to true: this listener ticks the item box
            // and stores true. The item box's listener then ticks the title box, which is already
            // true and so fires nothing, and reports the price once. A tap on the item box reaches
            // the same end in the other order.
            hv.iv_title_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    hv.iv_check_btn.setChecked(isChecked);
                    checkedMap.put(data.getCartId(), isChecked);
                }
            });

            hv.iv_check_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    hv.iv_title_btn.setChecked(isChecked);
                    // Wraps the single changed line in a list and passes false for isAll to the
                    // total callback.
                    List<TCartGoodsInfo> changedGoods = new ArrayList<>();
                    changedGoods.add(data);
                    iAddTotalPrice.addPrice(data.getCurPrice(), isChecked, false, changedGoods);
                }
            });

            // Both branches set both views, because a holder can move between product lines and
            // title lines.
            hv.tv_title.setVisibility(View.GONE);
            hv.rl_cart_item.setVisibility(View.VISIBLE);
        } else {
            hv.tv_title.setVisibility(View.VISIBLE);
            hv.rl_cart_item.setVisibility(View.GONE);
        }
    }

    /**
     * Each row keeps its own view across a reload, so a view's tick listeners stay its line's.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * The cart id becomes the row id, so a line keeps its id when deletes or re-adds shift its
     * position. A line with cart id 57 at position 3 reports 57.
     */
    @Override
    public long getItemId(int position) {
        return tCartGoodsInfos.get(position).getCartId();
    }

    /**
     * Writes isCheck for every live product line, skipping empty-name rows and expired lines. No
     * view or callback is touched here, so boxes show the new state only when rows are bound
     * again.
     */
    public void selectAllcheckbox(Boolean isCheck) {
        for (int i = 0; i < tCartGoodsInfos.size(); i++) {
            if (tCartGoodsInfos.get(i).getName().equals("")) {
                continue;
            } else if (tCartGoodsInfos.get(i).getIsExpired()) {
                continue;
            }
            checkedMap.put(tCartGoodsInfos.get(i).getCartId(), isCheck);
        }
    }

    /**
     * Receiver of tick changes. In this adapter, good_price is the line's current price, isAll is
     * always false, and oldCartInfo holds just the changed line.
     */
    public interface IAddTotalPrice {
        public void addPrice(String good_price, Boolean isChecked, Boolean isAll, List<TCartGoodsInfo> oldCartInfo);
    }

    public interface IRefreshCart {
        public void refreshData();
    }

    /**
     * Asks the server to restore an expired line, then moves it to the top as a live line;
     * listview_id is the position captured when the row was bound. Example: [A, B, X] with X at 2
     * becomes [X, A, B]. [A, X] drops to [A], which has fewer than 2 lines and so is cleared,
     * ending as [X].
     */
    private void returnAddOrder(int cartId, final int listview_id) {
        KHttp kHttp = new KHttp(false);
        KParams kParams = new KParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cartId", cartId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kParams.put("json", jsonObject);
        kHttp.urlPost(UrlKey.CartReBuy, kParams, ReturnEntity.class, new KCallBack<ReturnEntity>() {
            @Override
            public void onkCache(ReturnEntity object) {
            }

            @Override
            public void onkSuccess(ReturnEntity object) {
                if (object.getCode() == 0) {
                    TCartGoodsInfo goods = tCartGoodsInfos.get(listview_id);
                    goods.setIsExpired(false);
                    tCartGoodsInfos.remove(listview_id);
                    if (tCartGoodsInfos.size() < 2) {
                        tCartGoodsInfos.clear();
                    }
                    tCartGoodsInfos.add(0, goods);
                    notifyDataSetChanged();

                } else {
                    Use.showToastLong(object.getMsg());
                }
            }
        });
    }

}
