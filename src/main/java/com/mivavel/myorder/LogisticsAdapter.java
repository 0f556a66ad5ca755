/*
 * Renders tracking entries as a vertical timeline in list order. The first entry is styled as the
 * latest point: it gets orange text, the top marker, and a timeline line aligned to the top of the
 * marker. Later entries get grey text, the bottom marker and an extra blank line between the
 * description and the time.
 */
package com.mivavel.myorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.mivavel.R;
import com.mivavel.entity.UserlogisticsEntity;

import java.util.List;

public class LogisticsAdapter extends LazyAdapter<UserlogisticsEntity.LogisticDetailContent, LogisticsAdapter.ViewHolder> {

    public LogisticsAdapter(View view, List<UserlogisticsEntity.LogisticDetailContent > dataList) {
        super(view, dataList, R.layout.item_time_line);
    }

    public class ViewHolder {
        View timeline;
        TextView txt_date_time, tvcoent;
        ImageView imageloc;
    }

    @Override
    public void deal(UserlogisticsEntity.LogisticDetailContent data, ViewHolder viewHold, int position, View convertView) {
        if (position == 0) {
            viewHold.txt_date_time.setText(data.getContext() + "\n" + data.getTraceTime());
            viewHold.txt_date_time.setTextColor(mContext.getResources().getColor(R.color.orangedeep));
            viewHold.imageloc.setBackgroundResource(R.drawable.topimage);
            // The cast needs the timeline view to sit inside a RelativeLayout in item_time_line.
            // Otherwise its params are not RelativeLayout.LayoutParams and the cast fails.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHold.timeline.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.imageloc);
            viewHold.timeline.setLayoutParams(params);
        } else {
            viewHold.txt_date_time.setTextColor(mContext.getResources().getColor(R.color.grey2));
            viewHold.txt_date_time.setText(data.getContext() + "\n\n" + data.getTraceTime());
            viewHold.imageloc.setBackgroundResource(R.drawable.bottomimage);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHold.timeline.getLayoutParams();
            viewHold.timeline.setLayoutParams(params);
        }
    }


}
