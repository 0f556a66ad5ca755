/*
 * Fills a brand panel from the brand part of the delegate's product data. It also declares the
 * delegate interface that every fragment in this package takes as its type argument. onCreateView
 * inflates the layout and binds it at once, so queryData() must already return loaded data when
 * the view is created. Nothing is cached between views, so each view creation reads the data
 * again.
 */
package com.mivavel.ui.fragment.mainsub;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.util.PicassoUtil;
import com.mivavel.R;
import com.mivavel.entity.AccountManageEntity;
import com.mivavel.entity.homeen.BrandEntity;
import com.mivavel.entity.homeen.HomeProductDataEn;

public class MainContentBrandFg extends BaseFg<MainContentBrandFg.MainContentBrandFgInteface> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_content_brand_fg, container, false);
        findView(view);
        return view;
    }

    void findView(View view) {
        TextView enTextView = (TextView) view.findViewById(R.id.maincontent_en);
        TextView chTextView = (TextView) view.findViewById(R.id.maincontent_cn);
        TextView descTextView = (TextView) view.findViewById(R.id.maincontent_desc);
        TextView countryTextView = (TextView) view.findViewById(R.id.maincontent_brandcountry);
        ImageView brandLogoImageView = (ImageView) view.findViewById(R.id.maincontent_brandlogo);
        TextView brandTagTextView = (TextView) view.findViewById(R.id.maincontent_brandtag);
        // Fake bold is switched on through this one view's paint instead of a typeface, so only
        // the tag text is drawn bold.
        TextPaint tp = brandTagTextView.getPaint();
        tp.setFakeBoldText(true);

        // All four texts and the logo URL come from the same BrandEntity, read once here.
        BrandEntity mBrandEntity = mDelegate.queryData().getData().getBrand();
        enTextView.setText(mBrandEntity.getEnBrandName());
        chTextView.setText(mBrandEntity.getBrandName());
        descTextView.setText(mBrandEntity.getDescription());
        countryTextView.setText(mBrandEntity.getCountryName());
        PicassoUtil.loadUrl(getActivity(), brandLogoImageView, mBrandEntity.getLogo(), R.drawable.logo_shangpin);
    }


    /**
     * Contract the host provides to these fragments. It gives access to the data, an integer flag
     * that the order fragment reads and writes (it sets 0 when sold out and 2 after a lost rush),
     * and a ready status that the order fragment sets and then checks on every countdown tick.
     */
    public interface MainContentBrandFgInteface {

        AccountManageEntity queryAccountManageEn();

        HomeProductDataEn queryData();

        int queryAFlag();

        void setAFlag(int flag);

        void onIsReadyStatusChange(boolean isReady);

        boolean queryIsReady();

        int queryContentHeight();
    }

}
