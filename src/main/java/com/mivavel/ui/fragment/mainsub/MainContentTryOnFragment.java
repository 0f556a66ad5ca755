/*
 * Lists try-on reports from mDelegate's detail-show data under a bold tag. For each report it
 * inflates a row layout, fills in the head image, name, position with the tried size, and
 * description, and appends the row to the sub-container. Rows are appended in list order.
 */
package com.mivavel.ui.fragment.mainsub;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.util.PicassoUtil;
import com.mivavel.R;
import com.mivavel.entity.homeen.DetailShowListEntity;

import java.util.List;

public class MainContentTryOnFragment  extends BaseFg<MainContentBrandFg.MainContentBrandFgInteface>{

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_content_try_on, container,
				false);
		findView(view);
		return view;
	}
	
	void findView(View view){
		LayoutInflater inflate = LayoutInflater.from(getActivity());
		LinearLayout contain = (LinearLayout) view.findViewById(R.id.maincontent_tryon_subcontain);
		TextView tagTextView = (TextView) view.findViewById(R.id.maincontent_tryontag);
		Paint paint = tagTextView.getPaint();
		paint.setFakeBoldText(true);
		List<DetailShowListEntity> detailShowListEntities = mDelegate.queryData().getData().getDetailShowList();
		for (int i = 0; i < detailShowListEntities.size(); i++) {
			DetailShowListEntity en = detailShowListEntities.get(i);
			// The row is inflated against contain so it gets that parent's layout params. It is
			// not attached until addView below.
			View subView = inflate.inflate(R.layout.maincontent_tryon_subitem, contain, false);
			// The last index is flagged so that row drops its divider. A single report therefore
			// shows no divider.
			bindItemData(subView, en,i==detailShowListEntities.size()-1);
			contain.addView(subView);
		}
	}
	
	
	void bindItemData(View view,DetailShowListEntity en,boolean isLast){
		ImageView headImageView = (ImageView) view.findViewById(R.id.maincontent_tryon_item_thumb);
		TextView name = (TextView) view.findViewById(R.id.maincontent_tryon_item_name);
		TextView position = (TextView) view.findViewById(R.id.maincontent_tryon_item_position);
		TextView describe = (TextView) view.findViewById(R.id.maincontent_tryon_item_desc);
		TextView line = (TextView) view.findViewById(R.id.maincontent_tryon_item_line);
		// GONE rather than INVISIBLE, so the last row takes no space for the hidden line.
		line.setVisibility(isLast?View.GONE:View.VISIBLE);
		PicassoUtil.loadUrl(getActivity(), headImageView,
				en.getHeadUrl(), R.drawable.head_touxiang);
		name.setText(en.getName());
		// The size is wrapped in a font tag so that Html.fromHtml shows it in its own colour after
		// the position text.
		String positionString = en.getPosition()+",试穿尺码<font color='#ef3356'>"+en.getProductSize()+"</font>";
		position.setText(Html.fromHtml(positionString));
		describe.setText(en.getDescription());
	}
}
