/*
 * Shows cart items as list rows, keeps a checked flag per cart id, and reports checkbox changes to
 * the IAddTotalPrice callback given to the constructor. Each row built in getView gets its own
 * listeners: an edit toggle, re-adding an expired item through returnAddOrder, changing size and
 * color through a detail fetch, picker and post, and deleting after a confirm dialog. Network
 * replies change the shared tCartGoodsInfos list and then call notifyDataSetChanged, which builds
 * every row again. selectAllcheckbox changes the flags of valid items and then reports once with
 * sellall set to true.
 */
package com.mivavel.ui.Adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivavel.R;
import com.mivavel.ui.activity.Order.ShopCartActivity;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.CartIdEntity;
import com.mivavel.wrapperObj.ProductStockEntity;
import com.mivavel.wrapperObj.ReturnEntity;
import com.mivavel.wrapperObj.ShopCartDetailsEntity;
import com.mivavel.wrapperObj.TCartGoodsInfo;
import com.mivavel.wrapperObj.TNoCartIdGoodsInfo;
import com.mivavel.wrapperObj.TimeBuyCartIdEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopItemAdapter extends BaseAdapter {
	/**
	 * Holds the constructor's list by reference, so removals and reorders made here also change
	 * the caller's list.
	 */
	private ArrayList<TCartGoodsInfo> tCartGoodsInfos;
	/**
	 * Receives every price report, both from single checkbox changes and from selectAllcheckbox.
	 */
	private IAddTotalPrice iAddTotalPrice;
	/**
	 * Keys are cart ids, with one false entry per item created in the constructor, so a check
	 * follows its item when rows move. Checkbox state in each row is read from this map.
	 */
	private final HashMap<Integer, Boolean> checkedMap;
	public Map<Integer, Integer> visibleMap;
	private ShopCartActivity shopCartActivity;


	/**
	 * An empty list gives an empty map. Items sharing a cart id share one entry. Items added to
	 * the list later get no entry until a checkbox or selectAllcheckbox writes one.
	 */
	public ShopItemAdapter(ArrayList<TCartGoodsInfo> freeOrderEntities,ShopCartActivity shopActivity,IAddTotalPrice iAddTotalPrice) {
		super();
		this.tCartGoodsInfos = freeOrderEntities;
		this.iAddTotalPrice=iAddTotalPrice;
		checkedMap = new HashMap<Integer, Boolean>();
		shopCartActivity=shopActivity;

		for (int i = 0; i < freeOrderEntities.size(); i++) {
			checkedMap.put(freeOrderEntities.get(i).getCartId(), false);
		}
	}

	@Override
	public int getCount() {
		return tCartGoodsInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return tCartGoodsInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes when rows above it are removed or
		// moved.
		return position;
	}

	/**
	 * One shared options field, assigned again each time a row with a logo is built.
	 */
	private DisplayImageOptions roundOptions;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row and holder are built on every call, and convertView is not reused. Each
		// listener below therefore captures the views and the position of this call only.
		final HolderView hv = new HolderView();
		convertView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.shopcart_item, null);

		hv.tv_free_name = (TextView) convertView.findViewById(R.id.tv_free_name);
		hv.tv_free_modfiy = (TextView) convertView.findViewById(R.id.tv_free_modfiy);
		hv.tv_goods_color = (TextView) convertView.findViewById(R.id.tv_goods_color);
		hv.tv_goods_size = (TextView) convertView.findViewById(R.id.tv_goods_size);
		hv.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
		hv.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
		hv.tv_goods_count = (TextView) convertView.findViewById(R.id.tv_goods_count);
		hv.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
		hv.tv_shopcart_color = (TextView) convertView.findViewById(R.id.tv_shopcart_color);

		hv.iv_free_lose = (ImageView) convertView.findViewById(R.id.iv_free_lose);
		hv.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		hv.ck_title_btn = (CheckBox) convertView.findViewById(R.id.iv_title_btn);
		hv.ck_check_btn= (CheckBox) convertView.findViewById(R.id.iv_check_btn);
		hv.rl_cart_item= (RelativeLayout) convertView.findViewById(R.id.rl_cart_item);
		hv.iv_goods_img= (ImageView) convertView.findViewById(R.id.iv_goods_img);
		hv.iv_delete_order= (ImageView) convertView.findViewById(R.id.iv_delete_order);
		hv.rl_pro_content= (RelativeLayout) convertView.findViewById(R.id.rl_pro_content);
		hv.ll_select_attribute= (LinearLayout) convertView.findViewById(R.id.ll_select_attribute);
		hv.ll_select_size= (LinearLayout) convertView.findViewById(R.id.ll_select_size);



		// Items with an empty name take the else branch below. They show only tv_title and hide
		// the whole item body.
		if (!tCartGoodsInfos.get(position).getName().equals("")) {
			hv.tv_free_name.setText(tCartGoodsInfos.get(position).getBrandName() + "");
			hv.tv_goods_color.setText(tCartGoodsInfos.get(position).getColor() + "");//颜色
			hv.tv_shopcart_color.setText(tCartGoodsInfos.get(position).getColor() + "");//颜色
			hv.tv_goods_size.setText(tCartGoodsInfos.get(position).getSize() + "");
			hv.tv_goods_name.setText(tCartGoodsInfos.get(position).getName() + "");
			hv.tv_goods_price.setText(tCartGoodsInfos.get(position).getCurPrice() + "");
			hv.tv_goods_count.setText(tCartGoodsInfos.get(position).getCount() + "");
			hv.tv_old_price.setText(tCartGoodsInfos.get(position).getPrice() + "");
			// setFlags replaces every paint flag with strike-through, so the old price is drawn
			// crossed out.
			hv.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);



			// Boolean.TRUE.equals treats a missing map entry as unchecked. These calls run before
			// the listeners are attached, so building a row never reports a price.
			hv.ck_title_btn.setChecked(Boolean.TRUE.equals(checkedMap.get(tCartGoodsInfos.get(position).getCartId())));
			hv.ck_check_btn.setChecked(Boolean.TRUE.equals(checkedMap.get(tCartGoodsInfos.get(position).getCartId())));

			/** 判断是否是有效的，无效的话需要重新购买**/

			if (tCartGoodsInfos.get(position).getIsExpired()) {
				hv.iv_free_lose.setVisibility(View.VISIBLE);
				hv.ck_title_btn.setVisibility(View.INVISIBLE);
				hv.ck_check_btn.setVisibility(View.INVISIBLE);
				hv.tv_free_modfiy.setText("重新加入");
			}else {
				hv.iv_free_lose.setVisibility(View.GONE);
				hv.ck_title_btn.setVisibility(View.VISIBLE);
				hv.ck_check_btn.setVisibility(View.VISIBLE);
				hv.tv_free_modfiy.setText("编辑");
			}

			// The label text holds the row's state. "重新加入" calls returnAddOrder. "编辑" switches to
			// "完成" and shows the attribute panel. Any other label goes back to "编辑" and the
			// content panel.
			hv.tv_free_modfiy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (hv.tv_free_modfiy.getText().equals("重新加入")) {
						returnAddOrder(tCartGoodsInfos.get(position).getCartId(),position);
					}else if (hv.tv_free_modfiy.getText().equals("编辑")){
						hv.tv_free_modfiy.setText("完成");
						hv.rl_pro_content.setVisibility(View.GONE);
						hv.ll_select_attribute.setVisibility(View.VISIBLE);
					}else {
						hv.tv_free_modfiy.setText("编辑");
						hv.rl_pro_content.setVisibility(View.VISIBLE);
						hv.ll_select_attribute.setVisibility(View.GONE);
					}
				}
			});

			// First fetches the cart detail for this cart id, then opens the picker. Failure and
			// cache callbacks do nothing. A nonzero code from the fetch shows the server message.
			hv.ll_select_size.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					KHttp khttp = new KHttp();
					KParams kparams = new KParams();
					JSONObject json = new JSONObject();
					try {
						// A JSONException is only printed, and the request is still sent.
						json.put("cartId", tCartGoodsInfos.get(position).getCartId());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					kparams.put("json", json);
					khttp.urlGet(UrlKey.ShopCartDetail, kparams, ShopCartDetailsEntity.class, new KCallBack<ShopCartDetailsEntity>() {
						@Override
						public void onkCache(ShopCartDetailsEntity object) {

						}

						@Override
						public void onFailure(String strMsg) {

						}

						@Override
						public void onkSuccess(final ShopCartDetailsEntity object) {
							if (object.getCode() == 0) {
								ProductStockEntity productstock = object.getData().getProductstock();
								final TCartGoodsInfo tCartGoodsInfo = object.getData().gettPreOrderInfo();
								/** 更改尺码，传入当前size  count  和   color*/
								UIHelp.ShowFreeDialogPicker(shopCartActivity, productstock, tCartGoodsInfo,2, new UIHelp.Orderlistener() {
									@Override
									public void Click(final TNoCartIdGoodsInfo orderEntity) {
									 /** 点击 刷新表单**/
										tCartGoodsInfo.setCount(orderEntity.getCount()); //购买数量
										tCartGoodsInfo.setSize(orderEntity.getSize()); //尺码
										tCartGoodsInfo.setColor(orderEntity.getColor()); //颜色
										KHttp kHttp = new KHttp();
										KParams kParams = new KParams();
										CartIdEntity cartIdEntity = new CartIdEntity();
										cartIdEntity.setCartGoods(tCartGoodsInfo);
										kHttp.urlPostJSON(UrlKey.Time_CartId, cartIdEntity, TimeBuyCartIdEntity.class, new KCallBack<TimeBuyCartIdEntity>() {
											@Override
											public void onkCache(TimeBuyCartIdEntity object) {

											}

											@Override
											public void onkSuccess(TimeBuyCartIdEntity object) {
												// A nonzero code from this post shows nothing and
												// leaves the row in its edit state.
												if (object.getCode() == 0) {
													Use.showToastShort("修改成功~");
													// Writes the picked values into the list item at the
													// position this row was built with, then closes the
													// edit panel and rebuilds the rows.
													tCartGoodsInfos.get(position).setColor(orderEntity.getColor());
													tCartGoodsInfos.get(position).setCount(orderEntity.getCount());
													tCartGoodsInfos.get(position).setSize(orderEntity.getSize());
													hv.tv_free_modfiy.setText("编辑");
													hv.rl_pro_content.setVisibility(View.VISIBLE);
													hv.ll_select_attribute.setVisibility(View.GONE);
													notifyDataSetChanged();
												}
											}
										});
									}
								});

							} else {
								Use.showToastShort(object.getMsg());
							}
						}
					});
				}
			});

			//删除
			hv.iv_delete_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					/** dialog 样式**/
					UIHelp.ShowDialogShop(shopCartActivity, R.drawable.confirm, "确定删除选中宝贝吗？", "", "取消", "确认", new UIHelp.Orderclicklistener() {
						@Override
						public void Click() {

						}
					}, new UIHelp.Orderclicklistener() {
						@Override
						public void Click() {
							KHttp khttp = new KHttp();
							KParams kparams = new KParams();
							JSONObject json = new JSONObject();
							try {
								json.put("cartId", tCartGoodsInfos.get(position).getCartId());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							kparams.put("json", json);
							khttp.urlPost(UrlKey.ShopCartDelete, kparams, ReturnEntity.class, new KCallBack<ReturnEntity>() {
								@Override
								public void onkCache(ReturnEntity object) {

								}

								@Override
								public void onkSuccess(ReturnEntity object) {
									if (object.getCode() == 0) {
										Use.showToastShort("删除成功");
										// Unchecks the item first, so the total drops it. Removes
										// by the position captured when this row was built.
										// notifyDataSetChanged then rebuilds every row with fresh
										// positions.
										hv.ck_check_btn.setChecked(false);
										tCartGoodsInfos.remove(position);
										notifyDataSetChanged();
									} else {
										Use.showToastShort(object.getMsg());
									}
								}
							});
						}
					});

				}
			});


		/*判断图片有值的情况下*/
			if (!tCartGoodsInfos.get(position).getLogo().equals("")) {
				// With an empty logo no image is requested, and the freshly inflated image view
				// keeps its layout default.
				roundOptions = LviewUtil.getRoundOptions(10);
				ImageLoader.getInstance().displayImage(tCartGoodsInfos.get(position).getLogo(), hv.iv_goods_img, roundOptions);
			}


			//标题点击按钮选中操作
			hv.ck_title_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					hv.ck_check_btn.setChecked(isChecked);
					checkedMap.put(tCartGoodsInfos.get(position).getCartId(), isChecked);
				}
			});
			//內容选中事件
			hv.ck_check_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Copying to the title checkbox first lets the title listener write checkedMap
					// before the price is reported. A tap on this checkbox therefore updates both
					// the map and the total.
					hv.ck_title_btn.setChecked(isChecked);
					/**  结算**/
					ArrayList<TCartGoodsInfo> tcgis = new ArrayList<>();
					tcgis.add(tCartGoodsInfos.get(position));
					// Reports a single item at its current selling price. sellall is false.
					iAddTotalPrice.addPrice(tCartGoodsInfos.get(position).getCurPrice(),isChecked,false,tcgis);
				}
			});

		}else {
			/**  顯示文字描述**/
			hv.tv_title.setVisibility(View.VISIBLE);
			hv.rl_cart_item.setVisibility(View.GONE);

		}
		return convertView;
	}

	/**
	 * Holds one row's views so that its listeners can reach the sibling views of that row.
	 */
	class HolderView {
		TextView tv_free_name,tv_free_modfiy,tv_title,tv_goods_color,
				 tv_goods_size,tv_goods_name,tv_goods_price,tv_goods_count,
				 tv_old_price,tv_shopcart_color;
		ImageView iv_free_lose,iv_goods_img,iv_delete_order;
		CheckBox ck_title_btn,ck_check_btn;
		RelativeLayout rl_cart_item,rl_pro_content;
		LinearLayout ll_select_attribute,ll_select_size;
	}

	private void modify_attribute() {

	}


	/**
	 * Receives the price text, the checked flag, whether the call came from select-all, and the
	 * items it concerns.
	 */
	public interface IAddTotalPrice {
		void addPrice(String price,Boolean aBoolean,Boolean sellall ,ArrayList<TCartGoodsInfo> tCartGoodsInfos);
	}

	/**
	 * Changes only checkedMap, skipping items with empty names and expired items. Rows show the
	 * new state only when they are next built, because this method does not call
	 * notifyDataSetChanged.
	 */
	public void selectAllcheckbox(Boolean aBoolean){
		for (int i = 0; i < tCartGoodsInfos.size(); i++) {
			if (!tCartGoodsInfos.get(i).getName().equals("")) {
				if(!tCartGoodsInfos.get(i).getIsExpired()){
					checkedMap.put(tCartGoodsInfos.get(i).getCartId(), aBoolean);
				}
			}
		}
		// Sends "0.0" with sellall set to true and the whole list, including the skipped items.
		// The receiver works out the total from these.
		iAddTotalPrice.addPrice("0.0",aBoolean,true,tCartGoodsInfos);
	}

	private void selectSizeColor(int cartId, final int position) {
	}


	private void setData(ShopCartDetailsEntity object, final int position) {
	}


	/**
	 * Asks the server to re-add an expired cart item. On code 0 it clears the expired flag and
	 * moves the item to the top of the list.
	 */
	private void returnAddOrder(final int cartId, final int listview_id) {

		KHttp kHttp = new KHttp(false);
		KParams kParams = new KParams();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("cartId", cartId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kParams.put("json", jsonObject);
		kHttp.urlPost(UrlKey.CartReBuy, kParams, ReturnEntity.class, new KCallBack<ReturnEntity>() {
			@Override
			public void onkCache(ReturnEntity object) {

			}

			@Override
			public void onkSuccess(ReturnEntity object) {
				if (object.getCode() == 0) {
					// Moving the item shifts the items above it down by one. For example, the item
					// at 3 goes to 0 and the items at 0 to 2 become 1 to 3. Checks keyed by cart
					// id stay with their items.
					TCartGoodsInfo tCartGoodsInfo = tCartGoodsInfos.get(listview_id);
					tCartGoodsInfo.setIsExpired(false);
					tCartGoodsInfos.remove(listview_id);
					tCartGoodsInfos.add(0, tCartGoodsInfo);
					notifyDataSetChanged();
				} else {
					Use.showToastShort(object.getMsg());
				}
			}
		});
	}



}
