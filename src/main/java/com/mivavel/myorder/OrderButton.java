/*
 * Drives a product's order button from a HomeEntity state and a Task's flags. For states up to 2,
 * SetData compares the pre-order end time with now to choose among 预定才能抢, 我要免单 and 我要预定; once both
 * the task flag and the pre-order flag are set it marks the button ready. It then starts the one
 * TimeTask kept per OrderButton, whose callbacks change the button only while ready. State 3 shows
 * the rush outcome from the shared "orderfail" flag and the task flags, and higher states reset
 * the flags and disable the button. SetDataDetail makes the same choices without a countdown, and
 * setButton maps the current button text to the next screen.
 */
package com.mivavel.myorder;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dream.http.KHttp;
import com.dream.util.LogUtil;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.mivavel.entity.HomeEntity;
import com.mivavel.entity.Task;
import com.mivavel.ui.main.TimeTask;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.wrapperObj.TNoCartIdGoodsInfo;

public class OrderButton {

    Activity mactivity;
    String timeText;
    TextView order;
    Task task;
    private HomeEntity homeentity;
    private KHttp khttp = new KHttp();
    /**
     * Created by the first SetData call in a state up to 2 and reused afterwards; states 3 and
     * above set it to zero if it exists.
     */
    private TimeTask timeTask;

    /**
     * In the branch for states up to 2 it is only ever set to true; only the branch for states
     * above 3 clears it.
     */
    private boolean IsReady;

    public OrderButton(Activity activity) {
        mactivity = activity;
        IsReady = false;
    }

    /**
     * time is shown on the button until the countdown first ticks.
     */
    public OrderButton(Activity activity, String time) {
        mactivity = activity;
        IsReady = false;
        timeText = time;
    }

    /**
     * Non-detail form, so states above 3 show 抢单失败 instead of 已抢光.
     */
    public void SetData(HomeEntity object, Task task, TextView order) {

        SetData(object, task, order, false);

    }

    public void SetData(final HomeEntity object, final Task task, final TextView order, boolean IsDetail) {
        this.order = order;
        homeentity = object;
        this.task = task;
        if (object.getState() <= 2) {
            // Each call in these states clears the shared "orderfail" flag, so a failure recorded
            // earlier no longer counts when the countdown finishes.
            ShpfUtil.setValue("orderfail", false);

            if (!task.isTaskState()) {

                // A negative difference means pre-ordering has closed; for example, end 100 and
                // now 150 give -50, so the button is selected and shows 预定才能抢.
                if ((UIHelp.getTime(object.getProduct().getPreOrderEndTime()) - UIHelp.getTime(object.getNow())) < 0) {
                    order.setSelected(true);
                    order.setText("预定才能抢");
                } else {
                    order.setSelected(false);
                    order.setText("我要免单");

                }

            } else {
                if (task.isTaskState() && !task.isPreOrderState()) {
                    if ((UIHelp.getTime(object.getProduct().getPreOrderEndTime()) - UIHelp.getTime(object.getNow())) < 0) {
                        order.setSelected(true);
                        order.setText("预定才能抢");
                    } else {
                        order.setSelected(false);
                        order.setText("我要预定");
                    }
                } else {

                    // When ready, the text is left alone here; it comes from timeText on a first
                    // call and from the countdown after that.
                    IsReady = true;
                    order.setSelected(true);

                }
            }

            double now = UIHelp.getTime(object.getNow());
            double rushTime = UIHelp.getTime(object.getRushTime());

            // One TimeTask per button; the first call of a countdown button also shows timeText,
            // if given, and later calls restart the same task with fresh remaining time.
            if (timeTask == null) {
                timeTask = new TimeTask(rushTime - now);

                if (IsReady && timeText != null)
                    order.setText(timeText);
                LogUtil.e("timeText", timeText);
            }


            // start runs on every call, even when the button is not ready, and the callbacks check
            // IsReady at each tick.
            timeTask.start(rushTime - now, new TimeTask.TimeBack() {

                @Override
                public void onUpdateTime(String hour, String minutes, String secondclock) {
                    if (IsReady) {
                        order.setSelected(true);
                        order.setText(hour + ":" + minutes + ":" + secondclock + "  待抢中");
                    }
                }

                @Override
                public void onReady() {
                    if (IsReady) {
                        // Moving the entity to state 3 makes a later SetData take the state-3
                        // branch.
                        homeentity.setState(3);
                        order.setSelected(false);
                        order.setText("抢");


                        if (ShpfUtil.getBooleanValue("orderfail")) {
                            order.setText("抢单失败");
                            order.setSelected(true);
                        }
                    }

                }
            });

        } else {
            if (object.getState() == 3) {
                if (timeTask != null)
                    timeTask.setTime(0);
                // If neither the task flag nor the order flag is set, or neither the pre-order
                // flag nor the order flag is set, there is no reservation, so 预定才能抢 is shown.
                // Otherwise "orderfail" shows failure, the order flag shows success, and with
                // neither the open rush button 抢 is shown.
                if (!task.isTaskState() && !task.isOrderState()) {
                    order.setSelected(true);
                    order.setText("预定才能抢");
                } else {
                    if (!task.isPreOrderState() && !task.isOrderState()) {
                        order.setSelected(true);
                        order.setText("预定才能抢");
                    } else {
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

                    }
                }


            } else {

                // States above 3 force the task into an ordered state with its other flags
                // cleared, and leave the button selected.
                if (timeTask != null)
                    timeTask.setTime(0);

                ShpfUtil.setValue("orderfail", false);
                IsReady = false;
                task.setTaskState(false);
                task.setPreOrderState(false);
                task.setOrderState(true);
                // IsDetail picks 已抢光 for the detail view and 抢单失败 everywhere else.
                if (IsDetail)
                    order.setText("已抢光");
                else
                    order.setText("抢单失败");
                order.setSelected(true);
            }

        }

    }

