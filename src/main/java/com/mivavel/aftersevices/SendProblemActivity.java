/*
 * Builds the shipping-problem form, laid out like ReturnActivity: a row that opens a picker over
 * five fixed problem types and writes the pick into problemtv, plus a photo grid driven by
 * SendProblemAdapter. inItView seeds dataList with one ImageEntity so the grid shows just the
 * upload cell. The TakePicUtil created there is shared by the adapter and by onActivityResult,
 * which passes picker or camera results back to it.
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
 * @Function: 发货问题
 */
public class SendProblemActivity extends BaseActivity {
    private TextView problemtv;
    private ArrayList<String> strings = new ArrayList<>();//收货问题
    private List<ImageEntity> dataList = new ArrayList<>();
    private TakePicUtil picUtil;

    @Override
    public int getLayoutId() {
        return R.layout.sendproblem;
    }

    @Override
    public void inItView() {

        mTitleBar.setTitle("发货问题");
        View selectly = findViewById(R.id.selectly);
        problemtv = (TextView) findViewById(R.id.problemtv);
        selectly.setOnClickListener(this);
        ShowContentView();


        strings.add("空包裹/少货");
        strings.add("卖家发错货");
        strings.add("快递问题");
        strings.add("未按约定时间发货");
        strings.add("虚假发货");

        // The lone entry is at the last index, which the adapter renders as the upload button
        // rather than as a loaded photo.
        ImageEntity imageEntity = new ImageEntity();
        dataList.add(imageEntity);

        // The grid id here is gridViews, unlike the gridView id looked up in ReturnActivity.
        GridView gridView = (GridView) findViewById(R.id.gridViews);
        picUtil = new TakePicUtil(mactivity);
        SendProblemAdapter sendProblemAdapter = new SendProblemAdapter(gridView, dataList, picUtil, this);
        gridView.setAdapter(sendProblemAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the TakePicUtil created in inItView, the same instance the adapter uses to
        // start photo selection.
        picUtil.setOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void inItData() {

    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.selectly:
                // The existing text is handed to the picker along with the options; confirm
                // overwrites problemtv with the chosen entry.
                String problemtvs = problemtv.getText().toString();
                LDialog.ShowDialogPicker(mactivity, "请选择发货问题", strings, problemtvs, new LDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String result) {
                        problemtv.setText(result);
                    }
                });
                break;
        }
    }
}
