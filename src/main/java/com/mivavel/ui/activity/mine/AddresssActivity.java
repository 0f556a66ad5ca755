/*
 * Reuses SettingAddressActivity's list, data and HTTP fields, but builds an editable
 * AddressAdapter and fills it from one GET of the address list. In picker mode, tapping a row
 * returns the chosen TAddrInfo instead of editing it.
 */
package com.mivavel.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dream.http.KCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.TAddrInfo;

import java.util.List;

/**
 * The user's delivery addresses, read from the server. Opened from an order screen
 * (IsFromdstin), tapping an address hands it back as "address" with ResultCode.destinaddress.
 */
public class AddresssActivity extends SettingAddressActivity {

    @Override
    public void inItData() {
        // The adapter holds dataList itself, so the callback below changes the list in place and
        // then only calls notifyDataSetChanged.
        adapter = new AddressAdapter(listView, dataList, true);
        listView.setAdapter(adapter);
        if (getIntent().getBooleanExtra("IsFromdstin", false)) {
            // Without the flag no item click listener is set, so a row tap does nothing and only
            // the edit button acts.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("address", (TAddrInfo) parent.getItemAtPosition(position));
                    setResult(ResultCode.destinaddress, intent);
                    finish();
                }
            });
        }
        // One request for page 0 with at most 100 rows; addresses beyond the first 100 are not
        // fetched.
        kparams.put("page", 0);
        kparams.put("rows", 100);
        khttp.urlGet(UrlKey.AddressList, kparams, String.class, new KCallBack<String>() {
            @Override
            public void onkSuccess(String result) {
                // The whole body is read as a JSON array of TAddrInfo; a body that is not an array
                // makes Gson throw here.
                List<TAddrInfo> list = new Gson().fromJson(result, new TypeToken<List<TAddrInfo>>() {
                }.getType());
                // Clearing before addAll replaces earlier rows, so running this again does not
                // duplicate them.
                dataList.clear();
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onkCache(String result) {
            }
        });
    }
}
