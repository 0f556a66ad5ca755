/*
 * Drives the purchase bar, which has a countdown text, a stock count and one buy button whose
 * label is both what the user sees and the state the code acts on. refreshButtonStatus maps the
 * refresh state and the user's Task flags to a label and a selected flag, and before the rush it
 * runs a TimeTask countdown. doButtonClick branches on the current label text to open dialogs,
 * start order screens or post requests. Network and dialog callbacks change the Task or
 * preferences and call refreshButtonStatus again, so the label strings in both methods must match
 * exactly.
 */
package com.mivavel.ui.fragment.mainsub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.wrapper.EntityWrapper;
import com.dream.share.ShareSDKProvider;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.entity.RushBuyEntity;
import com.mivavel.entity.Task;
import com.mivavel.entity.homeen.MovementEntity;
import com.mivavel.entity.homeen.ProductEntity;
import com.mivavel.entity.homeen.RefreshDataEntity;
import com.mivavel.entity.homeen.UserStateDataEntity;
import com.mivavel.myorder.DestineOrderActivity;
import com.mivavel.myorder.FindOrderActivity;
import com.mivavel.ui.activity.productor.OrderScuccessActivity;
import com.mivavel.ui.fragment.OrderService;
import com.mivavel.ui.main.TimeTask;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.TNoCartIdGoodsInfo;

public class MainContentOrderFragment extends BaseFg<MainContentBrandFg.MainContentBrandFgInteface> {

