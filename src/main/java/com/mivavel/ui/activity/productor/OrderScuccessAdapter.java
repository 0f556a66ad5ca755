/*
 * Binds each user who got an item to a list row: avatar, nickname and time spent, formatted by
 * UIHelp.getTime. The flag passed by the results screen decides the highlight image: it is hidden
 * for flags 1 and 2, and otherwise shown only on the first row.
 */
package com.mivavel.ui.activity.productor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.mivavel.R;
import com.mivavel.entity.HistoryPeopleEntity;
import com.mivavel.ui.main.UIHelp;

import java.util.List;

public class OrderScuccessAdapter extends LazyAdapter<HistoryPeopleEntity, OrderScuccessAdapter.ViewHolder> {

    /**
     * Display mode from the results screen, fixed for the adapter's lifetime.
     */
    int flag;

    public OrderScuccessAdapter(View listView, List<HistoryPeopleEntity> dataList, int flag) {
        super(listView, dataList, R.layout.orderscuccessitem);
        this.flag = flag;
    }

    @Override
    public void deal(HistoryPeopleEntity data, OrderScuccessAdapter.ViewHolder viewHold, int position,
                     View convertView) {
        imageLoader.displayImage(data.getHeadImgUrl(), viewHold.headView, options);
        viewHold.time.setText("花费" + UIHelp.getTime(data.getRushUseMSecond()));
        viewHold.name.setText("" + data.getNickName());
        if (flag == 1 || flag == 2) {
            viewHold.imagebg.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because row views are recycled and may still show
            // the image from an earlier position.
            if (position == 0) {
                viewHold.imagebg.setVisibility(View.VISIBLE);
            } else {
                viewHold.imagebg.setVisibility(View.GONE);
            }
        }
    }

    public class ViewHolder {
        ImageView headView;
        TextView name;
        TextView time;
        ImageView imagebg;
    }
}
