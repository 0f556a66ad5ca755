/*
 * Shows three product attribute texts, taken from the delegate's ProductEntity, as soon as the
 * layout is inflated.
 */
package com.mivavel.ui.fragment.mainsub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivavel.R;
import com.mivavel.entity.homeen.ProductEntity;

public class MainContentNormalSizeFragment extends BaseFg<MainContentBrandFg.MainContentBrandFgInteface> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_content_normal_size, container, false);
        findView(view);
        return view;
    }

    void findView(View view) {
        // Views and getters are paired only by position: xiustyle gets getProductMetarial,
        // qunlength gets getProductSample and style gets getProductPattern. Swapping a getter
        // changes what each label shows.
        TextView xiuTextView = (TextView) view.findViewById(R.id.maincontent_normalsize_xiustyle);
        TextView qunTextView = (TextView) view.findViewById(R.id.maincontent_normalsize_qunlength);
        TextView styleTextView = (TextView) view.findViewById(R.id.maincontent_normalsize_style);
        ProductEntity productEntity = mDelegate.queryData().getData().getProduct();
        xiuTextView.setText(productEntity.getProductMetarial());
        qunTextView.setText(productEntity.getProductSample());
        styleTextView.setText(productEntity.getProductPattern());
    }

}
