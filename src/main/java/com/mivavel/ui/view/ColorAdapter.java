/*
 * Binds a list of ButtonStyle items to text views whose checked or unchecked background follows
 * each item's select flag. Tapping one clears the flag on every item, sets it on the tapped one,
 * sets hasSelect and redraws the list, so at most one item is selected afterwards. A one-item list
 * is always drawn as selected and sets hasSelect while binding. hasSelect is never reset by this
 * class.
 */
package com.mivavel.ui.view;

import android.view.View;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.mivavel.R;

import java.util.List;

public class ColorAdapter extends LazyAdapter<ButtonStyle, ColorAdapter.ViewHolder> {
	boolean hasSelect;
	List<ButtonStyle> dataList;
	public List<ButtonStyle> getDataList() {
		return dataList;
	}
	public boolean isHasSelect() {
		return hasSelect;
	}
	public ColorAdapter(View listView, List<ButtonStyle> datalist) {
		super(listView, datalist, R.layout.coloritem);
		dataList = datalist;
	}

	@Override
	public void deal(ButtonStyle data, final ViewHolder viewHold, final int position, View convertView) {
		viewHold.btselect.setText(data.getData());
				if (data.isSelect()) {
					viewHold.btselect.setSelected(true);
					viewHold.btselect.setBackgroundResource(R.drawable.buy_check);
				} else {
					viewHold.btselect.setSelected(false);
					viewHold.btselect.setBackgroundResource(R.drawable.buy_uncheck);
				}

				viewHold.btselect.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 先清除所有得选中状态
						for (int i = 0; i < dataList.size(); i++) {
							ButtonStyle btngb = dataList.get(i);
							btngb.setSelect(false);// 清空所有的选中状态
							if (i == position) {
								hasSelect = true;
								btngb.setSelect(true);
							}
							// Writes the same object back to its own index.
							dataList.set(i, btngb);
						}
						notifyDataSetChanged();
					}
				});
				// A single entry is drawn checked whatever its select flag says, and the flag
				// itself is left unchanged.
				if(dataList.size()==1){
					hasSelect = true;
					viewHold.btselect.setBackgroundResource(R.drawable.buy_check);
					viewHold.btselect.setSelected(true);
				}
	}
	public class ViewHolder {
		TextView btselect;

	}

}
