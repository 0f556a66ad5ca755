/*
 * List adapter that fills each address row from a TAddrInfo through LazyAdapter's deal callback
 * and ViewHolder. The edit button starts ModifyAddressActivity for a result from the hosting
 * Activity, so the host's onActivityResult receives request code 1.
 */
package com.mivavel.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.mivavel.R;
import com.mivavel.wrapperObj.TAddrInfo;

import java.util.List;

/**
 * Rows of the address list: receiver, phone and address. With editable set, each row's edit
 * button opens ModifyAddressActivity on that address.
 */
public class AddressAdapter extends LazyAdapter<TAddrInfo, AddressAdapter.ViewHolder> {
	private final boolean editable;

	public AddressAdapter(View listView, List<TAddrInfo> dataList, boolean editable) {
		super(listView, dataList, R.layout.address_item);
		this.editable = editable;
	}

	@Override
	public void deal(final TAddrInfo data, ViewHolder holder, int position, View view) {
		holder.address_receiver.setText(data.getReceiver());
		holder.address_mobile.setText(data.getMobile());
		// Region and address are joined by one space: region "A" and address "B 1" show as "A B
		// 1".
		holder.address_detail.setText(data.getRegion() + " " + data.getAddress());
		holder.address_edit.setVisibility(editable ? View.VISIBLE : View.GONE);
		// The listener is set even when the button is GONE, where it cannot be tapped. It is
		// replaced on every bind, so a reused row always edits its current data.
		holder.address_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ModifyAddressActivity.class);
				// Passed as an Intent extra, so TAddrInfo has to be Serializable or Parcelable.
				intent.putExtra("addressdata", data);
				((Activity) mContext).startActivityForResult(intent, 1);
			}
		});
	}

	public class ViewHolder {
		TextView address_receiver;
		TextView address_mobile;
		TextView address_detail;
		TextView address_edit;
	}
}
