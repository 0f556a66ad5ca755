/*
 * Inflates the icon section and fills five TextViews from the ProductEntity it gets from its host
 * through queryData.
 */
package com.mivavel.ui.fragment.mainsub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivavel.R;
import com.mivavel.entity.homeen.ProductEntity;

/**
 * The product's facts at a glance: material, style, pattern, element and sample.
 */
public class MainContentIconFragment extends BaseFg<MainContentBrandFg.MainContentBrandFgInteface> {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_content_icon, container, false);
		// BaseFg.onAttach sets mDelegate before onCreateView runs, but the host must already have
		// its data loaded when the view is made.
		ProductEntity product = mDelegate.queryData().getData().getProduct();
		((TextView) view.findViewById(R.id.maincontent_icon_material)).setText(product.getProductMetarial());
		((TextView) view.findViewById(R.id.maincontent_icon_style)).setText(product.getProductStyle());
		((TextView) view.findViewById(R.id.maincontent_icon_pattern)).setText(product.getProductPattern());
		((TextView) view.findViewById(R.id.maincontent_icon_element)).setText(product.getProductElement());
		((TextView) view.findViewById(R.id.maincontent_icon_sample)).setText(product.getProductSample());
		// The values are set once here; a later change to the host's data shows only when the view
		// is made again.
		return view;
	}
}
