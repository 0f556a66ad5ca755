/*
 * Collects an after-sale request for one order and sends it to the server. The order number and
 * amount arrive as intent extras in inItData. The user picks a type with the radio group
 * (rb_return_money sets 1, rb_return_goods sets 2) and a reason from a fixed list in a picker
 * dialog. submitReturn checks both choices and sends them, with the free text, as one JSON value
 * under "json". On result code 0 it posts SendSucessEvent and offers to open the order details or
 * go to the main screen.
 */
package com.mivavel.ui.activity.Return;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LDialog;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.ui.activity.Order.OrderDetailsActivity;
import com.mivavel.ui.activity.attent.SendSucessEvent;
import com.mivavel.ui.main.MainActivity;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ReturnEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnOrderActivity extends BaseActivity {
	private TextView tv_return_submit;
	private RadioGroup rg_return_type;
	private RelativeLayout rl_return_why;
	private EditText et_return_ins;
	private TextView tv_return_money;
	private TextView tv_return_why;
	private RadioButton rb_return_money;
	private RadioButton rb_return_goods;
	private String orderNo = ""; // 订单编号
	private String return_money = ""; // 申请退款的金额
	/**
	 * Stays empty until the picker confirms a choice, and submitReturn reads empty as no reason
	 * chosen.
	 */
	private String return_why = "";
	private ArrayList<String> return_whys = new ArrayList<String>();
	/**
	 * 0 means no type chosen yet; submitReturn rejects any value below 1.
	 */
	private int return_type = 0; // 退款类型
	@Override
	public int getLayoutId() {
		return R.layout.activity_return_order;
	}
	@Override
	public void inItView() {
		mTitleBar.setTitle("申请售后");
		ShowContentView();
		rl_return_why = (RelativeLayout) findViewById(R.id.rl_return_why);
		rg_return_type = (RadioGroup) findViewById(R.id.rg_return_type);
		tv_return_money = (TextView) findViewById(R.id.tv_return_money);
		tv_return_why = (TextView) findViewById(R.id.tv_return_why);
		et_return_ins = (EditText) findViewById(R.id.et_return_ins);
		rb_return_money = (RadioButton) findViewById(R.id.rb_return_money);
		rb_return_goods = (RadioButton) findViewById(R.id.rb_return_goods);
		tv_return_submit = (TextView) findViewById(R.id.tv_return_submit);
		rl_return_why.setOnClickListener(this);
		tv_return_submit.setOnClickListener(this);
		rg_return_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps the checked button to return_type; any other id leaves the previous
						// value in place.
						switch (group.getCheckedRadioButtonId()) {
						case R.id.rb_return_money:
							// The money branch repaints the group after 200 ms and the goods
							// branch repaints at once; neither repaint affects the stored type.
							rg_return_type.postDelayed(new Runnable() {
								@Override
								public void run() {
									rg_return_type.invalidate();
								}
							}, 200);
							return_type = 1;
							break;
						case R.id.rb_return_goods:
							rg_return_type.invalidate();
							return_type = 2;
							break;
						default:
							break;
						}
					}
				});
	}
	@Override
	public void inItData() {
		// Either extra may be absent; JSONObject.put with a null value removes the key, so a
		// missing extra is left out of the request.
		orderNo = getIntent().getStringExtra("orderNo");
		return_money = getIntent().getStringExtra("return_money");
		// The label keeps its layout text when no amount was passed.
		if (return_money != null) {
			tv_return_money.setText(return_money);
		}
		// Each call of inItData appends these five reasons, which are the only choices the picker
		// offers.
		return_whys.add("收到商品破损");
		return_whys.add("商品错发/漏发");
		return_whys.add("质量问题");
		return_whys.add("未按约定时间发货");
		return_whys.add("缺货");
	}
	@Override
	public void Click(View v) {
		switch (v.getId()) {
		case R.id.rl_return_why:
			// The picker gets the reason list and the current choice; confirm stores the picked
			// text and shows it, which is what lets submitReturn pass its reason check.
			LDialog.ShowDialogPicker(mactivity, "申请原因", return_whys,
					return_why, new LDialog.DialogItemClickListener() {
						@Override
						public void confirm(String result) {
							return_why = result;
							tv_return_why.setText(return_why);
						}
					});
			break;
		case R.id.tv_return_submit:
			submitReturn();
			break;
		default:
			break;
		}
	}

	private void submitReturn() {
		// Type is checked before reason, so with neither chosen only the type prompt shows.
		if (return_type < 1) {
			Use.showToastShort("请选择退款类型!");
			return;
		}
		if (return_why.equals("")) {
			Use.showToastShort("请选择申请原因!");
			return;
		}
		KHttp kHttp = new KHttp(false);
		KParams kParams = new KParams();
		JSONObject js = new JSONObject();
		// A JSONException is only printed, so the request still goes out with whatever keys were
		// added before the failure.
		try {
			js.put("orderNo", orderNo);
			js.put("type", return_type);
			js.put("money", return_money);
			js.put("reason", return_why);
			js.put("desc", et_return_ins.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kParams.put("json", js);
		// The loading view stays until a callback calls ShowContentView.
		showLoading();
		kHttp.urlPost(UrlKey.OrderAfterSaleApply, kParams, ReturnEntity.class,
				new KCallBack<ReturnEntity>() {
					@Override
					public void onkCache(ReturnEntity object) {
						ShowContentView();
					}
					@Override
					public void onkSuccess(ReturnEntity object) {
						ShowContentView();
						// Only code 0 counts as accepted; any other code shows the server's
						// message and keeps the form open.
						if (object.getCode() == 0) {
							// AttentActivity listens for this event and reloads its first page.
							EventBus.getDefault().post(new SendSucessEvent());
							UIHelp.ShowDialogShop(ReturnOrderActivity.this,
									R.drawable.confirm, "提交成功!", "我们将第一时间\n为您处理售后问题!",
									"查看售后", "回首页",
									new UIHelp.Orderclicklistener() {

										@Override
										public void Click() {
											Intent intent = new Intent(
													ReturnOrderActivity.this,
													OrderDetailsActivity.class);
											intent.putExtra("orderNo", orderNo);
											startActivity(intent);
											// Only the details choice finishes this screen; the
											// home choice starts MainActivity and leaves this
											// activity in place.
											finish();
										}
									}, new UIHelp.Orderclicklistener() {
										@Override
										public void Click() {
											startActivity(new Intent(
													ReturnOrderActivity.this,
													MainActivity.class));
										}
									});
						} else {
							Use.showToastShort(object.getMsg());
						}
					}
				});

	}

}
