/*
 * Adapter for wallet rows inflated from R.layout.walletitem over a list of strings. Its ViewHolder
 * declares five text fields, but setViewHold and deal are empty, so the class binds no data.
 */
package com.mivavel.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.dream.base.LazysAdapter;
import com.mivavel.R;

import java.util.List;

public class WalletAdapter extends LazysAdapter<String, WalletAdapter.ViewHolder> {
    public WalletAdapter(View listView, List<String> dataList) {
        super(listView, dataList, R.layout.walletitem);

    }

    @Override
    public void setViewHold(ViewHolder viewHold) {

    }

    public class ViewHolder {
        TextView id;
        TextView name;
        TextView time;
        TextView codeid;
        TextView codeusage;

    }

    @Override
    public void deal(String data, ViewHolder viewHold, int position, View convertView) {

    }

}
