/*
 * Builds one ImageView per entry in the delegate's shot picture list and appends them to the
 * inflated LinearLayout in list order. Each view takes its height from the picture's reported
 * size, so the image keeps its aspect ratio at the width the code scales to.
 */
package com.mivavel.ui.fragment.mainsub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dream.util.PicassoUtil;
import com.mivavel.R;
import com.mivavel.entity.homeen.ShotPicListEntity;

import java.util.List;

public class MainContentImageListFragment extends BaseFg<MainContentBrandFg.MainContentBrandFgInteface> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_main_content_image_list, container, false);
        findView(view);
        return view;
    }

    void findView(LinearLayout view) {
        List<ShotPicListEntity> shotPicListEntity = mDelegate.queryData().getData().getShotPicList();

        for (ShotPicListEntity item : shotPicListEntity) {

            ImageView thumbImageView = new ImageView(getActivity());
            // The height stays MATCH_PARENT if the width is unknown.
            ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (item.getImageWidth() != 0) {
                // The multiplication comes before the division, so integer division truncates only
                // once. A picture 600 wide and 400 high, with getScreenWidth() returning 1080,
                // gives 400 * 1080 / 600 = 720.
                para.height = item.getImageHeight() * getScreenWidth() / item.getImageWidth();
            }
            thumbImageView.setLayoutParams(para);
            PicassoUtil.loadUrl(getActivity(), thumbImageView, item.getImageUrl(), R.drawable.logo);
            view.addView(thumbImageView, para);
        }

    }

}