    /**
     * Created on the first click and reused for the task post and the rush post.
     */
    KHttp khttp;
    /**
     * Kept so the rush callback can dismiss the dialog it belongs to.
     */
    Dialog orderscuccessdialog;
    /**
     * There is one countdown per fragment instance. It is built on the first pre-rush refresh, and
     * later refreshes start it again instead of building a new one.
     */
    TimeTask timeTask;
    /**
     * Both views are fields because refreshButtonStatus and the click callbacks update them after
     * findView returns.
     */
    TextView mBottomTimeTextView;
    Button mBuyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_content_order, container, false);
        findView(view);
        return view;
    }

    void findView(View view) {
        mBottomTimeTextView = (TextView) view.findViewById(R.id.maincontent_order_time);
        TextView countTextView = (TextView) view.findViewById(R.id.maincontent_order_count);
        mBuyButton = (Button) view.findViewById(R.id.maincontent_order_buy);

        // The rush span is divided by 1000 before TimeTask.getTimeFromSpan formats it. This gives
        // the first countdown text until the timer's first tick replaces it.
        mBottomTimeTextView.setText(TimeTask.getTimeFromSpan(mDelegate.queryData().getData().getRefreshData()
                .getRushSpan() / 1000));
        // The stock total is written only here, so later refreshes leave it as it is.
        countTextView.setText("共 " + mDelegate.queryData().getData().getMovement().getTotalStock() + " 件");

        mBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doButtonClick();
            }
        });


        // true marks the first call, which is the only one that starts OrderService. Every later
        // call, from the callbacks, passes false.
        refreshButtonStatus(true);
    }


    /**
     * 刷新按钮状态
     */
    protected void refreshButtonStatus(boolean IsFirst) {
        // Every input is captured in a final local so the TimeTask callbacks can use it after this
        // call returns. The callbacks keep the button and refresh entity from the call that
        // started them.
        final Activity mactivity = getActivity();
        final Button order = mBuyButton;
        final RefreshDataEntity homeentity = mDelegate.queryData().getData().getRefreshData();
        final ProductEntity productEntity = mDelegate.queryData().getData().getProduct();
        final MovementEntity movementEntity = mDelegate.queryData().getData().getMovement();
        final Task task = mDelegate.queryData().getData().getUserStateData().toTask();

        if (IsFirst) {
            mactivity.startService(new Intent(mactivity, OrderService.class));
        }

        if (productEntity.getName().length() > 28) {
        }

        // The state picks one of three branches: 2 or less is the countdown, 3 is the open rush,
        // and any higher value is treated as sold out.
        if (homeentity.getState() <= 2) {//未开始抢购的时候

            // Ready is cleared first and set back to true only when the task is already
            // pre-ordered. Both preference flags are reset so a failure from an earlier round does
            // not show during this countdown.
            mDelegate.onIsReadyStatusChange(false);
            ShpfUtil.setValue("FirstInto", false);
            ShpfUtil.setValue("orderfail", false);

            // If the task is not done, the button offers "我要免单" until the pre-order end. NowTime
            // is the pre-order end minus now, so a negative value means the deadline has passed:
            // an end of 1000 and a now of 1200 give -200, which gives the selected "预定才能抢".
            if (!task.isTaskState()) {

                final double NowTime = UIHelp.getTime(movementEntity.getPreOrderEndTime())
                        - UIHelp.getTime(homeentity.getNow());

                if (NowTime < 0) {//如果过了预定时间
                    order.setSelected(true);
                    order.setText("预定才能抢");
                } else {
                    order.setSelected(false);
                    order.setText("我要免单");
                }
            } else if (task.isTaskState() && !task.isPreOrderState()) {
                final double NowTime = UIHelp.getTime(movementEntity.getPreOrderEndTime())
                        - UIHelp.getTime(homeentity.getNow());

                if (NowTime < 0) {//如果过了预定时间
                    order.setSelected(true);
                    order.setText("预定才能抢");
                } else {
                    order.setSelected(false);
                    order.setText("我要预定");
                }

            } else {
                // The task and the pre-order are both done. This is the only place ready becomes
                // true, so the countdown ticks will relabel the button; the label itself is not
                // changed here.
                mDelegate.onIsReadyStatusChange(true);
                order.setSelected(true);
            }

            // 开启抢购定时器
            final double NowTime = UIHelp.getTime(homeentity.getNow());
            final double RushTime = UIHelp.getTime(homeentity.getRushTime());
            if (timeTask == null) {
                timeTask = new TimeTask(RushTime - NowTime);
            }
            timeTask.start(RushTime - NowTime, new TimeTask.TimeBack() {

                @Override
                public void onUpdateTime(String hour, String minutes,
                                         String secondclock) {
                    mBottomTimeTextView.setText(hour + ":" + minutes + ":"
                            + secondclock);

                    // While ready, each tick forces the label to "待抢中" and marks the button
                    // selected.
                    if (mDelegate.queryIsReady()) {
                        order.setSelected(true);
                        order.setText("待抢中");
                    }

                }

                @Override
                public void onReady() {
                    // When the countdown finishes, only a ready user gets the enabled "抢" label,
                    // and the captured refresh entity's state is set to 3. Other users keep their
                    // current label.
                    if (mDelegate.queryIsReady()) {
                        homeentity.setState(3);
                        order.setSelected(false);
                        order.setText("抢");
                    }
                }
            });

        } else if (homeentity.getState() == 3) {// 已经开抢了
            // Once the rush is open, any existing countdown is set to zero.
            if (timeTask != null) {
                timeTask.setTime(0);
            }

            // A stored order failure takes priority and shows "抢单失败". Otherwise an order shows
            // "抢单成功", and a pre-order alone enables "抢". Users with neither a task nor an order,
            // or a task without a pre-order, get the selected "预定才能抢".
            if (task.isTaskState() || task.isOrderState()) {

                if (task.isPreOrderState() || task.isOrderState()) {
                    if (ShpfUtil.getBooleanValue("orderfail")) {
                        order.setText("抢单失败");
                        order.setSelected(true);
                    } else {
                        if (task.isOrderState()) {
                            order.setSelected(false);
                            order.setText("抢单成功");
                        } else {
                            order.setText("抢");
                            order.setSelected(false);
                        }

                    }
                } else {
                    order.setSelected(true);
                    order.setText("预定才能抢");
                }
            } else {
                order.setSelected(true);
                order.setText("预定才能抢");

            }
            // Ready is cleared at the end, so countdown callbacks, which check it, leave the label
            // alone.
            mDelegate.onIsReadyStatusChange(false);
        } else {

            // For any state above 3, the sold-out branch zeroes the timer, clears all three task
            // flags and the failure preference, resets the flag to 0 and fixes the clock at
            // 00:00:00.
            if (timeTask != null) {
                timeTask.setTime(0);
            }
            mDelegate.onIsReadyStatusChange(false);
            task.setTaskState(false);
            task.setPreOrderState(false);
            task.setOrderState(false);
            ShpfUtil.setValue("orderfail", false);
            order.setText("已抢光");
            mBottomTimeTextView.setText("00:00:00");
            mDelegate.setAFlag(0);
            order.setSelected(true);
        }

    }


    /**
     * 按钮点击事件
     */
    private void doButtonClick() {
        if (khttp == null) {
            khttp = new KHttp();
        }
        final Button order = mBuyButton;
        final Activity mactivity = getActivity();
        final RefreshDataEntity homeentity = mDelegate.queryData().getData().getRefreshData();
        final MovementEntity movementEntity = mDelegate.queryData().getData().getMovement();
        mDelegate.queryData().getData().getProduct();

        // The visible label decides the action, so each string compared below must equal one that
        // refreshButtonStatus sets.
        final String buttonText = mBuyButton.getText().toString();
        final UserStateDataEntity userStateDataEntity = mDelegate.queryData().getData().getUserStateData();
        final Task task = userStateDataEntity.toTask();

        // 我要免单
        if (buttonText.equals("我要免单") && task != null) {

            // Task type 5 goes through a share and then a task post. Types 1 and 2 open
            // FindOrderActivity with request code 2. Other types do nothing.
            switch (task.getTaskType()) {
                case 5:
                    UIHelp.ShowDialogTask(mactivity, new UIHelp.Orderclicklistener() {


                        @Override
                        public void Click() {
                            // The share must succeed before the task is posted. onStart and onFail
                            // are empty, so a failed share leaves the button unchanged.
                            UIHelp.ShareFx(movementEntity.getMovementId(), mactivity, 5, 1, new ShareSDKProvider.ISendCallBack() {

                                @Override
                                public void onSuccess() {

                                    // With code 0, the local Task is marked done only after the
                                    // user taps the confirmation; then the button is refreshed and
                                    // the size picker opens. Any other code shows the server
                                    // message.
                                    khttp.urlPostJSON(UrlKey.Task, task,
                                            EntityWrapper.class, new KCallBack<EntityWrapper>() {

                                                @Override
                                                public void onkSuccess(EntityWrapper object) {
                                                    if (object.getCode() == 0) {
                                                        Use.Cancel();
                                                        UIHelp.ShowOk(mactivity,
                                                                "立刻去挑选我的尺码 》", "任务达成！",
                                                                new UIHelp.Orderclicklistener() {

                                                                    @Override
                                                                    public void Click() {
                                                                        task.setTaskState(true);

                                                                        refreshButtonStatus(false);
                                                                        UIHelp.ShowFreeDialogPicker(mactivity, null, null, new UIHelp.Orderlistener() {

                                                                            @Override
                                                                            public void Click(TNoCartIdGoodsInfo orderEntity) {
                                                                                // Request code 1 is used for the pre-order screen.
                                                                                // The remaining countdown is sent along only when a
                                                                                // timer exists.
                                                                                final Intent intent = new Intent(
                                                                                        mactivity,
                                                                                        DestineOrderActivity.class);
                                                                                intent.putExtra(
                                                                                        "homeentity",
                                                                                        homeentity);
                                                                                intent.putExtra(
                                                                                        "orderEntity",
                                                                                        orderEntity);
                                                                                if (timeTask != null) {
                                                                                    intent.putExtra(
                                                                                            "time",
                                                                                            timeTask.getTime());
                                                                                }
                                                                                startActivityForResult(
                                                                                        intent,
                                                                                        1);
                                                                            }
                                                                        });

                                                                    }
                                                                });
                                                    } else {
                                                        Use.showToastShort(object.getMsg());
                                                    }

                                                }

                                                @Override
                                                public void onkCache(EntityWrapper object) {

                                                }

                                            });
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onFail(String msg) {
                                }
                            });
                        }
                    });
                    break;
                case 1:
                    // Cases 1 and 2 build the same intent, passing the refresh data's rush time
                    // rather than the remaining countdown.
                    Intent intent = new Intent(mactivity, FindOrderActivity.class);
                    intent.putExtra("task", task);
                    intent.putExtra("time", homeentity.getRushTime());
                    startActivityForResult(intent, 2);
                    break;
                case 2:
                    Intent intent1 = new Intent(mactivity, FindOrderActivity.class);
                    intent1.putExtra("task", task);
                    intent1.putExtra("time", homeentity.getRushTime());
                    startActivityForResult(intent1, 2);
                    break;
                default:
                    break;
            }

        }

        // 查看成功免单的人
        if (buttonText.equals("查看成功免单的人")) {
            // 进入中奖名单界面
            OrderScuccessActivity.launchNew(mactivity, movementEntity, null, 4, 3, homeentity.getState());
        }

        // 我要预定
        if (buttonText.equals("我要预定") && task != null) {
            // "我要预定" skips the task flow and goes straight to the picker and DestineOrderActivity
            // with request code 1, using the same extras as the type 5 path.
            UIHelp.ShowFreeDialogPicker(mactivity, null, null, new UIHelp.Orderlistener() {

                @Override
                public void Click(TNoCartIdGoodsInfo orderEntity) {
                    final Intent intent = new Intent(mactivity,
                            DestineOrderActivity.class);
                    intent.putExtra("orderEntity", orderEntity);
                    intent.putExtra("homeentity", homeentity);
                    if (timeTask != null) {
                        intent.putExtra("time", timeTask.getTime());
                    }
                    startActivityForResult(intent, 1);
                }
            });
        }

        // 预定才能抢
        if (buttonText.equals("预定才能抢") && task != null) {
            // The notice shows only when the button is selected, and refreshButtonStatus marks it
            // selected in every branch that sets this label.
            if (mBuyButton.isSelected()) {
                UIHelp.ShowOk(mactivity,
                        "亲，已超过预定时间！\n稍等片刻为您奉上新品！");
            }
        }

        // 抢
        if (buttonText.equals("抢") && task != null) {
            // The first listener opens the result screen with the current flag. The second posts
            // the rush request and receives the dialog's text view so the failure message can be
            // shown in it.
            orderscuccessdialog = UIHelp.ShowDialogOrder(mactivity,
                    mDelegate.queryAccountManageEn(),
                    mDelegate.queryData().getData().getMovement(),
                    new UIHelp.Orderclicklistener() {

                        @Override
                        public void Click() {
                            OrderScuccessActivity.launchNew(mactivity, movementEntity,
                                    mDelegate.queryAFlag(), homeentity.getState());
                        }
                    }, new UIHelp.Ordertvlistener() {
                        @Override
                        public void Click(final TextView tvview) {
                            khttp.urlPost(UrlKey.RushBuy, RushBuyEntity.class,
                                    new KCallBack<RushBuyEntity>() {

                                        @Override
                                        public void onkSuccess(RushBuyEntity object) {
                                            if (object.isOk()) {
                                                // A won rush dismisses the dialog, marks the local
                                                // Task as eligible and ordered, refreshes the button
                                                // and opens the result screen with 1.
                                                if (object.getData().isRush()) {// 抢成功
                                                    orderscuccessdialog.dismiss();
                                                    task.setHasOrder(true);// 有资格下单
                                                    task.setOrderState(true);// 下单成功
                                                    order.setSelected(false);// 按钮高亮
                                                    refreshButtonStatus(false);

                                                    OrderScuccessActivity.launchNew(mactivity, movementEntity,
                                                            1, homeentity.getState());
                                                } else {// 抢失败
                                                    // A lost rush saves the failure preference before
                                                    // refreshing, so in state 3 refreshButtonStatus
                                                    // shows "抢单失败" for a pre-ordered or ordered task.
                                                    // The flag becomes 2, and the dialog text and
                                                    // background switch to the sold-out message.
                                                    mBuyButton.setText("抢单失败");
                                                    task.setOrderState(false);// 下单失败
                                                    ShpfUtil.setValue("orderfail", true);
                                                    task.setHasOrder(true);// 有资格下单
                                                    mBuyButton.setSelected(true);// 按钮去色
                                                    refreshButtonStatus(false);
                                                    tvview.setText("亲\n您来晚了,\n   已被抢光。");
                                                    mDelegate.setAFlag(2);
                                                    tvview.setBackgroundResource(R.drawable.btn_qiangguangle);
                                                }
                                            } else {
                                                Use.showToastShort(object.getMsg());
                                            }

                                        }

                                        @Override
                                        public void onkCache(RushBuyEntity object) {

                                        }

                                        @Override
                                        public void onFailure(String strMsg) {
                                            // A request failure goes to the base callback first
                                            // and is then shown as a toast.
                                            super.onFailure(strMsg);
                                            Use.showToastShort(strMsg);
                                        }
                                    });
                        }
                    });
        }

    }

}
