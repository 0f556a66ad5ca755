/*
 * Builds the return-and-refund form: a reason row that opens a picker over four fixed reasons, and
 * a photo grid backed by SendProblemAdapter. inItView fills the reason list, seeds dataList with
 * one empty ImageEntity so the grid starts with only its upload cell, and creates the TakePicUtil
 * the adapter shares. onActivityResult hands camera or album results to that same TakePicUtil
 * instance, so adapter and activity work on one picture helper.
 */
package com.mivavel.aftersevices;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.ui.album.ImageEntity;
import com.dream.ui.album.TakePicUtil;
import com.dream.util.LDialog;
import com.mivavel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Function: 退货退款
 */
public class ReturnActivity extends BaseActivity {

    private TextView reason;
    private ArrayList<String> strings = new ArrayList<>();//退货原因
    private List<ImageEntity> dataList = new ArrayList<>();
    private TakePicUtil picUtil;

    @Override
    public int getLayoutId() {
        return R.layout.returnd;
    }

    @Override
    public void inItView() {
        mTitleBar.setTitle("退货退款");
        View selectly = findViewById(R.id.selectly);
        reason = (TextView) findViewById(R.id.reason);
        selectly.setOnClickListener(this);
        ShowContentView();

        mTitleBar.setRightText("提交申请");

        strings.add("尺寸不符");
        strings.add("材质面料不符");
        strings.add("工艺/手艺问题");
        strings.add("发货问题");
        // This single entry sits at the last index, which SendProblemAdapter draws as the upload
        // cell instead of loading an image.
        ImageEntity imageEntity = new ImageEntity();
        dataList.add(imageEntity);

        GridView gridView = (GridView) findViewById(R.id.gridView);
        picUtil=new TakePicUtil(mactivity);
        SendProblemAdapter sendProblemAdapter=new SendProblemAdapter(gridView,dataList,picUtil,this);
        gridView.setAdapter(sendProblemAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // picUtil is assigned only in inItView, so this forwarding depends on inItView having run
        // before any result arrives.
        picUtil.setOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void inItData() {

    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.selectly:
                // The current reason text goes to the picker together with the options; on confirm
                // the chosen string replaces the text in reason.
                String problemtvs = reason.getText().toString();
                LDialog.ShowDialogPicker(mactivity, "请退货原因", strings, problemtvs, new LDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String result) {
                        reason.setText(result);
                    }
                });
                break;
        }
    }
}
