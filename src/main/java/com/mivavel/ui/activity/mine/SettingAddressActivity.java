/*
 * Lists the caller's addresses, which arrive in the "Addresslist" extra. The add button opens
 * ModifyAddressActivity in add mode. onActivityResult applies a delete, add or modify result to
 * the list and sets the same result on this activity so the caller can update its own copy.
 * Pull-to-refresh is disabled, and both list callbacks are empty.
 */
package com.mivavel.ui.activity.mine;

import android.content.Intent;
import android.view.View;

import com.dream.base.BaseActivity;
import com.dream.listView.XListView;
import com.dream.listView.XViewListener;
import com.mivavel.R;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.wrapperObj.TAddrInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingAddressActivity extends BaseActivity implements XViewListener {
    protected XListView listView;
    protected List<TAddrInfo> dataList = new ArrayList<TAddrInfo>();
    protected AddressAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.address;
    }

    @Override
    public void inItView() {
        ShowContentView();
        mTitleBar.setTitle("管理收货地址");
        View addaddress = findViewById(R.id.addaddress);
        addaddress.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.listview);
        listView.setXViewListener(this);
        // With refresh turned off, the list shows only the entries passed in and those changed by
        // results.
        listView.setPullRefreshEnable(false);
    }

    @Override
    public void inItData() {
        adapter = new AddressAdapter(listView, dataList,  true);
        listView.setAdapter(adapter);

        @SuppressWarnings("unchecked")
        ArrayList<TAddrInfo> addresslist = (ArrayList<TAddrInfo>) getIntent().getSerializableExtra("Addresslist");
        dataList.addAll(addresslist);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.addaddress:
                Intent intent = new Intent(SettingAddressActivity.this, ModifyAddressActivity.class);
                intent.putExtra("IsAdd", true);
                // the new address comes back through onActivityResult
                startActivityForResult(intent, 1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A delete result removes every entry whose addrId equals the returned "id" and forwards
        // that id.
        if (resultCode == ResultCode.delete) {
            int id = data.getIntExtra("id", 0);
            for (int i = 0; i < dataList.size(); i++) {
                TAddrInfo addressEntity = dataList.get(i);
                if (addressEntity.getAddrId() == id) {
                    dataList.remove(i);
                    adapter.notifyDataSetChanged();
                }
            }
            Intent intent = new Intent();
            intent.putExtra("id", id);
            setResult(ResultCode.delete, intent);
        }
        // A new address is appended to the end of the list.
        if (resultCode == ResultCode.addaddress) {
            TAddrInfo addressEntity = (TAddrInfo) data.getSerializableExtra("address");
            dataList.add(addressEntity);
            adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("address", addressEntity);
            setResult(ResultCode.addaddress, intent);
        }
        // A modified address replaces the entry with the same addrId in place, so its position is
        // kept.
        if (resultCode == ResultCode.Modify) {
            TAddrInfo addressEntity = (TAddrInfo) data.getSerializableExtra("address");
            for (int i = 0; i < dataList.size(); i++) {
                TAddrInfo addressEntitys = dataList.get(i);
                if (addressEntity.getAddrId() == addressEntitys.getAddrId()) {
                    dataList.set(i, addressEntity);
                    adapter.notifyDataSetChanged();
                }
            }
            adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("address", addressEntity);
            // Each branch calls setResult, so only the last result set before this activity closes
            // reaches the caller. For example, an add followed by an edit in one visit reports
            // only ResultCode.Modify with the edited address.
            setResult(ResultCode.Modify, intent);

        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

}
