/*
 * One text box and a send button. Click checks the trimmed text, posts it as a JSON object with a
 * "content" key while a waiting dialog shows, and closes on code 0 or shows the server's msg
 * otherwise. The dialog is made in inItData and used in Click, so inItData must run first.
 */
package com.mivavel.ui.activity.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.util.LDialog;
import com.dream.util.LstrUtil;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ReturnEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's feedback text to the server.
 */
public class FeedBackActivity extends BaseActivity {
	private EditText content;
	private Dialog waitingDialog;

	@Override
	public int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	public void inItView() {
		mTitleBar.setTitle("意见反馈");
		content = (EditText) findViewById(R.id.feedback_content);
		findViewById(R.id.feedback_send).setOnClickListener(this);
		ShowContentView();
	}

	@Override
	public void inItData() {
		waitingDialog = LDialog.getWaitingDialog(this);
	}

	@Override
	public void Click(View v) {
		// Trimmed, so an entry of only spaces is rejected by the emptiness check below.
		String text = content.getText().toString().trim();
		if (LstrUtil.isEmpty(text)) {
			Use.showToastShort("请输入反馈内容");
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("content", text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Shown before the request; both the success and the failure callbacks dismiss it.
		waitingDialog.show();
		khttp.urlPostJSON(UrlKey.FeedBack, json, ReturnEntity.class, new KCallBack<ReturnEntity>() {
			@Override
			public void onkSuccess(ReturnEntity result) {
				waitingDialog.dismiss();
				if (result.getCode() == 0) {
					Use.showToastShort("感谢您的反馈");
					finish();
				} else {
					// Any non-zero code, such as 1, keeps the screen open with the server's msg
					// shown.
					Use.showToastShort(result.getMsg());
				}
			}

			@Override
			public void onkCache(ReturnEntity result) {
			}

			@Override
			public void onFailure(String strMsg) {
				waitingDialog.dismiss();
				Use.showToastShort(strMsg);
			}
		});
	}
}
