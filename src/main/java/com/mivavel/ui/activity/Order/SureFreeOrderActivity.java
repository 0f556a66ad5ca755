/*
 * Confirms a free order for one item received in the launching intent. It shows the item at a
 * price of zero, fetches the user's default address, and then either displays that address or
 * shows an entry form. getAddress chooses between AddressInfo, which displays the address, and
 * addAddress, which shows the form. keepAddress validates and saves the form, then switches to the
 * display. The addressinfo flag and the shared addressdata object together decide whether
 * postShopcart sends the order, which carries the goods and the address in one request.
 */
package com.mivavel.ui.activity.Order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LDialog;
import com.dream.util.LstrUtil;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.dream.view.citypicker.CityPicker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivavel.R;
import com.mivavel.ui.activity.mine.AddresssActivity;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.DefaultAddressEntity;
import com.mivavel.wrapperObj.FreeNoCartIdDataEntity;
import com.mivavel.wrapperObj.FreeOrderEntity;
import com.mivavel.wrapperObj.ReturnIdEntity;
import com.mivavel.wrapperObj.TAddrInfo;
import com.mivavel.wrapperObj.TNoCartIdGoodsInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SureFreeOrderActivity extends BaseActivity {

	private Dialog waitingDialog;

	/**
	 * Replaced in inItData by the "tCartGoodsInfo" intent extra, so this default instance is only
	 * used before that runs.
	 */
	private TNoCartIdGoodsInfo tCartGoodsInfo = new TNoCartIdGoodsInfo();

	private DisplayImageOptions roundOptions;

	private TextView user_name;
	private TextView user_delivery;
	private TextView user_phone;
	private TextView tv_goods_price;
	private TextView tv_goods_name;
	private TextView tv_goods_count;
	private TextView tv_goods_size;
	private TextView tv_goods_color;
	private TextView tv_old_price;
	private TextView total_price;
	private ImageView iv_goods_img;
	private TextView iv_pay_btn;

	/** 添加地址信息 */
	private View add_address;
	/**
	 * Both citypicker and citypickerly are inflated only in addAddress. The area click shows
	 * citypickerly inside a popup.
	 */
	private CityPicker citypicker;
	private EditText address;
	private EditText name;
	private EditText phone;
	private TextView tvtarea;
	private View area;
	private EditText youzheng;
	private TextView tv_address_btn;
	/**
	 * Popup opened by the area click and closed by the picker's ok button.
	 */
	private PopupWindow showWindow;
	private View citypickerly;
	private View ok;
	/** 地址信息 */
	private View user_address;
	/**
	 * Shared address. It is filled by getAddress, replaced by a result from AddresssActivity, and
	 * written by keepAddress. postShopcart sends it with the order.
	 */
	private TAddrInfo addressdata;
	/**
	 * Becomes true only when a saved address is displayed through AddressInfo or saved by
	 * keepAddress. postShopcart refuses to send the order while it is false.
	 */
	private Boolean addressinfo = false;


	@Override
	public int getLayoutId() {
		return R.layout.activity_sure_freeorder;
	}

	@Override
	public void inItView() {

		user_name = (TextView) findViewById(R.id.name);
		user_delivery = (TextView) findViewById(R.id.delivery);
		user_phone = (TextView) findViewById(R.id.phone);
		user_address = findViewById(R.id.user_address);

		add_address = findViewById(R.id.ly_add_address);
		tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
		tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
		tv_goods_count = (TextView) findViewById(R.id.tv_goods_count);
		tv_goods_size = (TextView) findViewById(R.id.tv_goods_size);
		tv_goods_color = (TextView) findViewById(R.id.tv_goods_color);
		tv_old_price = (TextView) findViewById(R.id.tv_old_price);
		total_price = (TextView) findViewById(R.id.total_price);
		iv_goods_img = (ImageView) findViewById(R.id.iv_goods_img);
		iv_pay_btn = (TextView) findViewById(R.id.iv_pay_btn);
		tvtarea=(TextView)findViewById(R.id.add_tvtarea);
		tv_address_btn=(TextView)findViewById(R.id.tv_address_btn);

		name=(EditText)findViewById(R.id.add_name);
		phone=(EditText)findViewById(R.id.add_phone);
		youzheng=((EditText)findViewById(R.id.add_youzheng));
		address=((EditText)findViewById(R.id.add_address));
		area=findViewById(R.id.add_area);

		tv_address_btn.setOnClickListener(this);
		area.setOnClickListener(this);
		iv_pay_btn.setOnClickListener(this);

		waitingDialog = LDialog.getWaitingDialog(mactivity);

		// Tapping the displayed address opens the address list for a pick; the chosen address
		// comes back through onActivityResult.
		user_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SureFreeOrderActivity.this,AddresssActivity.class);
				intent.putExtra("IsFromdstin",true);
				startActivityForResult(intent, ResultCode.IsFromdstin);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果从地址页面来
		if (resultCode == ResultCode.destinaddress) {
			TAddrInfo addressEntity = (TAddrInfo) data.getSerializableExtra("address");
			if (addressEntity != null) {
				// 下单地址写入
				addressdata = addressEntity;
			}
			// Runs even when the extra is missing, so the text views are refilled from whatever
			// addressdata already holds. Neither addressinfo nor the view visibility changes here.
			setAddress();
		}

	}

	@Override
	public void inItData() {
		mTitleBar.setTitle("我的免单");
		tCartGoodsInfo = (TNoCartIdGoodsInfo) getIntent().getSerializableExtra("tCartGoodsInfo");
		roundOptions = LviewUtil.getRoundOptions(10);
		// The item is free, so the unit and total prices are fixed at zero and the real price is
		// shown struck through below.
		tv_goods_price.setText("0.00");
		total_price.setText("¥ 0.00");
		tv_goods_name.setText("" + tCartGoodsInfo.getName());
		tv_goods_count.setText("" + tCartGoodsInfo.getCount());
		tv_goods_size.setText("" + tCartGoodsInfo.getSize());
		tv_goods_color.setText("" + tCartGoodsInfo.getColor());
		tv_old_price.setText("" + tCartGoodsInfo.getPrice());
		tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// An empty logo URL skips the image load and leaves the image view unchanged.
		if (!tCartGoodsInfo.getLogo().equals("")) {
			imageLoader.displayImage(tCartGoodsInfo.getLogo(), iv_goods_img, roundOptions);
		}
		getAddress();
	}

	/**
	 * 拿到地址
	 */
	private void getAddress() {
		KHttp http = new KHttp(false);
		JSONObject js = new JSONObject();
		KParams kpar = new KParams();
		// The address detail request carries an empty JSON object under the "json" key.
		kpar.put("json", js);
		http.urlGet(UrlKey.AddrDetail, kpar,
				DefaultAddressEntity.class, new KCallBack<DefaultAddressEntity>() {
					@Override
					public void onkCache(DefaultAddressEntity object) {
					}

					@Override
					public void onFailure(String object) {
						ShowContentView();
						// A blank TAddrInfo is created so that keepAddress has an object to fill
						// in from the form.
						addressdata = new TAddrInfo();
						addAddress();
					}

					@Override
					public void onkSuccess(DefaultAddressEntity object) {

						// The content view is shown on success whatever the code, just as in
						// onFailure.
						ShowContentView();
						// A non-null receiver is taken to mean a saved address exists, so it is
						// shown. Otherwise, and on failure, the entry form is shown.
						if (object.getCode() == 0) {
							addressdata = object.getData();
							if (addressdata.getReceiver() != null) {
								addressdata.setReceiver(addressdata.getReceiver());
								AddressInfo();
							} else {
								addAddress();
							}
						} else {
							Use.showToastShort(object.getMsg());
							addressdata = new TAddrInfo();
							addAddress();
						}
					}
				});
	}


	private void addAddress() {
		// A fresh picker layout is inflated on each call. A confirmed selection writes the city
		// string into tvtarea, and the ok button's click is routed to Click.
		citypickerly = mInflater.inflate(R.layout.citypicker, null);
		citypicker = (CityPicker) citypickerly.findViewById(R.id.citypicker);
		citypicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
			@Override
			public void selected(boolean selected) {
				if (selected) {
					tvtarea.setText(citypicker.getCity_string());
				}
			}
		});
		ok = citypickerly.findViewById(R.id.ok);
		ok.setOnClickListener(this);

		user_address.setVisibility(View.GONE);
		add_address.setVisibility(View.VISIBLE);

	}

	/**
	 * 地址信息
	 */
	private void AddressInfo() {
		// Called both after a saved address is loaded and after a new one is saved. It sets the
		// flag that permits ordering and swaps the form for the address card.
		addressinfo = true;
		add_address.setVisibility(View.GONE);
		user_address.setVisibility(View.VISIBLE);
		setAddress();
	}

	/**
	 * 设置地址信息
	 */
	private void setAddress() {
		user_phone.setText("" + addressdata.getMobile());
		// Region is trimmed and joined to the street address with no separator, so region "A B "
		// plus address "C" displays as "A BC".
		user_delivery.setText(addressdata.getRegion().trim() + addressdata.getAddress());
		user_name.setText("" + addressdata.getReceiver());
	}


	@Override
	public void Click(View v) {

		switch (v.getId()) {
		case R.id.iv_pay_btn:
			postShopcart();
			break;
		case R.id.add_area:
			// The soft keyboard is hidden before the popup opens.
			LviewUtil.hiddenSoftInputWindow(contentView);
			showWindow = LviewUtil.showWindow(contentView, citypickerly, 200, 80);
			// Prefills a default region when none has been picked yet, so validation in
			// keepAddress passes even if the user only closes the picker.
			if (LstrUtil.isEmpty(tvtarea))
				tvtarea.setText("北京市 北京市 东城区");
			// The save button is hidden while the popup is showing and made visible again by this
			// dismiss listener.
			showWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					tv_address_btn.setVisibility(View.VISIBLE);
				}
			});
			if (showWindow.isShowing()) {
				tv_address_btn.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_address_btn:
			keepAddress();
			break;
		case R.id.ok:
			if (showWindow != null) {
				showWindow.dismiss();
				showWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_address_btn.setVisibility(View.VISIBLE);
					}
				});
			}
			break;
		default:
			break;
		}

	}

	// 确认免单
	private void postShopcart() {
		// Without a displayed or saved address, only a toast is shown and no request is made.
		if(addressinfo) {
			KHttp khttp = new KHttp();
			FreeNoCartIdDataEntity freeData = new FreeNoCartIdDataEntity();
			freeData.settPreOrderInfo(tCartGoodsInfo);
			freeData.settAddrInfo(addressdata);
			// Each callback path dismisses this dialog again, including the failure and cache
			// paths.
			waitingDialog.show();
			khttp.urlPostJSON(UrlKey.FreePreOrder, freeData,
					FreeOrderEntity.class, new KCallBack<FreeOrderEntity>() {
						@Override
						public void onFailure(String strMsg) {
							waitingDialog.dismiss();
						}

						@Override
						public void onkCache(FreeOrderEntity object) {
							waitingDialog.dismiss();
						}

						@Override
						public void onkSuccess(FreeOrderEntity object) {
							waitingDialog.dismiss();
							// A non-zero code closes the waiting dialog without any message. A
							// zero code offers two choices: the first finishes this screen, and
							// the second opens ShopCartActivity with type 1 and then finishes.
							if (object.getCode() == 0) {
								UIHelp.ShowDialogFree(SureFreeOrderActivity.this, R.drawable.confirm, "回首页", "查看订单", new UIHelp.Orderclicklistener() {
									@Override
									public void Click() {
										finish();
									}
								}, new UIHelp.Orderclicklistener() {
									@Override
									public void Click() {
										Intent intent = new Intent(SureFreeOrderActivity.this, ShopCartActivity.class);
										intent.putExtra("type",1);
										startActivity(intent);
										finish();
									}


								});
							}
						}
					});
		}else {
			// 请填写收货地址
			Use.showToastShort("请填写收货地址");
		}
	}

	/**
	 * 保存地址
	 */
	protected void keepAddress() {
		// Fields are checked in a fixed order: receiver, phone (through LstrUtil.isPhone), postal
		// code, region and detailed address. The first failing check shows its toast and nothing
		// is saved.
		String aname = name.getText().toString().trim();
		String aaddress = address.getText().toString().trim();
		String pphone = phone.getText().toString().trim();
		String youzhengs = youzheng.getText().toString().trim();
		String tvtareas = tvtarea.getText().toString().trim();

		if (LstrUtil.isEmpty(aname)) {
			Use.showToastShort("请填写收货人");
		} else if (!LstrUtil.isPhone(pphone)) {
			Use.showToastShort("请填写正确手机号码");
		} else if (LstrUtil.isEmpty(youzhengs)) {
			Use.showToastShort("请填写邮政编码");
		} else if (LstrUtil.isEmpty(tvtareas)) {
			Use.showToastShort("请选择省市区");
		} else if (LstrUtil.isEmpty(aaddress)) {
			Use.showToastShort("请填写详细地址");
		} else {
			// addressdata takes the form values before the request is sent, so it holds them even
			// if the save fails. In that case addressinfo stays unchanged, so ordering is still
			// blocked if no address had been shown before.
			addressdata.setReceiver(aname);
			addressdata.setRegion(tvtareas);
			addressdata.setMobile(pphone);
			addressdata.setZipCode(youzhengs);
			addressdata.setAddress(aaddress);

			// The request body uses the keys Receiver, region, mobile, zipCode and address,
			// spelled exactly as written here.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Receiver", aname);
				jsonObject.put("region", tvtareas);
				jsonObject.put("mobile", pphone);
				jsonObject.put("zipCode", youzhengs);
				jsonObject.put("address", aaddress);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// kparams and khttp are not declared in this class, so they are inherited.
			kparams.put("json", jsonObject);
			waitingDialog.show();
			khttp.urlPost(UrlKey.AddressSave, kparams,
					ReturnIdEntity.class, new KCallBack<ReturnIdEntity>() {
						@Override
						public void onkCache(ReturnIdEntity object) {

						}

						@Override
						public void onFailure(String strMsg) {
							super.onFailure(strMsg);
							waitingDialog.dismiss();
						}

						@Override
						public void onkSuccess(ReturnIdEntity object) {
							waitingDialog.dismiss();
							if (object.getCode() == 0) {
								addressinfo = true;
								// The id returned by the server is stored on addressdata before
								// the view switches to the address card.
								addressdata.setAddrId(object.getData().getId());
								AddressInfo();
							} else {
								Use.showToastShort(object.getMsg());
							}
						}
					});
		}
	}
}
