/*
 * Binds each pre-order row and runs a countdown per order to its rush time. deal fills the row,
 * then picks the state button's text by order state: 0 and 5 show failure, 1 and 2 start or
 * restart the order's TimeTask from timetasks, and 3 shows the rush button or failure according to
 * the shared "orderfail" flag. Each countdown callback finds its row by searching the list for the
 * view tagged with the order id, so ticks reach only a row that is currently showing that order.
 * Tapping "抢" returns ResultCode.orderss and closes the host activity; tapping the row opens
 * OrderDetail1Activity with the current countdown text.
 */
package com.mivavel.myorder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.dream.listView.XListView;
import com.dream.util.ShpfUtil;
import com.mivavel.R;
import com.mivavel.entity.HomeEntity;
import com.mivavel.entity.OrderEntity;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.TimeTask;
import com.mivavel.ui.main.UIHelp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预定订单adapter
 */
public class OrderAdapter extends LazyAdapter<OrderEntity, OrderAdapter.ViewHolder> {

    /**
     * Adapter for the pre-order tab; each order in state 1 or 2 has its own TimeTask.
     */
    HomeEntity homeentity;
    /**
     * The list itself; countdown callbacks search it with findViewWithTag for the state view
     * carrying their order id.
     */
    View mView;
    /**
     * The countdowns by order id, each created by the first bind of its order, with that order's
     * remaining time.
     */
    private Map<Integer, TimeTask> timetasks = new HashMap<Integer, TimeTask>();
    boolean IsAfterServices;
    /**
     * Placeholder shown on a countdown row, and passed to the detail screen, until that order's
     * TimeTask has ticked.
     */
    private String timeText;

    public OrderAdapter(XListView listView, List<OrderEntity> datas, HomeEntity homeentity, String time) {
        super(listView, datas, R.layout.orderitem);
        this.homeentity = homeentity;
        mView = listView;
        timeText = time;
    }

    /**
     * Builds "hour:minutes:secondclock 待抢中"; for example, "01", "05" and "09" give "01:05:09 待抢中".
     * The countdown callbacks build the same text inline.
     */
    public String getTime(String hour, String minutes, String secondclock) {

        StringBuffer buffer = new StringBuffer();
        buffer.append(hour);
        buffer.append(":");
        buffer.append(minutes);
        buffer.append(":");
        buffer.append(secondclock);
        buffer.append(" 待抢中");
        return buffer.toString();
    }

