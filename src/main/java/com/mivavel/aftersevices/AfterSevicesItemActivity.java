/*
 * Presents the after-sales menu and sends each tap to one of three follow-up screens. inItView
 * registers this activity as the click listener on the complain, send-problem and return rows
 * before calling ShowContentView. Click then switches on the tapped view's id and starts
 * ComplainActivity, SendProblemActivity or ReturnActivity with an explicit Intent built from
 * mactivity.
 */
package com.mivavel.aftersevices;

import android.content.Intent;
import android.view.View;

import com.dream.base.BaseActivity;
import com.mivavel.R;

/**
 * @Function: 售后服务
 */
public class AfterSevicesItemActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.aftersevicesitem;
    }

    @Override
    public void inItView() {
        mTitleBar.setTitle("售后服务");
        View complainly=findViewById(R.id.complainly);
        View sendproblemly=findViewById(R.id.sendproblemly);
        View returnly=findViewById(R.id.returnly);

        complainly.setOnClickListener(this);
        returnly.setOnClickListener(this);
        sendproblemly.setOnClickListener(this);
        ShowContentView();
    }

    @Override
    public void inItData() {

    }

    @Override
    public void Click(View v) {
      // An id that matches no case is ignored, so a new row needs both a listener in inItView and
      // a case here.
      switch (v.getId()){
          case R.id.sendproblemly:
              startActivity(new Intent(mactivity,SendProblemActivity.class));
              break;
          case R.id.complainly:
              startActivity(new Intent(mactivity,ComplainActivity.class));
              break;
          case R.id.returnly:
              startActivity(new Intent(mactivity,ReturnActivity.class));
              break;
      }
    }
}