    /**
     * Makes the same decisions as SetData, but in states up to 2 it leaves "orderfail" alone and
     * starts no countdown, so the ready case only shows 待抢中. It still zeroes an existing timeTask
     * in state 3 and always shows 已抢光 above 3.
     */
    public void SetDataDetail(HomeEntity object, Task task, TextView order) {
        this.order = order;
        homeentity = object;
        this.task = task;
        if (object.getState() <= 2) {


            if (!task.isTaskState()) {

                if ((UIHelp.getTime(object.getProduct().getPreOrderEndTime()) - UIHelp.getTime(object.getNow())) < 0) {
                    order.setSelected(true);
                    order.setText("预定才能抢");
                } else {
                    order.setSelected(false);
                    order.setText("我要免单");

                }

            } else {
                if (task.isTaskState() && !task.isPreOrderState()) {
                    if ((UIHelp.getTime(object.getProduct().getPreOrderEndTime()) - UIHelp.getTime(object.getNow())) < 0) {
                        order.setSelected(true);
                        order.setText("预定才能抢");
                    } else {
                        order.setSelected(false);
                        order.setText("我要预定");
                    }
                } else {

                    order.setSelected(true);
                    order.setText("待抢中");

                }
            }


        } else {
            if (object.getState() == 3) {
                if (timeTask != null)
                    timeTask.setTime(0);
                if (!task.isTaskState() && !task.isOrderState()) {
                    order.setSelected(true);
                    order.setText("预定才能抢");
                } else {
                    if (!task.isPreOrderState() && !task.isOrderState()) {
                        order.setSelected(true);
                        order.setText("预定才能抢");
                    } else {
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

                    }
                }


            } else {

                ShpfUtil.setValue("orderfail", false);
                IsReady = false;
                task.setTaskState(false);
                task.setPreOrderState(false);
                task.setOrderState(true);

                order.setText("已抢光");

                order.setSelected(true);
            }

        }

    }

    // 设置按钮
    private void setButton() {

        // Acts on the button's current text: 我要免单 opens FindOrderActivity with request code 2,
        // 我要预定 opens a picker and then DestineOrderActivity with code 1, and 预定才能抢 shows a toast
        // only while the button is selected.
        String Button = order.getText().toString();
        // 我要免单
        if (Button.equals("我要免单") && task != null) {

            Intent intent = new Intent(mactivity, FindOrderActivity.class);
            intent.putExtra("task", task);
            // The rush time goes to FindOrderActivity under the "time" key.
            intent.putExtra("time", homeentity.getRushTime());

            mactivity.startActivityForResult(intent, 2);
        }
        // 我要预定
        if (Button.equals("我要预定") && task != null) {

            // The choice made in the picker is passed on together with homeentity as the extras of
            // DestineOrderActivity.
            UIHelp.ShowFreeDialogPicker(mactivity, null, null, new UIHelp.Orderlistener() {
                @Override
                public void Click(TNoCartIdGoodsInfo orderEntity) {
                    Intent intent = new Intent(mactivity, DestineOrderActivity.class);
                    intent.putExtra("orderEntity", orderEntity);
                    intent.putExtra("homeentity", homeentity);
                    mactivity.startActivityForResult(intent, 1);
                }
            });

        }
        // 预定才能抢
        if (Button.equals("预定才能抢") && task != null && order.isSelected()) {
            Use.showToastShort("您未获得免单资格");
        }
        // 抢
        if (Button.equals("抢") && task != null) {
        }

    }
}
