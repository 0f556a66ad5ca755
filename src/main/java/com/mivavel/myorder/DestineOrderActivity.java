/*
 * Booking screen for a single item. It shows the item passed in the Intent, loads the user's
 * addresses to pick a default, and lets the user choose another address through AddresssActivity.
 * Pressing the order button posts the item to the PreOrder endpoint. On success, or on the
 * end-of-booking reply, the button and address row are locked and a result code is set for the
 * caller. Views and listeners are wired in inItView, while the address list arrives asynchronously
 * from inItData.
 */
package com.mivavel.myorder;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.util.Use;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivavel.R;
import com.mivavel.entity.AddressEntity;
import com.mivavel.entity.HomeEntity;
import com.mivavel.entity.PreOrderEntity;
import com.mivavel.ui.activity.mine.AddresssActivity;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.TNoCartIdGoodsInfo;

import java.util.List;

public class DestineOrderActivity extends BaseActivity {
	private TNoCartIdGoodsInfo orderEntity;
	private TextView order, price;
	private View leftimage,deliveryly,tvright1;
	private TextView  tvright,size,sizes,
			color, phone, name,address,delivery;
	private AddressEntity addressEntity;
	private String time;
	private HomeEntity homeentity;
	private boolean hasAddress;
	private List<AddressEntity> datas;
	@Override
	public int getLayoutId() {
		return R.layout.destineorder;
	}

	@Override
	public void inItView() {

		mTitleBar.setTitle("预定订单");
		// orderEntity is dereferenced below without a check, so callers must pass the
		// "orderEntity" extra.
		orderEntity = (TNoCartIdGoodsInfo) getIntent().getSerializableExtra("orderEntity");
		time = getIntent().getStringExtra("time");
		homeentity= (HomeEntity) getIntent().getSerializableExtra("homeentity");
		order = (TextView) findViewById(R.id.order);
		ImageView headview = (ImageView) findViewById(R.id.headview);
		TextView totalprice = (TextView) findViewById(R.id.totalprice);
		price = (TextView) findViewById(R.id.price);
		address = (TextView) findViewById(R.id.address);
		tvright =  (TextView) findViewById(R.id.tvright);
		color =  (TextView) findViewById(R.id.color);
		phone =  (TextView) findViewById(R.id.phone);
		delivery =  (TextView) findViewById(R.id.delivery);	
		leftimage = findViewById(R.id.leftimage);
		deliveryly =  findViewById(R.id.deliveryly);	
		tvright1 = findViewById(R.id.tvright1);

		name = (TextView) findViewById(R.id.name);
		size=(TextView) findViewById(R.id.size);	
		sizes=(TextView) findViewById(R.id.sizes);	
		// Only the sizes view carries the size line; the plain size view stays hidden.
		size.setVisibility(View.GONE);
		sizes.setVisibility(View.VISIBLE);
		
		totalprice.setTypeface(new UIHelp().getThomPriceFace(mactivity));
		
		TextView tittle = (TextView) findViewById(R.id.tittle);
		TextView Freight = (TextView) findViewById(R.id.Freight);
		tittle.setText(orderEntity.getName());
		// The paid price is shown as 0.0 against a struck-through total of 50.00.
		UIHelp.setPrice(price, 0.0);
		UIHelp.setPrice(totalprice, 50.00);
		color.setText("颜色:" + orderEntity.getColor());
		sizes.setText("尺码: " + orderEntity.getSize());
		totalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		Freight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		/** ui设置 */
		order.setOnClickListener(this);
		deliveryly.setOnClickListener(this);
		/** 图片加载 */
		imageLoader.displayImage(orderEntity.getLogo(), headview, options);

	}

