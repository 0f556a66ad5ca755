/*
 * Shows the result of a free-order rush: a header with brand logo, price and stock message, a
 * paged list of users who got an item, and a footer with share and close buttons. Callers start it
 * through the static launchers, which put either a movement ("Homeentity") or a history record
 * into the intent along with flag and state. inItView reads those extras and builds the views.
 * inItData fetches the brand summary for the id, and only its success triggers getData, which
 * pages in the user list and fills the header. The flag picks the header text, the buttons and the
 * message format.
 */
package com.mivavel.ui.activity.productor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.listView.XListView;
import com.dream.listView.XViewListener;
import com.dream.util.LviewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivavel.R;
import com.mivavel.entity.HistoryBrandEntity;
import com.mivavel.entity.HistoryEntity;
import com.mivavel.entity.HistoryPeopleEntity;
import com.mivavel.entity.HomeEntity;
import com.mivavel.entity.homeen.MovementEntity;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;

import java.util.ArrayList;
import java.util.List;

public class OrderScuccessActivity extends BaseActivity implements
		XViewListener {

	private XListView listView;
	private List<HistoryPeopleEntity> dataList = new ArrayList<HistoryPeopleEntity>();
	private OrderScuccessAdapter adapter;
	MovementEntity homeentity;
	private View footView, headview, cancle;
	/**
	 * Display mode from the intent, default 3. Flags 1 and 2 show the share button, 4 hides the
	 * close button, and getData formats the message by it.
	 */
	private int flag;
	private TextView btnshare, price;
	/**
	 * Brand summary set by inItData. getData reads it for price, sold-out time and logo, so
	 * getData must not run before it is set.
	 */
	HistoryBrandEntity historybrandentity;
	private HistoryEntity historyEntity;
	/**
	 * Movement id when launched with a movement, otherwise the history record's id; used as the
	 * path of the summary request.
	 */
	private int id;
	private ImageView icon;
	private TextView message;
	// state passed in by the launcher; 4 means the stock is sold out
	int mState;

	/**
	 * Without a home entity no "Homeentity" extra is written, so inItView falls back to the
	 * history record, which must then be non-null. The result code goes to startActivityForResult.
	 */
	public static void launch(final Activity context,
			HomeEntity homeEntity, HistoryEntity historyEntity, int flag,
			int result, int state) {
		Intent intent = new Intent(context, OrderScuccessActivity.class);
		if (homeEntity != null) {
			intent.putExtra("Homeentity", homeEntity.toMoveMentEntity());
		}
		intent.putExtra("HistoryEntity", historyEntity);
		intent.putExtra("flag", flag);
		intent.putExtra("state", state);
		context.startActivityForResult(intent, result);
	};
	/**
	 * Same as launch but takes the movement directly, so no conversion or null check is done.
	 */
	public static void launchNew(final Activity context,
							  MovementEntity homeEntity, HistoryEntity historyEntity, int flag,
							  int result, int state) {
		Intent intent = new Intent(context, OrderScuccessActivity.class);
		intent.putExtra("Homeentity", homeEntity);
		intent.putExtra("HistoryEntity", historyEntity);
		intent.putExtra("flag", flag);
		intent.putExtra("state", state);
		context.startActivityForResult(intent, result);
	};
	/**
	 * Variant with no history record or result code, started with plain startActivity; callers
	 * need to pass a non-null homeEntity, because inItView otherwise reads the history record.
	 */
	public static void launch(final Activity context,
			HomeEntity homeEntity, int flag, int state) {
		Intent intent = new Intent(context, OrderScuccessActivity.class);
		if (homeEntity != null) {
			intent.putExtra("Homeentity", homeEntity.toMoveMentEntity());
		}
		intent.putExtra("flag", flag);
		intent.putExtra("state", state);
		context.startActivity(intent);

	}
	public static void launchNew(final Activity context,
								 MovementEntity homeEntity, int flag, int state) {
		Intent intent = new Intent(context, OrderScuccessActivity.class);
		intent.putExtra("Homeentity", homeEntity);
		intent.putExtra("flag", flag);
		intent.putExtra("state", state);
		context.startActivity(intent);

	}
	@Override
	public int getLayoutId() {
		return R.layout.listviewdemo;
	}

	@Override
	public void inItView() {
		mState = getIntent().getIntExtra("state", 0);
		homeentity = getIntent().getParcelableExtra("Homeentity");
		if (homeentity == null) {
			historyEntity = (HistoryEntity) getIntent().getSerializableExtra(
					"HistoryEntity");
			id = historyEntity.getId();
			mTitleBar.setTitle("天天免单 #第" + historyEntity.getVolume() + "期"
					+ "#");
		} else {
			id = homeentity.getMovementId();
			mTitleBar.setTitle("天天免单 #第" + homeentity.getVolume() + "期"
					+ "#");
		}
		flag = getIntent().getIntExtra("flag", 3);
		mTitleBar.setLeftTextBackground(R.drawable.btn_close);
		// The footer is built first because initHeadView sets visibility and text on btnshare and
		// cancle, which initFootView creates.
		initFootView();
		initHeadView();
		listView = (XListView) findViewById(R.id.listview);
		listView.addHeaderView(headview);
		listView.addFooterView(footView);
		listView.setDivider(null);
		adapter = new OrderScuccessAdapter(listView, dataList, flag);
		listView.setAdapter(adapter);
		listView.setXViewListener(this);
		// Load-more starts enabled and getData turns it off once a short page arrives;
		// pull-to-refresh stays off.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);

	}

	private void initFootView() {
		footView = mInflater.inflate(R.layout.aorderscuccess, null);
		btnshare = (TextView) footView.findViewById(R.id.btnshare);
		btnshare.setOnClickListener(this);
		cancle = footView.findViewById(R.id.cancle);
		cancle.setOnClickListener(this);
	}

	/**
	 * Zero-based page index sent to the server; onLoadMore raises it before each further fetch.
	 */
	private int page;

	private void getData() {
		kparams.Clear();
		if (homeentity != null) {
			kparams.put("id", homeentity.getMovementId());
		} else {
			kparams.put("id", historyEntity.getId());
		}
		kparams.put("page", page);
		kparams.put("rows", 50);
		khttp.urlGet(UrlKey.RushBuyHistory, kparams, String.class,
				new KCallBack<String>() {

					@Override
					public void onkCache(String object) {
					}

					@Override
					public void onFailure(String strMsg) {
						showRefreshView();
					}

					@Override
					public void onkSuccess(String object) {
						Gson gson = new Gson();
						List<HistoryPeopleEntity> datas = gson
								.fromJson(
										object,
										new TypeToken<List<HistoryPeopleEntity>>() {
										}.getType());
						// A page with fewer than 20 rows is treated as the last one, so load-more
						// is switched off.
						if (datas.size() < 20) {
							listView.setPullLoadEnable(false);
						}
						// A first page replaces whatever is shown; an empty first page also turns
						// pull-to-refresh off.
						if (page == 0) {
							dataList.clear();
							if (datas.size() == 0) {
								listView.setPullRefreshEnable(false);
							}
						}
						dataList.addAll(datas);
						adapter.notifyDataSetChanged();
						listView.stopLoadMore();
						// For flag 1, initHeadView has already set the movement's price with
						// strike-through, so it is left alone here.
						if (flag != 1) {
							UIHelp.setPrice(price,
									historybrandentity.getAllFree());
						}
						if (homeentity != null) {
							// Cases 0 and 2 show the sold-out text (total stock and time taken)
							// when state is 4, and otherwise a taken/total count built from every
							// row loaded so far, e.g. 7 rows and stock 10 give 已被抢7/10. Case 1
							// always shows the count, and any other flag always shows the sold-out
							// text.
							switch (flag) {
								case 0:

									if (mState == 4) {
										message.setText(homeentity
												.getTotalStock()
												+ "个免单，"
												+ UIHelp.getTime(historybrandentity
												.getRushUseMSecond())
												+ "被抢光");
									} else {
										message.setText("已被抢"
												+ dataList.size()
												+ "/"
												+ homeentity.getTotalStock());
									}
									break;
								case 1:

									message.setText("已被抢" + dataList.size() + "/"
											+ homeentity.getTotalStock());
									break;
								case 2:

									if (mState == 4) {
										message.setText(homeentity
												.getTotalStock()
												+ "个免单，"
												+ UIHelp.getTime(historybrandentity
												.getRushUseMSecond())
												+ "被抢光");
									} else {
										message.setText("已被抢"
												+ dataList.size()
												+ "/"
												+ homeentity.getTotalStock());
									}

									break;
								default:
									message.setText(homeentity.getTotalStock()
											+ "个免单，"
											+ UIHelp.getTime(historybrandentity
											.getRushUseMSecond())
											+ "被抢光");
									break;
							}
						} else {
							// Without a movement, the record's own total stock is used and the
							// sold-out text is always shown.
							message.setText(historyEntity.getTotalStock()
									+ "个免单，"
									+ UIHelp.getTime(historybrandentity
									.getRushUseMSecond()) + "被抢光");
						}

						imageLoader.displayImage(
								historybrandentity.getBrandLogo(), icon,
								LviewUtil.getCircleOptions());

						ShowContentView();
					}
				});
	}

	/**
	 * Needs homeentity or historyEntity, flag, btnshare and cancle, so it runs after the intent is
	 * read and after initFootView.
	 */
	private void initHeadView() {
		headview = mInflater.inflate(R.layout.scuccessheadview, null);
		price = (TextView) headview.findViewById(R.id.price);
		price.setTypeface(new UIHelp().getThomPriceFace(mactivity));
		icon = (ImageView) headview.findViewById(R.id.icon);
		ImageView bgimage = (ImageView) headview.findViewById(R.id.bgimage);
		TextView tvtittle = (TextView) headview.findViewById(R.id.tvtittle);
		message = (TextView) headview.findViewById(R.id.message);
		if (homeentity != null) {
			// The background comes from whichever entity was passed in.
			imageLoader.displayImage(homeentity.getLogo(), bgimage, options);
		} else {
			imageLoader.displayImage(historyEntity.getLogo(), bgimage,
					options);
		}
		// Flag 1 shows the share button and the movement's price with strike-through, so a
		// movement must be present for this flag.
		if (flag == 1) {
			btnshare.setVisibility(View.VISIBLE);
			UIHelp.setPrice(price, homeentity.getPrice());
			price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			if (flag == 4) {
				tvtittle.setText("此次活动已为剁手党节省");
				cancle.setVisibility(View.GONE);
			} else if (flag == 2) {
				btnshare.setVisibility(View.VISIBLE);
				tvtittle.setText("此次活动已为剁手党节省");
				btnshare.setText("叫朋友一起来抢");
			} else {
				tvtittle.setText("此次活动已为剁手党节省");
			}
		}

	}

	@Override
	public void inItData() {
		kparams.Clear();
		// Here the id is part of the path, while the list request in getData sends it as a
		// parameter.
		khttp.urlGet(UrlKey.RushBuyHistory + "/" + id,
				HistoryBrandEntity.class,
				new KCallBack<HistoryBrandEntity>() {

					@Override
					public void onkCache(HistoryBrandEntity object) {
					}

					@Override
					public void onFailure(String strMsg) {
						showRefreshView();
					}

					@Override
					public void onkSuccess(HistoryBrandEntity object) {
						// Stored before getData runs so its callback can read price, time and
						// logo.
						historybrandentity = object;
						getData();
					}
				});
	}

	@Override
	public void Click(View v) {
		switch (v.getId()) {
			// Both share actions use the movement id when a movement was passed and the record id
			// otherwise.
			case R.id.right:
				if (homeentity == null) {
					UIHelp.Share(historyEntity.getId(), mactivity, 4);
				} else {
					UIHelp.Share(homeentity.getMovementId(), mactivity, 4);
				}
				break;
			case R.id.btnshare:
				if (homeentity == null) {
					UIHelp.ShareFx(historyEntity.getId(), mactivity, 4, 1);
				} else {
					UIHelp.ShareFx(homeentity.getMovementId(), mactivity, 4, 1);
				}
				break;
			case R.id.cancle:
				finish();
				break;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The page is raised before the fetch, so the next page is requested and appended to the
		// list.
		page += 1;
		getData();
	}
}
