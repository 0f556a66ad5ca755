/*
 * Shows one reservation order and lets it be edited while its pre-order period is still open. The
 * order, a home snapshot and a time label come from the launching intent. inItData then requests
 * the pre-order detail to fill the receiver fields and to choose between editable colour and size
 * grids and plain text. For order states 1 to 3 the screen subscribes to EventBus so pushed home
 * updates redraw the grab button, and getData reloads home and then task before handing both to
 * OrderButton. An address pick edits orderdata in place, and keep posts orderdata and returns
 * result 23 on success.
 */
package com.mivavel.myorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.BaseActivity;
import com.dream.customview.MatchGridView;
import com.dream.http.KCallBack;
import com.dream.http.wrapper.EntityWrapper;
import com.dream.util.LogUtil;
import com.dream.util.LstrUtil;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.entity.AddressEntity;
import com.mivavel.entity.HomeEntity;
import com.mivavel.entity.HomeTotalEntity;
import com.mivavel.entity.OrderEntity;
import com.mivavel.entity.Task;
import com.mivavel.entity.TaskEntity;
import com.mivavel.ui.activity.mine.AddresssActivity;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.TimeTask;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.ui.view.ButtonStyle;
import com.mivavel.ui.view.ColorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约列表详情
 * 
 */
public class OrderDetail1Activity extends BaseActivity {
	HomeEntity homeentity;
	private ImageView headview, share, tvright, righttv;
	private TextView tittle, color, order, time, size, address, phone, delivery,
			name;

	private Button keep;

	/**
	 * Starts as the intent copy and is replaced by the server copy each time getData's home
	 * request succeeds; the event handler, the edit-window check and share all read it.
	 */
	private HomeEntity homeEntity;
	private OrderEntity orderdata;
	private TimeTask timeTask;

	/**
	 * Stays null until the first task request succeeds, which is what gates the reload in
	 * onRestart.
	 */
	private Task task;

	/**
	 * Caller-supplied time label, shown on the order button at start and passed to OrderButton.
	 */
	private String times;

	private View leftimage;
	private OrderButton orderButton;
	private ColorAdapter adapter1, adapter2;
	private View deliveryly;
	/**
	 * dataList1 holds colour choices and dataList2 size choices; both are filled in the pre-order
	 * success handler, shown through adapter1 and adapter2, and read back by keep.
	 */
	List<ButtonStyle> dataList1 = new ArrayList<ButtonStyle>();
	List<ButtonStyle> dataList2 = new ArrayList<ButtonStyle>();
	/**
	 * Set only in the state 1 to 3 branches of inItData, so onDestroy unregisters only a
	 * subscriber that was registered.
	 */
	private boolean hasRegiester;

	@Override
	public int getLayoutId() {
		return R.layout.orderdetail1;
	}

