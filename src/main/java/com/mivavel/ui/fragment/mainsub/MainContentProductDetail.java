/*
 * Shows the product header: a brand image sized to the image's aspect ratio, the movement price
 * with a strike-through, the product name in fake bold, and the description. The product and
 * movement entities are both read from the delegate's data when the view is created.
 */
package com.mivavel.ui.fragment.mainsub;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.util.PicassoUtil;
import com.mivavel.R;
import com.mivavel.entity.homeen.MovementEntity;
import com.mivavel.entity.homeen.ProductEntity;
import com.mivavel.ui.main.UIHelp;

public class MainContentProductDetail extends BaseFg<MainContentBrandFg.MainContentBrandFgInteface> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_content_product_detail, container, false);
        findView(view);
        return view;
    }

    void findView(View view) {
        ImageView thumbImageView = (ImageView) view.findViewById(R.id.maincontent_product_thumb);
        TextView priceTextView = (TextView) view.findViewById(R.id.maincontent_product_price);
        TextView nameTextView = (TextView) view.findViewById(R.id.maincontent_product_name);
        TextView descTextView = (TextView) view.findViewById(R.id.maincontent_product_desc);

        ProductEntity productEntity = mDelegate.queryData().getData().getProduct();
        MovementEntity movementEntity = mDelegate.queryData().getData().getMovement();
        // The inflated layout's params are reused, and only the height is replaced, and only when
        // a width is known. A zero width leaves the height from the XML as it is and avoids
        // dividing by zero.
        ViewGroup.LayoutParams lp = thumbImageView.getLayoutParams();
        if (productEntity.getBrandImageWidth() != 0) {
            // A brand image 750 wide and 500 high, with getScreenWidth() returning 1080, gives 500
            // * 1080 / 750 = 720. The multiplication comes first so integer division truncates
            // only once.
            lp.height = productEntity.getBrandImageHeight() * getScreenWidth() / productEntity
                    .getBrandImageWidth();
        }
        thumbImageView.setLayoutParams(lp);
        PicassoUtil.loadUrl(getActivity(), thumbImageView, productEntity.getBrandImage(), R.drawable.logo);

        // UIHelp.setPrice writes the text before the paint is changed.
        UIHelp.setPrice(priceTextView, movementEntity.getPrice());
        TextView tv = priceTextView;
        // setFlags replaces the whole flag set with STRIKE_THRU_TEXT_FLAG, so any other flags
        // already on this paint are cleared.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        nameTextView.setText(productEntity.getName());
        TextPaint tp = nameTextView.getPaint();
        // Only the name view's paint gets fake bold, so the price and description keep their
        // normal weight.
        tp.setFakeBoldText(true);

        descTextView.setText(productEntity.getDescription());
    }


}
