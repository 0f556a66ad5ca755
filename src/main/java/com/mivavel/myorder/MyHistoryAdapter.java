/*
 * Binds each past rush-buy record to a row showing logo, name, price, total stock, date and rush
 * duration. The look button opens OrderScuccessActivity for the record. Tapping the row opens
 * MainActivity flagged as coming from history, with the record's id. Both handlers cast mContext
 * to Activity, so the adapter must be built where that context is an Activity.
 */
package com.mivavel.myorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.mivavel.R;
import com.mivavel.entity.HistoryEntity;
import com.mivavel.ui.activity.productor.OrderScuccessActivity;
import com.mivavel.ui.main.MainActivity;
import com.mivavel.ui.main.UIHelp;

import java.util.List;

public class MyHistoryAdapter extends LazyAdapter<HistoryEntity, MyHistoryAdapter.ViewHolder> {

    public MyHistoryAdapter(View view, List<HistoryEntity> objects) {
        super(view, objects, R.layout.historyitem);
    }

    public class ViewHolder {
        ImageView headview;
        TextView tittle;
        TextView look;
        TextView price;
        TextView count;
        TextView time;
        TextView rushtime;
    }

    @Override
    public void deal(final HistoryEntity object, ViewHolder viewHold,
                     int position, View convertView) {

        imageLoader.displayImage(object.getLogo(), viewHold.headview,
                options);

        viewHold.tittle.setText(object.getName());
        UIHelp.setPrice(viewHold.price, object.getPrice());
        viewHold.count.setText("数量：" + object.getTotalStock());
        viewHold.time.setText(UIHelp.SetTime(object.getRushTime(), "yyyy-MM-dd"));
        // The rush duration is a millisecond count turned into text by UIHelp.getTime.
        viewHold.rushtime.setText("抢单共用" + UIHelp.getTime(object.getRushUseMSecond()));
        viewHold.look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                OrderScuccessActivity.launch((Activity) mContext, null, object, 4, 3, -1);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started for a result so that MyHistoryActivity.onActivityResult can close the
                // history list when the result code equals ResultCode.history.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("IsFromHistory", true);
                intent.putExtra("id", object.getId());
                ((Activity) mContext).startActivityForResult(intent, 3);
            }
        });

    }

}