	/**
	 * Delivered through EventBus only while registered (order states 1 to 3), and ignored if the
	 * event or homeEntity is null. A changed state triggers a full reload. Otherwise the state,
	 * now and rush time are copied in place, and all-free only when the state is 4.
	 */
	public void onEventMainThread(HomeTotalEntity mHomeTotalEntity) {
		if (mHomeTotalEntity != null && homeEntity != null
				&& homeEntity.getState() != mHomeTotalEntity.getState()) {
			getData();
		} else if (mHomeTotalEntity != null && homeEntity != null) {
			if (mHomeTotalEntity.getState() == 4) {
				homeEntity.setAllFree(mHomeTotalEntity.getAllFree());
			}
			homeEntity.setState(mHomeTotalEntity.getState());
			homeEntity.setNow(mHomeTotalEntity.getNow());
			homeEntity.setRushTime(mHomeTotalEntity.getRushTime());
			if (orderButton != null)

			{
				// Redraws the button from the patched homeEntity with the last loaded task, which
				// is still null if the task request has not returned yet.
				orderButton.SetData(homeEntity, task, order);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Mirrors the registration made in inItData for states 1 to 3.
		if (hasRegiester)

			EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen reloads home and task, but only once a task load has
		// succeeded before.
		if (task != null)
			getData();
	}

	@Override
	public void inItView() {
		tittle = (TextView) findViewById(R.id.tittle);
		color = (TextView) findViewById(R.id.color);
		order = (TextView) findViewById(R.id.order);
		time = (TextView) findViewById(R.id.time);
		headview = (ImageView) findViewById(R.id.headview);
		size = (TextView) findViewById(R.id.size);
		keep = (Button) findViewById(R.id.keep);
		order.setOnClickListener(this);
		order.setSelected(true);
		address = (TextView) findViewById(R.id.address);
		tvright = (ImageView) findViewById(R.id.tvright);
		phone = (TextView) findViewById(R.id.phone);
		share = (ImageView) findViewById(R.id.share);
		delivery = (TextView) findViewById(R.id.delivery);
		righttv = (ImageView) findViewById(R.id.righttv);
		leftimage = findViewById(R.id.leftimage);
		deliveryly = findViewById(R.id.deliveryly);
		name = (TextView) findViewById(R.id.name);
		keep.setOnClickListener(this);
		share.setOnClickListener(this);

	}

	@Override
	public void inItData() {

		// orderdata is used below without a null check, so callers must pass it under "data", as
		// EntryActivity does.
		orderdata = (OrderEntity) getIntent().getSerializableExtra("data");
		homeEntity = (HomeEntity) getIntent().getSerializableExtra(
				"HomeEntity");
		times = getIntent().getStringExtra("time");
		LogUtil.e("times", times + "");
		// Created before the state switch because getData's callbacks and EventBus events both
		// call SetData on it.
		orderButton = new OrderButton(mactivity, times);
		order.setText(times + "");
		MatchGridView gridView1 = (MatchGridView) findViewById(R.id.gridView1);
		MatchGridView gridView2 = (MatchGridView) findViewById(R.id.gridView2);

		adapter1 = new ColorAdapter(gridView1, dataList1);
		adapter2 = new ColorAdapter(gridView2, dataList2);

		imageLoader.displayImage(orderdata.getLogo(), headview, options);
		tittle.setText(orderdata.getName());

		time.setText(UIHelp.SetTime(orderdata.getCreateTime(), "yyyy-MM-dd"));

		// States 1 and 2 enable the address row and keep, load home and task, and subscribe. State
		// 3 only subscribes and shows a grab label. States 4 and 5 show a fixed result, and any
		// other state keeps the time label.
		switch (orderdata.getState()) {
		case 1:
			deliveryly.setOnClickListener(this);
			keep.setVisibility(View.VISIBLE);
			righttv.setVisibility(View.VISIBLE);
			getData();
			EventBus.getDefault().register(this);
			hasRegiester = true;
			break;

		case 2:
			getData();
			hasRegiester = true;
			EventBus.getDefault().register(this);
			deliveryly.setOnClickListener(this);
			keep.setVisibility(View.VISIBLE);
			righttv.setVisibility(View.VISIBLE);
			break;
		case 3:

			EventBus.getDefault().register(OrderDetail1Activity.this);
			hasRegiester = true;
			order.setSelected(false);
			// The stored "orderfail" flag picks the label. Click acts only on the exact "抢" text,
			// so a failed label makes the button inert.
			if (ShpfUtil.getBooleanValue("orderfail")) {
				order.setText("抢单失败");
			} else {
				order.setText("抢");
			}
			break;
		case 4:
			order.setText("抢单成功");
			order.setSelected(false);
			break;
		case 5:
			order.setText("抢单失败");

			order.setSelected(true);
			break;
		default:
			break;
		}
		kparams.put("id", orderdata.getId());
		khttp.urlGet(UrlKey.PreOrder, kparams, OrderEntity.class,
				new KCallBack<OrderEntity>() {

					@Override
					public void onkCache(OrderEntity object) {

					}

					@Override
					public void onFailure(String strMsg) {
						// A failed detail load shows the refresh view instead of the content.
						showRefreshView();
					}

					@Override
					public void onkSuccess(OrderEntity object) {
						phone.setText(object.getPhone());
						name.setText("收货人：" + object.getReceiver());
						delivery.setText(object.getZone()
								+ object.getReceiveAddress());
						// Copying the receiver fields into orderdata means a later keep posts them
						// even if no new address is picked.
						orderdata.setPhone(object.getPhone());
						orderdata.setReceiveAddress(object.getReceiveAddress());
						orderdata.setReceiver(object.getReceiver());
						orderdata.setUserAddressId(object.getUserAddressId());
						orderdata.setZone(object.getZone());
						// Editable only in states 1 and 2 while the pre-order period is still running
						if ((orderdata.getState() == 1
								|| orderdata.getState() == 2)
								&& UIHelp.getTime(
										homeEntity.getProduct()
												.getPreOrderEndTime())
										- UIHelp.getTime(object.getNow()) > 0) {
							// The window compares the product's pre-order end with the server's
							// now rather than the device clock. For example, an end of 12:00 and a
							// now of 11:30 leave a positive gap, so editing opens. homeEntity here
							// is the intent copy unless getData has already replaced it.
							mTitleBar.setTitle("编辑预定订单");
							// Both lists are ';'-separated, and each entry becomes a ButtonStyle
							// that starts selected only if it equals the order's stored value. For
							// example, "S;M;L" with size "M" selects only the middle entry.
							String[] colors = object.getProductColorList()
									.split(";");
							String[] sizes = object.getProductSizeList().split(
									";");
							for (int i = 0; i < sizes.length; i++) {
								ButtonStyle buttonStyle = new ButtonStyle();
								buttonStyle.setData(sizes[i]);
								if (sizes[i].equals(orderdata.getSize())) {
									buttonStyle.setSelect(true);
								} else {
									buttonStyle.setSelect(false);
								}
								dataList2.add(buttonStyle);
							}

							for (int i = 0; i < colors.length; i++) {
								ButtonStyle buttonStyle = new ButtonStyle();
								buttonStyle.setData(colors[i]);
								if (colors[i].equals(orderdata.getColor())) {
									buttonStyle.setSelect(true);
								} else {
									buttonStyle.setSelect(false);
								}
								dataList1.add(buttonStyle);
							}

							// Adapters are attached only after the lists are filled, and only in
							// the editable branch.
							gridView1.setAdapter(adapter1);
							gridView2.setAdapter(adapter2);
						} else {
							// Read-only branch: removes the address click set for states 1 and 2,
							// hides keep and both grids, and shows the stored size and colour as
							// text.
							mTitleBar.setTitle("预定订单详情");
							deliveryly.setOnClickListener(null);
							keep.setVisibility(View.GONE);
							gridView1.setVisibility(View.GONE);
							gridView2.setVisibility(View.GONE);
							size.setText(orderdata.getSize());

							size.setVisibility(View.VISIBLE);
							color.setVisibility(View.VISIBLE);
							color.setText(orderdata.getColor());
						}
						// Content is revealed after either branch.
						ShowContentView();
					}
				});

	}

	/**
	 * Chains two requests: the task is fetched only after the home request succeeds, so SetData
	 * gets the freshly stored homeEntity. If either request fails, the previous values and button
	 * stay as they were.
	 */
	private void getData() {

		khttp.urlGet(UrlKey.Home, HomeEntity.class, new KCallBack<HomeEntity>() {

			@Override
			public void onkCache(HomeEntity object) {

			}

			@Override
			public void onFailure(String strMsg) {
				super.onFailure(strMsg);
			}

			@Override
			public void onkSuccess(HomeEntity data) {

				homeEntity = data;
				khttp.urlGet(UrlKey.Task, TaskEntity.class,
						new KCallBack<TaskEntity>() {

							@Override
							public void onkCache(TaskEntity object) {

							}

							@Override
							public void onFailure(String strMsg) {

							}

							@Override
							public void onkSuccess(TaskEntity object) {
								task = object.getData();
								orderButton.SetData(homeEntity, task, order);
							}

						});

			}

		});

	}

	/**
	 * The context is cast to Activity, so it must be one. Request code 1 routes the result
	 * (orderss or 23) back to the caller's onActivityResult.
	 */
	public static void EntryActivity(Context context, OrderEntity dataentity,
			HomeEntity homeentity, String time) {
		Intent intent = new Intent(context, OrderDetail1Activity.class);
		intent.putExtra("data", dataentity);
		intent.putExtra("HomeEntity", homeentity);
		intent.putExtra("time", time);
		((Activity) context).startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results tagged ResultCode.destinaddress that carry data are handled, and an address
		// with an empty phone is ignored.
		if (resultCode == ResultCode.destinaddress && data != null) {
			AddressEntity addressEntity = (AddressEntity) data
					.getSerializableExtra("address");

			if (addressEntity != null
					&& !LstrUtil.isEmpty(addressEntity.getPhone())) {
				phone.setText(addressEntity.getPhone());
				name.setText(addressEntity.getReceiver());
				delivery.setText(addressEntity.getZone()
						+ addressEntity.getReceiveAddress());
				orderdata.setPhone(addressEntity.getPhone());
				orderdata.setReceiveAddress(addressEntity.getReceiveAddress());
				orderdata.setReceiver(addressEntity.getReceiver());
				// The address entity's id becomes the order's userAddressId, which keep posts.
				orderdata.setUserAddressId(addressEntity.getId());
				orderdata.setZone(addressEntity.getZone());
			}
		}

	}

	@Override
	public void Click(View v) {
		switch (v.getId()) {
		case R.id.share:
			UIHelp.Share(
					homeEntity.getProduct().getMovementId(),
					mactivity,
					2);
			break;
		case R.id.order:
			// On the grab label the screen hands the grab back to the caller through
			// ResultCode.orderss and closes; any other label does nothing.
			if (order.getText().toString().equals("抢")) {
				setResult(ResultCode.orderss);
				finish();
			}
			break;
		case R.id.deliveryly:
			// The address screen's pick comes back through onActivityResult with
			// ResultCode.destinaddress.
			Intent intent = new Intent(this, AddresssActivity.class);
			intent.putExtra("IsFromdstin", true);
			this.startActivityForResult(intent, 1);
			break;
		case R.id.keep:
			// Copies selected entries into orderdata. If several are selected the last one wins,
			// and if none is selected the stored value stays.
			for (int i = 0; i < adapter1.getDataList().size(); i++) {
				ButtonStyle buttonStyle = adapter1.getDataList().get(i);
				if (buttonStyle.isSelect()) {
					orderdata.setColor(buttonStyle.getData());
				}
			}

			for (int i = 0; i < adapter2.getDataList().size(); i++) {
				ButtonStyle buttonStyle = adapter2.getDataList().get(i);
				if (buttonStyle.isSelect()) {
					orderdata.setSize(buttonStyle.getData());
				}
			}
			// Posts the whole orderdata, including receiver fields from the detail load or an
			// address pick.
			khttp.urlPostJSON(UrlKey.PreOrderModify, orderdata,
					EntityWrapper.class, new KCallBack<EntityWrapper>() {

						@Override
						public void onkCache(EntityWrapper object) {

						}

						@Override
						public void onkSuccess(EntityWrapper object) {
							// Code 0 closes with result 23 and the updated order; any other code
							// shows the server message and stays open.
							if (object.getCode() == 0) {
								Use.showToastShort("预定修改成功");
								Intent intent = new Intent();
								
								intent.putExtra("data", orderdata);
								mactivity.setResult(23, intent);
								finish();
							} else {

								Use.showToastShort(object.getMsg());
							}

						}

					});
			break;
		}
	}

}
