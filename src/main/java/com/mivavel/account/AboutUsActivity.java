/*
 * Shows the about screen. It sets the title, fills the version label with a "V" prefix and the app
 * version, and makes the share row open the follow screen.
 */
package com.mivavel.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.util.LappUtil;
import com.mivavel.R;

public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.aboutus;
    }

    @Override
    public void inItView() {
        ShowContentView();
        mTitleBar.setTitle("关于我们");
        View sharely=findViewById(R.id.sharely);
        TextView version=(TextView) findViewById(R.id.vesition);
        // An app version of 1.2 would read "V1.2".
        version.setText("V"+LappUtil.getAppVersion());
        sharely.setOnClickListener(this);
    }

    @Override
    public void inItData() {

    }


    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.sharely:
                startActivity(new Intent(this,FocusOnActivity.class));
                break;
        }

    }
}
