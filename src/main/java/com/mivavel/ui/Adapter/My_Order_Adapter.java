/*
 * Binds each order in the list to a row that shows its total, goods count, order number and state
 * text, with a nested list of its goods. It then sets up to three action buttons whose labels come
 * from the order's numeric state. A button click reads that button's own label and dispatches to
 * an action: pay, share, post a share, confirm receipt, view logistics, cancel, delete or withdraw
 * an after-sale application. The server-backed actions ask for confirmation through
 * UIHelp.ShowDialogShop, post the order number as JSON and show the shared waiting dialog until a
 * callback arrives. A successful delete removes the row locally, while the other posts ask the
 * host through IOrderRefresh to reload.
 */
package com.mivavel.ui.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LDialog;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.StaticData.StateData;
import com.mivavel.StaticData.StaticFunction;
import com.mivavel.myorder.LogisticsActivity;
import com.mivavel.ui.activity.Order.OrderDetailsActivity;
import com.mivavel.ui.activity.Order.SureOrderActivity;
import com.mivavel.ui.activity.attent.CameraShareActivity;
import com.mivavel.ui.main.MyApplication;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ReturnEntity;
import com.mivavel.wrapperObj.TOrderGoodsInfo;
import com.mivavel.wrapperObj.TOrderInfo;
import com.mivavel.wrapperObj.TUnShareOrderInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的订单  ListView适配器
 */
public class My_Order_Adapter extends LazyAdapter<TOrderInfo, My_Order_Adapter.HolderView>  {
	
	/**
	 * Rebuilt for every row bound in deal, so it only ever refers to the goods adapter of the last
	 * row bound.
	 */
	private OrderSonAdapter sonAdapter;
	
	/**
	 * Overwritten in deal with the state text of the row being bound, so between binds it holds
	 * the last bound row's text.
	 */
	public String state;
	/**
	 * The same list reference handed to the superclass; deleteOrder removes from it directly, so
	 * the caller's list shrinks as well.
	 */
	private List<TOrderInfo> list_pro = null;
	/**
	 * One waiting dialog shared by every network action; each action shows it just before posting
	 * and dismisses it in the callbacks.
	 */
	private Dialog waitingDialog;
	/**
	 * Host callback; ListData is invoked after a successful withdraw, confirm-receipt or cancel
	 * post.
	 */
	private IOrderRefresh iOrderRefresh;
	private Activity myOrderActivity; 
	/**
	 * The waiting dialog is created once, here, from the passed activity; the same activity starts
	 * every screen opened from a row.
	 */
	public My_Order_Adapter(ListView actualListView, List<TOrderInfo> list, Activity activity,IOrderRefresh iOrderRefresh) {
		super(actualListView, list, R.layout.order_lv_item);
		this.list_pro = list;
		this.waitingDialog = LDialog.getWaitingDialog(activity, "提交中..");
		this.iOrderRefresh = iOrderRefresh;
		this.myOrderActivity = activity;
	}

