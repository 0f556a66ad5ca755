/*
 * Builds a size table from the product's size-property groups, which it reads from mDelegate. Its
 * root is the inflated LinearLayout. A fixed left column holds the size label and the property
 * names of the first group. A HorizontalScrollView to its right holds one column per group: that
 * group's size, then its property values. Both parts are built in code in a single pass when the
 * view is created.
 */
package com.mivavel.ui.fragment.mainsub;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavel.R;
import com.mivavel.entity.homeen.ProductSizePropEntity;

import java.util.List;

public class MainContentSizeFragment  extends BaseFg<MainContentBrandFg.MainContentBrandFgInteface>{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.main_content_size_fragment, container, false);
		findView(view);
		return view;
	}

	/**
	 * Adds the fixed left column to containView first and the scroll view second, so the columns
	 * sit side by side in that order. Example: 3 groups of 2 entries give a left column of the
	 * label and 2 names, plus 3 scrolling columns of size, divider, value, divider, value.
	 */
	void findView(LinearLayout containView) {
		// Each inner list is one group whose entries share one product size. Row j of every group
		// is expected to be the same property as row j of the first group, because the left column
		// takes its names only from group 0.
		List<List<ProductSizePropEntity>> lists = mDelegate.queryData().getData().getProductSizeProp();
		int i,j;
		// Fixed left column: the size tag followed by the property names of the first group
		for (i = 0; i < lists.size(); i++) {
			List<ProductSizePropEntity> sublists = lists.get(i);
			LinearLayout v_item = new LinearLayout(getActivity());
			v_item.setOrientation(LinearLayout.VERTICAL);
			// Only group 0 gets a left column. For later groups the v_item built above is never
			// attached, and the inner loop below breaks at once. With an empty outer list the left
			// column is skipped and only an empty scroll view is added.
			if(i==0){
				TextView textView = new TextView(getActivity());
				textView.setText("尺码");
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setTextColor(getResources().getColor(R.color.maincontent_content));
				// Left padding uses the same margin dimension as the name rows below, so the label
				// and the names line up.
				textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.maincontent_marginleft), 0,
								getResources().getDimensionPixelOffset(R.dimen.maincontent_sizetagpaddingright), 0);
				ViewGroup.LayoutParams	params = new ViewGroup.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						getResources().getDimensionPixelOffset(R.dimen.maincontent_sizeheight));
				v_item.addView(textView, params);
				containView.addView(v_item);
			}
			for (j = 0; j < sublists.size(); j++) {
				ProductSizePropEntity data = sublists.get(j);
				// The check is placed after sublists.get(j), so a later group still reads its
				// first entry before the loop stops. An empty later group skips the loop entirely.
				if(i!=0)break;
				TextView textView = new TextView(getActivity());
				textView.setText(data.getPropName());
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setTextColor(getResources().getColor(R.color.maincontent_content));
				textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.maincontent_marginleft), 0,
						getResources().getDimensionPixelOffset(R.dimen.maincontent_sizetagpaddingright), 0);
				ViewGroup.LayoutParams	params = new ViewGroup.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						getResources().getDimensionPixelOffset(R.dimen.maincontent_sizeheight));
				v_item.addView(textView, params);
			}
		}
		// The inner horizontal LinearLayout is the scroll view's only child, so all the size
		// columns scroll together.
		HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getActivity());
		LinearLayout sizeLinearLayout = new LinearLayout(getActivity());
		sizeLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		horizontalScrollView.addView(sizeLinearLayout);
		containView.addView(horizontalScrollView);

		// Scrollable columns: one per size, header followed by its property values
		for (i = 0; i < lists.size(); i++) {
			List<ProductSizePropEntity> sublists = lists.get(i);
			LinearLayout v_item = new LinearLayout(getActivity());
			v_item.setOrientation(LinearLayout.VERTICAL);
			sizeLinearLayout.addView(v_item);
			// Only the last column gets right padding, so its text doesn't end at the scroll edge.
			// The other columns rely on the left padding of the next column for spacing.
			boolean isLast = i == lists.size() - 1;
			for (j = 0; j < sublists.size(); j++) {
				ProductSizePropEntity data = sublists.get(j);
				// Only the first entry adds the column header, which shows the group's size. A
				// divider follows it, and the entry's own value is still added below it.
				if (j == 0) {
					TextView textView = new TextView(getActivity());
					textView.setText(data.getProductSize());
					textView.setGravity(Gravity.CENTER);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					textView.setTextColor(getResources().getColor(R.color.maincontent_content));
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							getResources().getDimensionPixelOffset(R.dimen.maincontent_sizeheight));
					textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.maincontent_sizepadding), 0,
							!isLast ? 0 : getResources().getDimensionPixelOffset(R.dimen.maincontent_sizepadding), 0);
					v_item.addView(textView, params);

					TextView lineTextView = new TextView(getActivity());
					lineTextView.setBackgroundColor(getResources().getColor(R.color.line_background));
					ViewGroup.LayoutParams lineParam = new ViewGroup.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							getResources().getDimensionPixelOffset(R.dimen.maincontent_lineheight));
					v_item.addView(lineTextView, lineParam);
				}

				TextView textView = new TextView(getActivity());
				textView.setText(data.getPropValue());
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setTextColor(getResources().getColor(R.color.maincontent_price));
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						getResources().getDimensionPixelOffset(R.dimen.maincontent_sizeheight));
				textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.maincontent_sizepadding), 0,
						!isLast ? 0 : getResources().getDimensionPixelOffset(R.dimen.maincontent_sizepadding), 0);
				v_item.addView(textView, params);
				// A divider goes between values but not after the last one. With 2 entries a
				// column is header, line, value, line, value.
				if(j != sublists.size() -1){
					TextView lineTextView = new TextView(getActivity());
					lineTextView.setBackgroundColor(getResources().getColor(R.color.line_background));
					ViewGroup.LayoutParams lineParam = new ViewGroup.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							getResources().getDimensionPixelOffset(R.dimen.maincontent_lineheight));
					v_item.addView(lineTextView, lineParam);
				}
			}
		}
	}
}
