/*
 * Binds each purchased order to a list row and handles the row's actions: opening the order
 * detail, sharing, confirming receipt and viewing logistics. deal fills the row's text first. It
 * then picks the status text and button visibility from the receipt and shipping flags, and
 * attaches fresh click listeners that capture this row's order and position. Confirming receipt
 * goes through an OK/Cancel dialog and then a POST. On success the order is flagged locally and
 * the list is redrawn, so the next deal call hides the confirm button. The HomeEntity given at
 * construction is shared by every row's share action.
 */
package com.mivavel.myorder;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.dream.http.KCallBack;
import com.dream.http.wrapper.EntityWrapper;
import com.dream.util.LDialog;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.entity.HomeEntity;
import com.mivavel.entity.OrderEntity;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;

import java.util.List;

public class HaveBuyAdapter extends LazyAdapter<OrderEntity, HaveBuyAdapter.ViewHolder> {
    /**
     * Supplies the movement id for sharing, and every row uses this same value whatever order it
     * shows.
     */
    HomeEntity homeentity;
    public HaveBuyAdapter(View title, List<OrderEntity> dataList2, HomeEntity homeentity) {
        super(title, dataList2, R.layout.havebuyitem);
        this.homeentity=homeentity;
    }

    public class ViewHolder {
        ImageView headview;
        TextView tittle;
        TextView price;
        TextView count;
        TextView time;
        TextView logistics,statues,color,surereceiving,share;
    }

    /**
     * Called for each visible row with a possibly recycled ViewHolder. Every listener is replaced
     * on each call, so clicks act on the order the row now shows, not the one the view held
     * before.
     */
    @Override
    public void deal(final OrderEntity data, ViewHolder viewHold, final int position, View convertView) {
        imageLoader.displayImage(data.getLogo(), viewHold.headview, options);
        viewHold.tittle.setText(data.getName());
        viewHold.price.setTypeface(new UIHelp().getThomPriceFace(mContext));
        viewHold.count.setTypeface(new UIHelp().getThomPriceFace(mContext));
        UIHelp.setPrice(viewHold.price, data.getPrice());
        viewHold.count.setText(data.getCount() + "");
        viewHold.time.setText(UIHelp.SetTime(data.getCreateTime(), "yyyy-MM-dd"));
        viewHold.color.setText("颜色：" + data.getColor() + ";  尺码：" + data.getSize());
        // Each branch sets both buttons' visibility, so a recycled row never keeps the previous
        // order's buttons. A confirmed order shows the received status with logistics shown and
        // confirm hidden. A shipped but unconfirmed order shows both buttons. An order with
        // neither flag hides both.
        if (data.isConfirmReceipt()) {
            viewHold.statues.setText("买家已收货");
            viewHold.logistics.setVisibility(View.VISIBLE);
            viewHold.surereceiving.setVisibility(View.GONE);
        } else {
            if (data.isShpped()) {
                viewHold.statues.setText("卖家已发货");
                viewHold.logistics.setVisibility(View.VISIBLE);
                viewHold.surereceiving.setVisibility(View.VISIBLE);
            } else {
                viewHold.logistics.setVisibility(View.GONE);
                viewHold.surereceiving.setVisibility(View.GONE);
                viewHold.statues.setText("卖家未发货");
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetail2Activity.EntryActivity(mContext, data.getId(), data);
            }
        });
        viewHold.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelp.Share(homeentity.getProduct().getMovementId(),mContext,4);
            }
        });
        viewHold.surereceiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LDialog.ShowOkCancel(mContext, "确认已经收到货物？", new LDialog.OnAlertViewClickListener() {
                    @Override
                    public void confirm(String result, Dialog dialog) {
                        // The order id goes in the query string. Only code 0 counts as success;
                        // any other code shows the server's message and leaves the row unchanged.
                        khttp.urlPost(UrlKey.v2Userlogistics + "?orderId=" + data.getId(), EntityWrapper.class, new KCallBack<EntityWrapper>() {
                            @Override
                            public void onkCache(EntityWrapper object) {
                            }

                            @Override
                            public void onkSuccess(EntityWrapper object) {
                                if (object.getCode() == 0) {
                                    Use.showToastShort("已确认收货");
                                    // Setting the flag and redrawing makes deal take the confirmed
                                    // branch for this row, which hides the confirm button and
                                    // shows the received status.
                                    data.setConfirmReceipt(true);
                                    dataList.set(position, data);
                                    notifyDataSetChanged();
                                } else {
                                    Use.showToastShort(object.getMsg());
                                }
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                    }
                });

            }
        });

        viewHold.logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//查看物流
                Intent intent=new Intent(mContext,LogisticsActivity.class);
                intent.putExtra("OrderEntity",data);
                mContext.startActivity(intent);
            }
        });
    }

}
