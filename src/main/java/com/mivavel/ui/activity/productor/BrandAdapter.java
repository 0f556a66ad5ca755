/*
 * Binds brand follower pictures to grid cells, loading each item's user logo into the cell's image
 * view with circular display options.
 */
package com.mivavel.ui.activity.productor;

import android.view.View;
import android.widget.ImageView;

import com.dream.base.LazyAdapter;
import com.dream.util.LviewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivavel.R;
import com.mivavel.entity.BrandEntity;

import java.util.List;

public class BrandAdapter extends LazyAdapter<BrandEntity.BrandPic, BrandAdapter.ViewHolder> {

    /**
     * Fetched once in the constructor and reused for every cell bind instead of being looked up on
     * each call to deal.
     */
    private DisplayImageOptions CircleOptions;

    public BrandAdapter(View listView, List<BrandEntity.BrandPic> dataList) {
        super(listView, dataList, R.layout.pic);
        CircleOptions = LviewUtil.getCircleOptions();
    }

    @Override
    public void deal(BrandEntity.BrandPic data, ViewHolder viewHold, int position,
                     View convertView) {
        imageLoader.displayImage(data.getUserLogo(), viewHold.imageview, CircleOptions);
    }

    public class ViewHolder {
        ImageView imageview;

    }
}
