/*
 * Adapts a list of ImageEntity items to a photo grid in which the last item is drawn as the upload
 * button. deal loads real images for earlier positions and opens the photo viewer when one is
 * tapped. Tapping the last position starts photo selection through the shared TakePicUtil instead.
 * selectCallBack replaces the list contents with the returned photos, appends one trailing entry
 * and refreshes the grid.
 */
package com.mivavel.aftersevices;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dream.base.LazyAdapter;
import com.dream.ui.album.ImageEntity;
import com.dream.ui.album.TakePicUtil;
import com.mivavel.R;

import java.util.ArrayList;
import java.util.List;

public class SendProblemAdapter extends LazyAdapter<ImageEntity, SendProblemAdapter.ViewHolder> {

    List<ImageEntity> dataList;
    TakePicUtil picUtil;
    Activity mActivity;
    /**
     * This one instance is re-appended as the trailing upload entry after every selection.
     */
    private ImageEntity object = new ImageEntity();


    public SendProblemAdapter(View sc, List<ImageEntity> dataList, TakePicUtil picUtil, Activity mActivity) {
        super(sc, dataList, R.layout.griditem);
        this.dataList = dataList;
        this.picUtil = picUtil;
        this.mActivity = mActivity;
    }

    @Override
    public void deal(ImageEntity data, final ViewHolder viewHold, final int position, View convertView) {

        // Example: two photos plus the trailing entry give size 3, so positions 0 and 1 load
        // images and position 2 gets the upload drawable after 300 ms.
        if (position != dataList.size() - 1) {
            imageLoader.displayImage(data.getPath(), viewHold.imageview, options);
        } else {
            viewHold.imageview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewHold.imageview.setImageResource(R.drawable.uppic);
                }
            }, 300);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last-position test uses dataList.size() at tap time, not the size when the
                // cell was bound.
                if (position == dataList.size() - 1) {
                    picUtil.selectAllPhoto(selectCallBack);
                } else {
                    picUtil.ViewPhotos(mActivity, position);
                }
            }
        });
    }

    protected TakePicUtil.PicCallBack selectCallBack = new TakePicUtil.PicCallBack() {
        @Override
        public void CallBack(ArrayList<ImageEntity> lists) {
            // Example: picking three photos leaves four entries, the three photos followed by
            // object, and notifyDataSetChanged redraws the grid.
            dataList.clear();
            dataList.addAll(lists);
            object.setPath("sdf");
            dataList.add(object);
            notifyDataSetChanged();
        }
    };

    public class ViewHolder {
        ImageView imageview;

    }

}