	@Override
	public void deal(TOrderInfo data, HolderView hv, final int i, View convertView) {
		hv.tv_pro_price.setText("¥" + list_pro.get(i).getTotalPayPrice());
		hv.tv_order_pro_num.setText(list_pro.get(i).getGoodsCount()+"");
		hv.tv_order_id.setText("订单号：" + list_pro.get(i).getOrderNo());
		// The text only goes to the state label; the buttons below are driven by the numeric state
		// itself.
		state = StateData.getState(list_pro.get(i).getState());
		hv.tv_pro_state.setText(state+"");
		itemStates = StateData.getStateBtn(list_pro.get(i).getState());
		// A new goods adapter per bind, wrapping this order's goods list; tapping any goods row
		// opens the details of the whole order by its order number, whatever item was tapped.
		sonAdapter = new OrderSonAdapter(list_pro.get(i).getGoodsList());
		hv.lv_pro_list.setAdapter(sonAdapter);
		hv.lv_pro_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(myOrderActivity,OrderDetailsActivity.class);
					intent.putExtra("orderNo", list_pro.get(i).getOrderNo());
					
					myOrderActivity.startActivity(intent);
			}
		});
		StaticFunction.reSetListViewHeight(hv.lv_pro_list);
		// The order state decides which labels the three buttons show, and which of them a
		// reused row hides. States not listed keep whatever labels the buttons already hold.
		hv.tv_order_btn1.setVisibility(View.VISIBLE);
		hv.tv_order_btn2.setVisibility(View.VISIBLE);
		hv.tv_order_btn3.setVisibility(View.VISIBLE);
		switch (list_pro.get(i).getState()) {
			case 1:
				hv.tv_order_btn1.setText("付款");
				hv.tv_order_btn2.setText("取消订单");
				hv.tv_order_btn3.setVisibility(View.GONE);
				break;
			case 11:
				hv.tv_order_btn1.setText("我要分享");
				hv.tv_order_btn2.setText("确认收货");
				hv.tv_order_btn3.setVisibility(View.GONE);
				break;
			case 12:
				hv.tv_order_btn1.setText("确认收货");
				hv.tv_order_btn2.setText("查看物流");
				hv.tv_order_btn3.setText("我要分享");
				break;
			case 21:
				hv.tv_order_btn1.setVisibility(View.GONE);
				hv.tv_order_btn2.setText("查看物流");
				hv.tv_order_btn3.setText("撤销申请");
				break;
			case 22:
				hv.tv_order_btn1.setVisibility(View.GONE);
				hv.tv_order_btn2.setText("查看物流");
				hv.tv_order_btn3.setText("撤销申请");
				break;
			case 23:
				hv.tv_order_btn1.setVisibility(View.GONE);
				hv.tv_order_btn2.setText("查看物流");
				hv.tv_order_btn3.setVisibility(View.GONE);
				break;
			case 31:
				hv.tv_order_btn1.setVisibility(View.GONE);
				hv.tv_order_btn2.setText("查看物流");
				hv.tv_order_btn3.setText("删除订单");
				break;
			case 32:
				// Any share id other than the string "0" hides the first button, while "0" labels
				// it 我要晒单 (post a share); a null id would throw here.
				if(!list_pro.get(i).getOrderShareId().equals("0")){
					hv.tv_order_btn1.setVisibility(View.GONE);
				}else{
					hv.tv_order_btn1.setText("我要晒单");
				}
				
				hv.tv_order_btn2.setText("查看物流");
				hv.tv_order_btn3.setText("删除订单");
				break;
			case 33:
				hv.tv_order_btn1.setVisibility(View.GONE);
				hv.tv_order_btn2.setText("删除订单");
				hv.tv_order_btn3.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		// Each click handler dispatches on the button's current label, so a label set in the
		// switch must match one of these strings exactly to do anything. For example, in state 12
		// the first button reads 确认收货 and goes to confirmGoods. The final i captured here is the
		// position at bind time.
		hv.tv_order_btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String string = ((TextView) v).getText().toString();
				if(string.equals("付款")){
					payMoney(i);
				}else if(string.equals("我要分享")){
					// Shares only the product of the first goods item in the order.
					sharePro(list_pro.get(i).getGoodsList().get(0).getProductId());
				}else if(string.equals("我要晒单")){
					goAttent(i);
				}else if (string.equals("确认收货")) {
					confirmGoods(list_pro.get(i).getOrderNo()+"");
				}
			}
		});
		// State 11 puts confirm receipt on this second button, so it is handled here as well as on
		// the first button.
		hv.tv_order_btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String string = ((TextView) v).getText().toString();
				if(string.equals("查看物流")){
					checkLogistics(i);
				}else if(string.equals("删除订单")){
					deleteOrder(list_pro.get(i).getOrderNo()+"", i);
				}else if(string.equals("取消订单")){
					cancelOrder(list_pro.get(i).getOrderNo()+"");
				} else if(string.equals("确认收货")){
					confirmGoods(list_pro.get(i).getOrderNo()+"");
				}
			}
		});
		hv.tv_order_btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String string = ((TextView) v).getText().toString();
				if(string.equals("我要分享")){
					sharePro(list_pro.get(i).getGoodsList().get(0).getProductId());
				}else if(string.equals("删除订单")){
					deleteOrder(list_pro.get(i).getOrderNo()+"", i);
				}else if(string.equals("撤销申请")){
					cancelApply(list_pro.get(i).getOrderNo()+"");
				}
			}
		});
	
	}

	 /**
	  * Asks before withdrawing an after-sale application; the first listener does nothing and the
	  * second sends the withdrawal through deleteApply.
	  */
	 private void cancelApply(final String orderId) {
		UIHelp.ShowDialogShop(myOrderActivity, 0, "撤销后就无法再申请售后,\n是否申请撤销?", "", "取消", "确认",
				new UIHelp.Orderclicklistener() {
					@Override
					public void Click() {
						
						
					}
				}, new UIHelp.Orderclicklistener() {
					@Override
					public void Click() {
						deleteApply(orderId);
					}
				});
	}
	
	 /**
	  * Builds its own KHttp and KParams instead of using the shared fields, and posts {"orderNo":
	  * ...} under the "json" key to the after-sale cancel endpoint. A response code of 0 counts as
	  * success and triggers a host reload; any other code only shows a failure toast.
	  */
	 private void deleteApply(String orderNo) {
		KHttp kHttp = new KHttp(false);
		KParams kParams = new KParams();
		JSONObject js = new JSONObject();
		try {
			js.put("orderNo", orderNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kParams.put("json", js);
		waitingDialog.show();
		kHttp.urlPost(UrlKey.OrderAfterSaleCancel, kParams, ReturnEntity.class,
				new KCallBack<ReturnEntity>() {

					// The dialog is dismissed from both the cache and the success callback, so
					// whichever arrives first closes it.
					@Override
					public void onkCache(ReturnEntity object) {
						waitingDialog.dismiss();
					}

					@Override
					public void onkSuccess(ReturnEntity object) {
						waitingDialog.dismiss();
						if (object.getCode() == 0) {
							Use.showToastShort("撤消成功!");
							iOrderRefresh.ListData();
						} else {
							Use.showToastShort("撤消失败!");
						}
					}
				});
	}

	 /**
	  * Same confirm-then-post flow as cancelOrder, sent to the receive-goods endpoint through the
	  * shared kHttp and kParams; each confirmation puts a new JSON object under the "json" key
	  * before posting.
	  */
	 private void confirmGoods(final String orderNo) {
		UIHelp.ShowDialogShop(myOrderActivity, R.drawable.confirm, "是否确认收货?", "", "取消", "确认", new UIHelp.Orderclicklistener() {
			@Override
			public void Click() {
				
				
			}
		}, new UIHelp.Orderclicklistener() {
			@Override
			public void Click() {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("orderNo", orderNo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The dialog is shown before the request starts, so a quick callback cannot
				// dismiss it before it appears.
				waitingDialog.show();
				kParams.put("json", jsonObject);
				kHttp.urlPost(UrlKey.RecvGoods, kParams, ReturnEntity.class, new KCallBack<ReturnEntity>() {
					@Override
					public void onkCache(ReturnEntity object) {
						waitingDialog.dismiss();
					}
					@Override
					public void onkSuccess(ReturnEntity object) {
						waitingDialog.dismiss();
						if (object.getCode() == 0) {
							Use.showToastShort("确认成功！");
							iOrderRefresh.ListData();
						} else {
							Use.showToastShort("确认失败,请重试！");
						}
					}
				});
			}
		});
		
	}

	/**
	 * Confirms, then posts the order number to the cancel endpoint; code 0 shows success and asks
	 * the host to reload, and any other code asks the user to retry.
	 */
	private void cancelOrder(final String orderNo) {
		UIHelp.ShowDialogShop(myOrderActivity, R.drawable.confirm, "是否确认取消订单?", "", "取消", "确认", new UIHelp.Orderclicklistener() {
			@Override
			public void Click() {
		
				
			}
		}, new UIHelp.Orderclicklistener() {
			@Override
			public void Click() {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("orderNo", orderNo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				waitingDialog.show();
				kParams.put("json", jsonObject);
				kHttp.urlPost(UrlKey.CancelOrder, kParams, ReturnEntity.class, new KCallBack<ReturnEntity>() {
					@Override
					public void onkCache(ReturnEntity object) {
						waitingDialog.dismiss();
					}
					@Override
					public void onkSuccess(ReturnEntity object) {
						waitingDialog.dismiss();
						if (object.getCode() == 0) {
							Use.showToastShort("取消成功！");
							iOrderRefresh.ListData();
						} else {
							Use.showToastShort("取消失败,请重试！");
						}
					}
				});
			}
		});

	}

	

	/**
	 * Called with no arguments after a successful withdraw, confirm or cancel post.
	 */
	public interface IOrderRefresh {
		public void ListData();
	}

	/**
	 * Unlike the other posts, success does not ask the host to reload. Instead, the row at the
	 * captured position is removed from list_pro and the adapter is notified. Deleting row 2 of 5
	 * moves the old rows 3 and 4 to indexes 2 and 3.
	 */
	private void deleteOrder(final String orderNo,final int position) {
		UIHelp.ShowDialogShop(myOrderActivity, R.drawable.confirm, "确认删除订单吗?", "", "取消",
				"确认", new UIHelp.Orderclicklistener() {
					@Override
					public void Click() {
						
						
					}
				}, new UIHelp.Orderclicklistener() {
					@Override
					public void Click() {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("orderNo", orderNo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						waitingDialog.show();
						kParams.put("json", jsonObject);
						kHttp.urlPost(UrlKey.DeleteOrder, kParams,
								ReturnEntity.class,
								new KCallBack<ReturnEntity>() {
									@Override
									public void onkCache(ReturnEntity object) {
										waitingDialog.dismiss();
									}
									@Override
									public void onkSuccess(
											ReturnEntity object) {
										waitingDialog.dismiss();
										if (object.getCode() == 0) {
											Use.showToastShort("删除成功！");
											list_pro
											.remove(position);
											My_Order_Adapter.this.notifyDataSetChanged();
										} else {
											Use.showToastShort("删除失败,请重试！");
										}
									}
								});
					}

				});
		}
		
	   /**
	    * Passes the whole TOrderInfo as the "OrderEntity" extra.
	    */
	   private void checkLogistics(int position) {
	    	
	    	Intent intent = new Intent(myOrderActivity,LogisticsActivity.class);
	    	intent.putExtra("OrderEntity", list_pro.get(position));
	    	myOrderActivity.startActivity(intent);
		}
	    /**
	     * The share data travels through the static MyApplication.mShareProduct field rather than
	     * the intent, and is set just before the activity starts. It describes only the first
	     * goods item, with its product id turned into a string.
	     */
	    private void goAttent(int i) {
	    	Intent intent = new Intent(myOrderActivity,CameraShareActivity.class);
	    	TUnShareOrderInfo unShareOrderInfo = new TUnShareOrderInfo();
	    	unShareOrderInfo.setOrderNo(list_pro.get(i).getOrderNo());
	    	unShareOrderInfo.setProductId(list_pro.get(i).getGoodsList().get(0).getProductId()+"");
	    	unShareOrderInfo.setProductLogo(list_pro.get(i).getGoodsList().get(0).getLogo());
	    	unShareOrderInfo.setProductName(list_pro.get(i).getGoodsList().get(0).getName());
			MyApplication.mShareProduct = unShareOrderInfo;
			myOrderActivity.startActivity(intent);
		}
		private void sharePro(final int proId) {
		
			UIHelp.Share(proId, myOrderActivity, 2);
		}

		/**
		 * Opens the order-confirmation screen with the order's goods, number and total. The cast
		 * to Serializable succeeds only if the runtime goods list implements it, as ArrayList
		 * does.
		 */
		private void payMoney(int i) {
			List<TOrderGoodsInfo> goodsList = list_pro.get(i).getGoodsList();
			Intent intent = new Intent(myOrderActivity,SureOrderActivity.class);
			intent.putExtra("tOrderGoodsInfo", (Serializable) goodsList);
			intent.putExtra("orderNo", list_pro.get(i).getOrderNo());
			intent.putExtra("price", list_pro.get(i).getTotalPayPrice());
			myOrderActivity.startActivity(intent);
		}
		/**
		 * Replaced in deal with the button labels StateData returns for the bound row's state.
		 */
		private ArrayList<String> itemStates = new ArrayList<String>();
		/**
		 * The same four labels the first button's click handler acts on.
		 */
		private String[] btn1_state = { "付款", "我要分享", "我要晒单", "确认收货" };

		/**
		 * Shared by confirmGoods, cancelOrder and deleteOrder. Field initializers run before the
		 * constructor body, so it is ready even though it is declared after the methods.
		 */
		private KHttp kHttp = new KHttp(false);

		/**
		 * Row views of order_lv_item; deal only reads them, and this class never assigns them.
		 */
		public class HolderView {
			TextView tv_pro_price;
			TextView tv_pro_state;
			TextView tv_order_id;
			TextView tv_order_pro_num;
			TextView tv_order_btn1;
			TextView tv_order_btn2;
			TextView tv_order_btn3;
			ListView lv_pro_list;
			
		}

		/**
		 * Shared parameter holder reused by the confirm, cancel and delete posts.
		 */
		private KParams kParams = new KParams();
		
	
	
}
