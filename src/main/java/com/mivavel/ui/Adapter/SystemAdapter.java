/*
 * Lists user messages, each with a title, time, HTML-rendered content and an optional round logo.
 * getView builds every row from scratch out of systemDatas. Only messages of type 22 open the
 * order details screen for their link id when tapped.
 */
package com.mivavel.ui.Adapter;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.util.LviewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivavel.R;
import com.mivavel.ui.activity.News.SystemActivity;
import com.mivavel.ui.activity.Order.OrderDetailsActivity;
import com.mivavel.wrapperObj.TUserMsgInfo;

import java.util.List;

public class SystemAdapter extends BaseAdapter {
    private List<TUserMsgInfo> systemDatas;
    private DisplayImageOptions circleOptions;
    private SystemActivity mactivity;

    public SystemAdapter(List<TUserMsgInfo> systemDatas, SystemActivity activity) {
        this.systemDatas = systemDatas;
        this.mactivity = activity;
    }

    @Override
    public int getCount() {
        return systemDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return systemDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so a message's id changes whenever the list shifts.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh row and holder on every call instead of reusing view, so nothing set
        // for another position, such as a click listener or logo, carries over.
        HolderView hv = new HolderView();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.system_news_item, null);
        hv.name = (TextView) v.findViewById(R.id.parent_name);
        hv.time = (TextView) v.findViewById(R.id.parent_time);
        hv.content = (TextView) v.findViewById(R.id.parent_content);
        hv.parent_head_view = (ImageView) v.findViewById(R.id.parent_head_view);

        hv.name.setText(systemDatas.get(i).getTitle());
        hv.time.setText(systemDatas.get(i).getCreateTime());
        // The content is parsed as HTML, so markup in a message is rendered rather than shown as
        // text.
        hv.content.setText(Html.fromHtml(systemDatas.get(i).getContent()));

        // Only type 22 gets a click listener; when tapped, it reads the message again by the
        // captured index i.
        if (systemDatas.get(i).getType() == 22) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mactivity, OrderDetailsActivity.class);
                    intent.putExtra("orderNo", systemDatas.get(i).getLinkId());
                    mactivity.startActivity(intent);
                }
            });
        }

        String logoUrl = systemDatas.get(i).getLogo();
        if (!logoUrl.equals("")) {
            circleOptions = LviewUtil.getCircleOptions();
            ImageLoader.getInstance().displayImage(logoUrl, hv.parent_head_view, circleOptions);
        }

        return v;
    }

    /**
     * Holds the found views only while getView fills them; it is never attached to the row.
     */
    class HolderView {
        TextView name;
        TextView time;
        TextView content;
        ImageView parent_head_view;
    }

}