	@Override
	public void inItData() {
		KHttp http = new KHttp(false);
		// Fetches up to 100 addresses from page 0 in one request, of which only the first is used.
		kparams.put("page", 0);
		kparams.put("rows", 100);
		http.urlGet(UrlKey.AddressList, kparams, String.class,
				new KCallBack<String>() {

					@Override
					public void onkSuccess(String object) {
						Gson gson = new Gson();
						datas = gson.fromJson(object,
								new TypeToken<List<AddressEntity>>() {
								}.getType());
						// With no saved address, the placeholder prompt is shown and the receiver
						// fields are hidden; otherwise the first address becomes addressEntity.
						if (datas.size() == 0) {
							address.setVisibility(View.VISIBLE);
							tvright.setVisibility(View.VISIBLE);
							name.setVisibility(View.GONE);
							tvright1.setVisibility(View.GONE);
							phone.setVisibility(View.GONE);
							delivery.setVisibility(View.GONE);
							leftimage.setVisibility(View.GONE);
						} else {
							addressEntity = datas.get(0);
							phone.setText(addressEntity.getPhone());
							name.setText(addressEntity.getReceiver());
							delivery.setText(addressEntity.getZone()+addressEntity.getReceiveAddress());
						}

						// The content view is revealed only after the address reply arrives.
						ShowContentView();
					}

					@Override
					public void onkCache(String object) {

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only replies carrying ResultCode.destinaddress and a non-null "address" extra replace
		// the shown address; the request code is not checked.
		if (resultCode == ResultCode.destinaddress && data != null) {
			
			addressEntity=(AddressEntity) data.getSerializableExtra("address");
			if (addressEntity != null) {
				hasAddress = true;
				address.setVisibility(View.GONE);
				tvright.setVisibility(View.GONE);
				name.setVisibility(View.VISIBLE);
				phone.setVisibility(View.VISIBLE);
				delivery.setVisibility(View.VISIBLE);
				leftimage.setVisibility(View.VISIBLE);
				phone.setText(addressEntity.getPhone());
				name.setText(addressEntity.getReceiver());
				delivery.setText(addressEntity.getZone()+addressEntity.getReceiveAddress());
			}
		}
	}
	@Override
	public void Click(View v) {
		switch (v.getId()) {
		case R.id.order:
			// The button text doubles as state: once a booking reply changes it, further taps do
			// nothing.
			if (order.getText().toString().trim().equals("预定")) {

				// Booking is refused only when neither the fetched list nor the picker has
				// supplied an address.
				if (datas == null || datas.size()==0) {
					if (addressEntity == null) {
						Use.showToastShort("请添加收货地址");
						return;
					}
				}
				khttp.urlPostJSON(UrlKey.PreOrder, orderEntity,
						PreOrderEntity.class,
						new KCallBack<PreOrderEntity>() {

							@Override
							public void onkSuccess(PreOrderEntity object) {
								if (!object.isOk()) {
									// The end-of-booking reply is matched by its exact trimmed
									// text. Any other failure just shows its message and leaves
									// the button usable.
									if (object.getMsg().trim().equals("预订时间已结束!")) {
										// Detaching the address row listener stops the address
										// from being changed once the booking is settled.
										deliveryly.setOnClickListener(null);
										order.setSelected(true);
										order.setText("预定才能抢");
										setResult(ResultCode.orderfail);
									}else{
										Use.showToastShort(object.getMsg());
									}
								}else{
									order.setText("待抢中");
									deliveryly.setOnClickListener(null);
									order.setSelected(true);
									setResult(8);
									// The dialog text includes the rush time formatted as HH:mm.
									// The first button opens MyOrderActivity with the same home
									// entity and time, and the second just closes the screen.
									UIHelp.ShowOkCancel(
										mactivity,
										"查看我的抢单",
										"回到首页",
										"已预订！\n"
												+ "记得"
												+ UIHelp.SetTime(object.getData().getRushTime(),
														"HH:mm")+ "准时回来抢！", 
										new UIHelp.Orderclicklistener() {

											
											@Override
											public void Click() {
												Intent intent = new Intent(mactivity,
														MyOrderActivity.class);
												intent.putExtra("Homeentity", homeentity);
												intent.putExtra("time", time);
												startActivity(intent);
												finish();
											}
										},
										new UIHelp.Orderclicklistener() {
											
											@Override
											public void Click() {
												finish();
											}
										});
								}
							}

							@Override
							public void onkCache(PreOrderEntity object) {

							}
						});

			}
			break;
		case R.id.deliveryly:
			Intent intent = new Intent(mactivity, AddresssActivity.class);
			intent.putExtra("IsFromdstin", true);
			// Request code 1 is never checked in onActivityResult; only the result code matters.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
}