    @Override
    public void deal(final OrderEntity object, final ViewHolder viewHold, int position,
                     final View convertView) {

        imageLoader.displayImage(object.getLogo(), viewHold.headview, options);
        viewHold.tittle.setText(object.getName());

        viewHold.price.setTypeface(new UIHelp().getThomPriceFace(mContext));
        UIHelp.setPrice(viewHold.price, object.getPrice());

        viewHold.count.setTypeface(new UIHelp().getThomPriceFace(mContext));
        viewHold.count.setText(object.getCount() + ""); // 设置数量

        String pattern = "yyyy-MM-dd";
        viewHold.time.setText(UIHelp.SetTime(object.getRushTime(), pattern));
        viewHold.color.setText("颜色：" + object.getColor());
        viewHold.size.setText("尺码：" + object.getSize());

        // Tagging the state view with the order id lets the countdown callbacks find this row
        // later; when a view is bound to another order its tag is replaced, so the old order's
        // callbacks no longer find it.
        viewHold.states.setTag(object.getId());
        TimeTask timetask = timetasks.get(object.getId());

        if (object.getState() == 0) {
            viewHold.states.setOnClickListener(null);
            viewHold.states.setText("抢单失败");
        } else {
            switch (object.getState()) {
                case 1:
                    // 待抢中
                    double time = UIHelp.getTime(object.getNow());
                    double times = UIHelp.getTime(object.getRushTime());
                    // A task that already exists shows its current text at once, while a first
                    // bind shows timeText until the first tick.
                    if (timetask != null) {
                        viewHold.states.setText(timetask.getTime());
                    } else {
                        viewHold.states.setText(timeText);
                    }
                    if (timetask == null) {
                        timetask = new TimeTask(times - time);
                        timetasks.put(object.getId(), timetask);
                    }

                    // start runs on every bind, restarting the same task with the remaining time
                    // from this row's data and a new callback.
                    timetask.start(times - time, new TimeTask.TimeBack() {

                        private View targetView;

                        @Override
                        public void onUpdateTime(String hour, String minutes, String secondclock) {
                            StringBuffer buffer = new StringBuffer();

                            buffer.append(hour);
                            buffer.append(":");
                            buffer.append(minutes);
                            buffer.append(":");
                            buffer.append(secondclock);
                            buffer.append(" 待抢中");
                            // Looked up again on each tick, so the text lands on whichever view
                            // now carries this order's tag, or nowhere if no such view is found.
                            targetView = mView.findViewWithTag(object.getId());
                            if (targetView != null)
                                ((TextView) targetView).setText(buffer.toString());
                        }

                        @Override
                        public void onReady() {
                            View targetView = mView.findViewWithTag(object.getId());
                            if (targetView != null)
                                ((TextView) targetView).setText("抢");

                            // The "orderfail" flag is read at the moment the countdown finishes,
                            // so its value at that time decides what the row shows.
                            if (ShpfUtil.getBooleanValue("orderfail")) {
                                viewHold.states.setText("抢单失败");
                                viewHold.states.setSelected(true);
                            }
                        }
                    });

                    break;
                case 2:

                    // Same countdown as state 1, except the button is first unselected; both
                    // states use the timetasks entry for the same id.
                    viewHold.states.setSelected(false);
                    if (timetask != null) {
                        viewHold.states.setText(timetask.getTime());
                    } else {
                        viewHold.states.setText(timeText);
                    }

                    double now = UIHelp.getTime(object.getNow());
                    double rushTime = UIHelp.getTime(object.getRushTime());
                    if (timetask == null) {
                        timetask = new TimeTask(rushTime - now);
                        timetasks.put(object.getId(), timetask);
                    }

                    timetask.start(rushTime - now, new TimeTask.TimeBack() {
                        @Override
                        public void onUpdateTime(String hour, String minutes, String secondclock) {
                            StringBuffer buffer = new StringBuffer();

                            buffer.append(hour);
                            buffer.append(":");
                            buffer.append(minutes);
                            buffer.append(":");
                            buffer.append(secondclock);
                            buffer.append(" 待抢中");
                            View targetView = mView.findViewWithTag(object.getId());
                            if (targetView != null)
                                ((TextView) targetView).setText(buffer.toString());
                        }

                        @Override
                        public void onReady() {
                            View targetView = mView.findViewWithTag(object.getId());
                            if (targetView != null)
                                ((TextView) targetView).setText("抢");

                            if (ShpfUtil.getBooleanValue("orderfail")) {
                                viewHold.states.setText("抢单失败");
                                viewHold.states.setSelected(true);
                            }
                        }
                    });

                    break;
                case 3:
                    View targetView = mView.findViewWithTag(object.getId());
                    // The rush has started, so this order's countdown is set to zero, but only
                    // while this row is on screen.
                    if (timetask != null && targetView != null) {
                        timetask.setTime(0);
                    }
                    // Outside a countdown, the "orderfail" flag alone chooses between the failure
                    // text and the active "抢" button.
                    if (ShpfUtil.getBooleanValue("orderfail")) {
                        viewHold.states.setText("抢单失败");
                        viewHold.states.setSelected(true);
                    } else {
                        viewHold.states.setText("抢");
                        viewHold.states.setSelected(false);
                    }
                    break;
                case 5:
                    // State 5 shows failure, selected, whatever the flag holds.
                    viewHold.states.setOnClickListener(null);
                    viewHold.states.setText("抢单失败");
                    viewHold.states.setSelected(true);
                    break;
            }
        }
        // Set for every state, replacing any null listener set above; it acts only while the text
        // is exactly "抢".
        viewHold.states.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewHold.states.getText().toString().equals("抢")) {
                    ((Activity) mContext).setResult(ResultCode.orderss);
                    ((Activity) mContext).finish();
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The task is looked up at click time, not taken from bind time; a task whose
                // seconds text is still null has not ticked yet, so timeText is passed instead.
                TimeTask timetask = timetasks.get(object.getId());
                if (timetask != null && timetask.getSecondclockstr() != null) {
                    OrderDetail1Activity.EntryActivity(mContext, object, homeentity, timetask.getTime());
                } else {
                    OrderDetail1Activity.EntryActivity(mContext, object, homeentity, timeText);
                }
            }
        });

    }

    /**
     * Holds one row's views; states serves both as the status text and as the rush button.
     */
    public class ViewHolder {
        ImageView headview;
        TextView tittle;
        TextView time;
        TextView price;
        TextView count;
        TextView color;
        TextView size;
        TextView states;

    }
}
