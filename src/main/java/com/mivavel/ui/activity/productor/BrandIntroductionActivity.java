/*
 * Shows a brand's introduction: logo, description, follower count, a grid of follower pictures and
 * a follow button. inItView binds the views and hands the shared dataList to a BrandAdapter.
 * inItData fetches the brand info, and both the cached and the fresh response go through setData,
 * which refills the grid and sets the button state. Clicking the button sends a follow request for
 * the movement id saved in shared preferences and updates the labels on success.
 */
package com.mivavel.ui.activity.productor;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.base.ShpfKey;
import com.dream.http.KCallBack;
import com.dream.util.LviewUtil;
import com.dream.util.ShpfUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivavel.R;
import com.mivavel.entity.BrandEntity;
import com.mivavel.entity.EntityEntity;
import com.mivavel.ui.main.UrlKey;

import java.util.ArrayList;
import java.util.List;

public class BrandIntroductionActivity extends BaseActivity {

    private View attionly;
    private TextView introdution;
    private ImageView logo;
    private TextView attions, attion;
    /**
     * Shared with brandAdapter; setData refills this same list in place, so the adapter keeps
     * seeing the current data without being rebuilt.
     */
    private List<BrandEntity.BrandPic> dataList = new ArrayList<BrandEntity.BrandPic>();
    private GridView gridView;
    private BrandAdapter brandAdapter;
    private DisplayImageOptions circleOptions;
    /**
     * Last brand info received; Click reads its follower count after a follow request succeeds.
     */
    private BrandEntity.BrandInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.brand;
    }

    @Override
    public void inItView() {
        ShowContentView();
        mTitleBar.setTitle("品牌介绍");
        logo = (ImageView) findViewById(R.id.logo);
        attionly = findViewById(R.id.attionly);
        attions = (TextView) findViewById(R.id.attions);
        attion = (TextView) findViewById(R.id.attion);
        introdution = (TextView) findViewById(R.id.introdution);
        gridView = (GridView) findViewById(R.id.gridView1);
        circleOptions = LviewUtil.getCircleOptions();
        brandAdapter = new BrandAdapter(gridView, dataList);
        gridView.setAdapter(brandAdapter);
    }

    @Override
    public void inItData() {
        khttp.urlGet(UrlKey.BrandInfo, BrandEntity.class,
                new KCallBack<BrandEntity>() {

                    @Override
                    public void onkCache(BrandEntity object) {
                        // A cached copy may arrive before the fresh one, and setData replaces
                        // everything each time, so only the latest response is shown.
                        setData(object);
                    }

                    @Override
                    public void onkSuccess(BrandEntity object) {
                        setData(object);
                    }
                });
    }

    private void setData(BrandEntity object) {
        this.data = object.getData();
        imageLoader.displayImage(data.getLogo(), logo, circleOptions);
        introdution.setText(data.getDescription());
        // Clearing before addAll keeps the cached and network results from piling up in the grid.
        dataList.clear();
        dataList.addAll(data.getFavorites());
        brandAdapter.notifyDataSetChanged();
        attions.setText(data.getFavoriteCount() + "人关注此品牌");
        // Users who have not followed get a click listener; for users who already follow it is
        // removed, so the label can't send the request again.
        if (!data.isUserHadFavorite()) {
            attionly.setOnClickListener(this);
            attion.setText("关注");
            attion.setTextColor(getResources().getColor(R.color.orangedeep));
        } else {
            attionly.setOnClickListener(null);
            attion.setText("已关注");
            attion.setTextColor(getResources().getColor(R.color.grey2));
        }
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.attionly:
                kparams.Clear();
                // The movement id comes from shared preferences, not from the loaded brand info.
                int movemenid = ShpfUtil.getIntValue(ShpfKey.movementId);
                kparams.put("movementId", movemenid);
                khttp.urlGet(UrlKey.BrandInfoInterest, kparams, EntityEntity.class, new KCallBack<EntityEntity>() {


                    @Override
                    public void onkCache(EntityEntity object) {
                    }

                    @Override
                    public void onkSuccess(EntityEntity object) {
                        attion.setText("已关注");
                        attion.setTextColor(getResources().getColor(
                                R.color.grey2));
                        // Numeric addition runs before string concatenation, so a count of 12
                        // shows as 13 followed by the label text.
                        attions.setText(data.getFavoriteCount() + 1L + "人关注此品牌");

                    }
                });
                break;
        }
    }
}
