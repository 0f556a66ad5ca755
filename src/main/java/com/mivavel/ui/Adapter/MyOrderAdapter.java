/*
 * Binds a list of TOrderInfo orders to list rows, each showing price, goods count, order number, a
 * state label, a nested goods list and up to three action buttons whose labels come from the
 * numeric order state. Each button's click listener reads its own current label and dispatches on
 * it, so the strings set in getView and the strings compared in the listeners must stay identical.
 * Actions that change an order first open UIHelp.ShowDialogShop. Only its confirm listener posts
 * the order number as JSON over KHttp, while the shared waiting dialog is shown. On code 0 the
 * adapter either asks IOrderRefresh to reload or, for deletion, drops the row locally. Navigation
 * actions start other activities with data taken from the row's order.
 */
package com.mivavel.ui.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

public class MyOrderAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference, so the removal in deleteOrder also changes the list
     * the owner passed in.
     */
    private List<TOrderInfo> list_pro = null;
    /**
     * Reassigned on every getView call with StateData.getStateBtn for that row's state, so it
     * reflects only the most recently bound row.
     */
    private ArrayList<String> itemStates = new ArrayList<String>();
    /**
     * These four strings are among the labels tv_order_btn1 can show and that its listener tests
     * for.
     */
    private String[] btn1_state = {"付款","我要分享","我要晒单","确认收货"};

    /**
     * Called after a successful after-sale revocation, receipt confirmation or cancellation so the
     * owner can reload the orders.
     */
    private IOrderRefresh iOrderRefresh;
    /**
     * Created once in the constructor and shared by every request; each request shows it before
     * posting and dismisses it in both onkCache and onkSuccess.
     */
    private Dialog waitingDialog;
    /**
     * Shared by confirmGoods, cancelOrder and deleteOrder, which each overwrite the "json" key of
     * kParams before posting; deleteApply builds its own local pair instead.
     */
    private KHttp kHttp = new KHttp(false);
    private KParams kParams = new KParams();

    private  Activity myOrderActivity;
    /**
     * Public and overwritten for each row in getView, so after a layout pass it holds the state
     * text of the last row bound.
     */
    public  String state;

    /**
     * The activity serves as the dialog context, the intent source and the ShowDialogShop host;
     * refresh is called after some successful actions, so it must not be null for those.
     */
    public MyOrderAdapter(List<TOrderInfo> list,Activity myOrderActivity,IOrderRefresh refresh) {
        this.list_pro = list;
        waitingDialog = LDialog.getWaitingDialog(myOrderActivity, "提交中..");
        iOrderRefresh = refresh;
        this.myOrderActivity = myOrderActivity;
    }

    @Override
    public int getCount() {
        // The list is never defaulted, so a null list passed to the constructor makes this throw.
        return list_pro.size();
    }

    @Override
    public Object getItem(int i) {
        return list_pro.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call, replacing the passed-in view, and the holder stays
        // local to this call.
        HolderView hv = new HolderView();
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_lv_item, null);
        hv.tv_pro_price = (TextView) view.findViewById(R.id.tv_pro_price);
        hv.tv_order_pro_num = (TextView) view.findViewById(R.id.tv_order_pro_num);
        hv.tv_order_id = (TextView) view.findViewById(R.id.tv_order_id);
        hv.tv_pro_state = (TextView) view.findViewById(R.id.tv_pro_state);
        hv.lv_pro_list = (ListView) view.findViewById(R.id.lv_pro_list);
        hv.tv_order_btn1 = (TextView) view.findViewById(R.id.tv_order_btn1);
        hv.tv_order_btn2 = (TextView) view.findViewById(R.id.tv_order_btn2);
        hv.tv_order_btn3 = (TextView) view.findViewById(R.id.tv_order_btn3);
        hv.rl_order_btns = view.findViewById(R.id.rl_order_btns);

        // Prefixes the total with a yen sign, e.g. a total of 99.5 shows "¥99.5".
        hv.tv_pro_price.setText("¥" + list_pro.get(i).getTotalPayPrice());
        hv.tv_order_pro_num.setText("" + list_pro.get(i).getGoodsCount());
        hv.tv_order_id.setText("订单号：" + list_pro.get(i).getOrderNo());
        state = StateData.getState(list_pro.get(i).getState());
        hv.tv_pro_state.setText("" + state);
        itemStates = StateData.getStateBtn(list_pro.get(i).getState());
        // Each row gets its own nested adapter over that order's goods list.
        hv.sonAdapter = new OrderSonAdapter(list_pro.get(i).getGoodsList());
        hv.lv_pro_list.setAdapter(hv.sonAdapter);
        // Any goods item click opens the details of the whole order: the captured row position i
        // is used and the clicked position i1 is ignored.
        hv.lv_pro_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
                Intent intent = new Intent(myOrderActivity, OrderDetailsActivity.class);
                intent.putExtra("orderNo",list_pro.get(i).getOrderNo());
                myOrderActivity.startActivity(intent);
            }
        });

        StaticFunction.reSetListViewHeight(hv.lv_pro_list);

        // Button labels depend on the order state; the click handlers dispatch on the label text
        switch (list_pro.get(i).getState())
        {
            // A state with no case keeps the buttons as inflated from order_lv_item; a hidden
            // button's listener can never fire.
            case 1:
                hv.tv_order_btn1.setText("付款");
                hv.tv_order_btn2.setText("取消订单");
                hv.tv_order_btn3.setVisibility(View.GONE);
                break;
            // States 11 and 12 both offer 确认收货 (confirm receipt), but on btn2 and btn1
            // respectively, so both of those listeners handle that label.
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

            // Gives the same buttons as state 21.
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
            // An OrderShareId other than the string "0" hides btn1, and exactly "0" offers 我要晒单; a
            // null id would throw NullPointerException here.
            case 32:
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
        }
        // Handles the four labels state cases give btn1; text matching none of them does nothing.
        hv.tv_order_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = ((TextView)view).getText().toString();
                if(s.equals("付款")){
                    payMoney(i);
                }else if(s.equals("我要分享")){
                    // Only the first goods item's product is shared; an empty goods list would
                    // throw IndexOutOfBoundsException.
                    sharePro(list_pro.get(i).getGoodsList().get(0).getProductId());
                }else if(s.equals("我要晒单")){
                    goAttent(i);
                }else if(s.equals("确认收货")){
                    // Concatenating with "" turns whatever getOrderNo returns into a String for
                    // the request JSON.
                    confirmGoods(""+list_pro.get(i).getOrderNo());
                }
            }
        });
        // Handles 查看物流, 删除订单, 取消订单 and 确认收货, which covers every label the switch gives btn2.
        hv.tv_order_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = ((TextView)view).getText().toString();
                if(s.equals("查看物流")){
                    checkLogistics(i);
                }else if(s.equals("删除订单")){
                    // The row position goes along so a successful delete can remove that entry
                    // locally.
                    deleteOrder(""+list_pro.get(i).getOrderNo(),i);
                }else if (s.equals("取消订单")){
                    cancelOrder(""+list_pro.get(i).getOrderNo());
                }else if(s.equals("确认收货")){
                    confirmGoods(""+list_pro.get(i).getOrderNo());
                }
            }
        });
        // Handles 我要分享, 删除订单 and 撤销申请, which covers every label the switch gives btn3.
        hv.tv_order_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = ((TextView)view).getText().toString();
                if(s.equals("我要分享")){
                    sharePro(list_pro.get(i).getGoodsList().get(0).getProductId());
                }else if(s.equals("删除订单")){
                    deleteOrder(""+list_pro.get(i).getOrderNo(),i);
                }else if(s.equals("撤销申请")){
                    cancelApply(""+list_pro.get(i).getOrderNo());
                }
            }
        });
        return view;
    }

    /**
     * Passes icon 0 to the dialog. The first listener, for 取消, does nothing, and only the confirm
     * listener sends the revocation.
     */
    private void cancelApply(final String orderId) {

        UIHelp.ShowDialogShop(myOrderActivity, 0, "撤销后就无法再申请售后,\n是否申请撤销?", "", "取消", "确认", new UIHelp.Orderclicklistener() {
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
     * Uses a fresh local KHttp and KParams rather than the shared fields. If put throws, the JSON
     * goes out without orderNo.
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

        kHttp.urlPost(UrlKey.OrderAfterSaleCancel, kParams, ReturnEntity.class, new KCallBack<ReturnEntity>() {
            @Override
            public void onkCache(ReturnEntity object) {
                waitingDialog.dismiss();
            }

            @Override
            public void onkSuccess(ReturnEntity object) {
                waitingDialog.dismiss();
                // Only code 0 counts as success and triggers a reload; any other code shows a
                // failure toast. A null object would throw here.
                if(object.getCode()==0){
                    Use.showToastShort("撤消成功!");
                    iOrderRefresh.ListData();
                }else{
                    Use.showToastShort("撤消失败!");
                }
            }
        });
    }

    /**
     * Runs only after confirmation: builds {"orderNo": ...}, shows the dialog, posts to RecvGoods,
     * then reloads on code 0.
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

                waitingDialog.show();

                // Replaces the "json" value in the shared kParams, so each post carries only the
                // current order number.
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
     * Same flow as confirmGoods, but the post goes to CancelOrder, and a code-0 response also
     * makes the owner reload.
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
                    jsonObject.put("orderNo",orderNo);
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
     * The position is captured when the dialog opens. On code 0 that index is removed and the list
     * redrawn without a server reload. For example, deleting position 2 of 5 rows leaves 4, and
     * the rows after it move up by one.
     */
    private void deleteOrder(final String orderNo, final int i) {
        UIHelp.ShowDialogShop(myOrderActivity, R.drawable.confirm, "确认删除订单吗?", "", "取消", "确认", new UIHelp.Orderclicklistener() {
            @Override
            public void Click() {

            }
        }, new UIHelp.Orderclicklistener() {
            @Override
            public void Click() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("orderNo",orderNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                waitingDialog.show();

                kParams.put("json",jsonObject);
                kHttp.urlPost(UrlKey.DeleteOrder, kParams, ReturnEntity.class,new KCallBack<ReturnEntity>() {
                    @Override
                    public void onkCache(ReturnEntity object) {
                        waitingDialog.dismiss();
                    }

                    @Override
                    public void onkSuccess(ReturnEntity object) {
                        waitingDialog.dismiss();
                        if(object.getCode()==0){
                            Use.showToastShort("删除成功！");
                            list_pro.remove(i);
                            notifyDataSetChanged();
                        }else{
                            Use.showToastShort("删除失败,请重试！");
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the whole TOrderInfo as the "OrderEntity" extra; this putExtra call compiles only
     * because TOrderInfo is Serializable or Parcelable.
     */
    private void checkLogistics(int i) {
        Intent intent = new Intent(myOrderActivity, LogisticsActivity.class);
        intent.putExtra("OrderEntity",list_pro.get(i));
        myOrderActivity.startActivity(intent);
    }

    /**
     * The intent carries no extras; the order number and the first goods item's id, logo and name
     * go through the static MyApplication.mShareProduct, set just before the start.
     */
    private void goAttent(int i) {
        Intent intent = new Intent(myOrderActivity, CameraShareActivity.class);
        TUnShareOrderInfo tusoi = new TUnShareOrderInfo();
        tusoi.setOrderNo(list_pro.get(i).getOrderNo());
        tusoi.setProductId(""+list_pro.get(i).getGoodsList().get(0).getProductId());
        tusoi.setProductLogo(list_pro.get(i).getGoodsList().get(0).getLogo());
        tusoi.setProductName(list_pro.get(i).getGoodsList().get(0).getName());
        MyApplication.mShareProduct = tusoi;
        myOrderActivity.startActivity(intent);
    }

    /**
     * Delegates to UIHelp.Share with this activity and a fixed 2, passed unchanged.
     */
    private void sharePro(int proId) {
      UIHelp.Share(proId,myOrderActivity,2);
    }

    /**
     * Sends the order's goods list, cast to Serializable, along with its number and total price to
     * SureOrderActivity.
     */
    private void payMoney(int i) {
        List<TOrderGoodsInfo> goodsList = list_pro.get(i).getGoodsList();
        Intent intent = new Intent(myOrderActivity,SureOrderActivity.class);
        intent.putExtra("tOrderGoodsInfo", (Serializable) goodsList);
        intent.putExtra("orderNo", list_pro.get(i).getOrderNo());
        intent.putExtra("price",list_pro.get(i).getTotalPayPrice());
        myOrderActivity.startActivity(intent);
    }

    /**
     * Holds one inflated row's views and its nested goods adapter for the duration of a getView
     * call.
     */
    class HolderView {
        TextView tv_pro_price;
        TextView tv_order_pro_num;
        TextView tv_order_id;
        TextView tv_pro_state;
        ListView lv_pro_list;
        TextView tv_order_btn1;
        TextView tv_order_btn2;
        TextView tv_order_btn3;
        View rl_order_btns;
        OrderSonAdapter sonAdapter;
    }


    /**
     * Implemented by the owner; ListData is invoked after server-side changes so the owner can
     * refetch the list.
     */
    public interface IOrderRefresh{
        public  void ListData();
    }






}
