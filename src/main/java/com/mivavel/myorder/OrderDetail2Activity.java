/*
 * Shows a free order's detail. inItView binds the views and reads the order from the intent, and
 * inItData requests the full order by its id to fill the product, price and receiver fields. If
 * the intent order is shipped, the logistics row becomes clickable and opens LogisticsActivity
 * with the loaded order; otherwise the status line says nothing has shipped. Both requests send
 * the same kparams holding the id.
 */
package com.mivavel.myorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.mivavel.R;
import com.mivavel.entity.OrderEntity;
import com.mivavel.entity.UserlogisticsEntity;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;

/**
 * 我的免单订单
 * 
 */
public class OrderDetail2Activity extends BaseActivity {
	/**
	 * Stays null until the detail request succeeds, so a logistics click before then does nothing.
	 */
	OrderEntity orderEntity;
	private View logistics;
	private ImageView headview;
	private TextView tittle, time, totalprice, color, amount, size, delivery,
			sizes, name, balance;

	private TextView price;
	private TextView phone;
	/**
	 * Intent copy of the order; only its id and shipped flag are read.
	 */
	private OrderEntity data;
	private TextView status;
	private TextView logtime;

	@Override
	public int getLayoutId() {
		return R.layout.orderdetail;
	}

	@Override
	public void inItView() {
		logistics = findViewById(R.id.logistics);
		mTitleBar.setTitle("我的免单");
		status = (TextView) findViewById(R.id.status);
		totalprice = (TextView) findViewById(R.id.totalprice);
		price = (TextView) findViewById(R.id.price);

		logtime = (TextView) findViewById(R.id.logtime);
		headview = (ImageView) findViewById(R.id.headview);
		name = (TextView) findViewById(R.id.name);
		amount = (TextView) findViewById(R.id.amount);
		delivery = (TextView) findViewById(R.id.delivery);
		size = (TextView) findViewById(R.id.size);
		sizes = (TextView) findViewById(R.id.sizes);
		sizes.setVisibility(View.VISIBLE);
		size.setVisibility(View.GONE);
		phone = (TextView) findViewById(R.id.phone);
		balance = (TextView) findViewById(R.id.balance);
		color = (TextView) findViewById(R.id.color);
		tittle = (TextView) findViewById(R.id.tittle);
		time = (TextView) findViewById(R.id.time);
		balance.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Read in inItView because inItData needs its id right away; a missing "data" extra fails
		// there.
		data = (OrderEntity) getIntent().getSerializableExtra("data");
		amount.setTypeface(new UIHelp().getThomPriceFace(mactivity));
		totalprice.setTypeface(new UIHelp().getThomPriceFace(mactivity));
		price.setTypeface(new UIHelp().getThomPriceFace(mactivity));
	}

	@Override
	public void inItData() {
		kparams.put("id", data.getId());
		khttp.urlGet(UrlKey.orderDetail, kparams, OrderEntity.class,
				new KCallBack<OrderEntity>() {

					@Override
					public void onkCache(OrderEntity object) {

					}

					@Override
					public void onFailure(String strMsg) {
						showRefreshView();
					}

					@Override
					public void onkSuccess(OrderEntity object) {
						orderEntity = object;
						// The struck-through total shows the price truncated to an int, so 59.9
						// shows as "59", while price is formatted by UIHelp.setPrice.
						totalprice.setText("" + (int) object.getPrice());
						UIHelp.setPrice(price, object.getPrice());
						tittle.setText(object.getName());

						time.setText(UIHelp.SetTime(object.getCreateTime(),
								"yyyy-MM-dd"));
						name.setText("收货人: " + object.getReceiver());
						delivery.setText(object.getZone()
								+ object.getReceiveAddress());
						phone.setText(object.getPhone());
						color.setText("颜色：" + object.getColor());
						sizes.setText("  尺码：" + object.getSize());
						totalprice.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
						imageLoader.displayImage(object.getLogo(), headview,
								options);
						ShowContentView();
					}
				});
		// The shipped flag comes from the intent copy, not from the freshly loaded order.
		if (data.isShpped()) {
			logistics.setOnClickListener(this);
			khttp.urlGet(UrlKey.Userlogistics, kparams,
					UserlogisticsEntity.class,
					new KCallBack<UserlogisticsEntity>() {

						@Override
						public void onkCache(UserlogisticsEntity object) {
						}

						@Override
						public void onkSuccess(UserlogisticsEntity object) {

						}

					});
		} else {
			status.setText("卖家未发货，暂无物流信息");
		}
	}

	/**
	 * Starts the screen without expecting a result. The order entity must be passed, since
	 * inItView dereferences it.
	 */
	public static void EntryActivity(Context context, int id,
			OrderEntity dataentity) {
		Intent intent = new Intent(context, OrderDetail2Activity.class);
		intent.putExtra("id", id);
		intent.putExtra("data", dataentity);
		context.startActivity(intent);
	}

	@Override
	public void Click(View v) {
		switch (v.getId()) {
		// The loaded order, not the intent copy, is what LogisticsActivity receives.
		case R.id.logistics:
			if (orderEntity != null) {
				Intent intent = new Intent(this, LogisticsActivity.class);
				intent.putExtra("OrderEntity", orderEntity);
				startActivity(intent);
			}
			break;
		}

	}
}
