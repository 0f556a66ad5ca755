/*
 * Shows one free-offer product as a swipeable screenshot pager with its price, stock, countdown
 * and a single order button. InitView binds the views and reads the isFromHistory argument, then
 * InitData calls getData. In history mode getData loads a past offer once and draws it with
 * setHistoryData. In live mode it loads the current offer, then its task record, before SetData
 * redraws the button and countdown; HomeTotalEntity events from the EventBus then either reload or
 * patch homeentity and redraw. Taps on the order button go to setButton, and activity results
 * update task and homeentity before another SetData.
 */
package com.mivavel.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.BaseFragment;
import com.dream.base.ShpfKey;
import com.dream.customview.NsTextView;
import com.dream.http.KCallBack;
import com.dream.http.wrapper.EntityWrapper;
import com.dream.share.ShareSDKProvider;
import com.dream.util.LDialog;
import com.dream.util.LviewUtil;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.mivavel.R;
import com.mivavel.entity.AccountManageEntity;
import com.mivavel.entity.HomeEntity;
import com.mivavel.entity.HomeTotalEntity;
import com.mivavel.entity.RushBuyEntity;
import com.mivavel.entity.Task;
import com.mivavel.entity.TaskEntity;
import com.mivavel.myorder.DestineOrderActivity;
import com.mivavel.myorder.FindOrderActivity;
import com.mivavel.myorder.MyHistoryActivity;
import com.mivavel.ui.activity.productor.NewProductDetailActivity;
import com.mivavel.ui.activity.productor.OrderScuccessActivity;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.TimeTask;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.ui.view.NoSrollViewPager;
import com.mivavel.wrapperObj.TNoCartIdGoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers itself as click listener for the title buttons, share and order, so every
 * such tap arrives in Click(View), which dispatches on the view id.
 */
public class SlideFragment extends BaseFragment {

    AccountManageEntity accountManage;
    HomeEntity homeentity;
    /**
     * Set from the "isFromHistory" argument in InitView. When true, the fragment shows a back
     * arrow and registers no EventBus handler. It also loads the offer by the "id" extra of the
     * host activity's intent instead of the current offer.
     */
    boolean isFromHistory;
    public static final String INTENT_INT_INDEX = "intent_int_index";
    private int flag;

    /**
     * ViewPager
     */
    private NoSrollViewPager viewPager;

    /**
     * IndicatorViewPager
     */
    private IndicatorViewPager indicatorViewPager;
    private FixedIndicatorView indicator;

    /**
     * UI
     */
    private DrawerLayout mDrawerLayout;
    private LayoutInflater mInflater;
    private PopupWindow showWindow;
    private ImageView btn_left;
    private TextView hour;
    private TextView tvhour;
    private TextView price;
    private TextView productcount;
    private NsTextView introduce;
    private TextView tvminutes;
    private TextView tvseconds;
    private TextView order;
    private TextView count;
    private TextView tittle;
    private View viewly;
    private TextView timel;
    private View abovely;
    private TextView freeall;
    private ImageView logo;
    private View left;
    private View tittleimage;
    private View btnright;

    private Dialog waitingDialog;
    private Dialog waitingDialog2;

    /**
     * Limits the sold-out overlay viewly to a single appearance per fragment instance, and only
     * when appFirstInto was false at InitData.
     */
    boolean showFirest = true;
    EventBus eventBus = EventBus.getDefault();
    /**
     * Created on the first pre-rush SetData and reused afterwards. Later starts pass a new
     * duration, and states past 2 reset it with setTime(0).
     */
    private TimeTask timeTask;
    /**
     * Null until the live Task request succeeds, and never loaded in history mode. setButton
     * checks it before most actions, but SetData and onActivityResult dereference it directly.
     */
    private Task task;
    private Dialog orderscuccessdialog;
    private boolean appFirstInto;
    /**
     * Starts true so the first successful live load attaches the pager adapter. After that the
     * adapter is attached again only when the loaded state is 1.
     */
    private boolean IsFirst = true;
    /**
     * In history mode this comes from the host intent's "id" extra, or -1 if that extra is absent.
     * It is sent both as the request parameter and to the detail screen.
     */
    private int productorid;
    private int tabIndex;
    /**
     * InitData changes this to 67 when LviewUtil.getwidth() returns 1440; every other width keeps
     * 72.
     */
    int grivitytop = 72;


    public TimeTask getTimeTask() {
        return timeTask;
    }

    /**
     * The flag is stored in the arguments Bundle so it survives fragment re-creation. InitView
     * reads it back with false as the default.
     */
    public static final SlideFragment newInstance(boolean b) {
        SlideFragment f = new SlideFragment();
        Bundle bdl = new Bundle();
        bdl.putBoolean("isFromHistory", b);
        f.setArguments(bdl);
        return f;
    }

    /**
     * Passed to UIHelp.ShowDialogOrder when the rush dialog opens. It stays null if the host never
     * calls this setter.
     */
    public void setAccountManage(AccountManageEntity accountManage) {
        this.accountManage = accountManage;
    }

    /**
     * Click, the orderss result and SetData's sold-out branch call this drawer without a null
     * check. In live mode the host therefore has to set it before any of those run.
     */
    public void setmDrawerLayout(DrawerLayout mDrawerLayout) {
        this.mDrawerLayout = mDrawerLayout;
    }

    public NoSrollViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Fragment页面
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_slide;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When this stored flag is true, the order button's current action is replayed once
        // through setButton. The flag is then cleared so that a later resume does not repeat the
        // action.
        boolean fromeProductordetail = ShpfUtil.getBooleanValue("fromeProductordetail");
        if (fromeProductordetail) {
            setButton();
            ShpfUtil.setValue("fromeProductordetail", false);
        }

    }

    public HomeEntity getHomeentity() {
        return homeentity;
    }

    @Override
    public void InitView() {
        showContentView();
        // Shown at once and dismissed by whichever callback ends the load: a request failure, the
        // live Task success, setHistoryData, or onDestroy.
        waitingDialog = LDialog.getWaitingDialog(mactivity);
        waitingDialog.show();
        bigImageOptions = UIHelp.getBigImageOptions();
        waitingDialog2 = LDialog.getWaitingDialog(mactivity);
        waitingDialog2.setCanceledOnTouchOutside(false);
        // Must be read before initTitle and before the click handlers, because both branch on
        // isFromHistory.
        isFromHistory = getArguments().getBoolean("isFromHistory", false);
        order = (TextView) findViewById(R.id.order);
        count = (TextView) findViewById(R.id.count);
        ImageView share = (ImageView) findViewById(R.id.share);
        share.setVisibility(View.GONE);
        logo = (ImageView) findViewById(R.id.icon);
        initTitle();
        order.setOnClickListener(this);
        share.setOnClickListener(this);
        tvhour = (TextView) findViewById(R.id.hour);
        productcount = (TextView) findViewById(R.id.productcount);
        introduce = (NsTextView) findViewById(R.id.introduce);
        tvminutes = (TextView) findViewById(R.id.minutes);
        price = (TextView) findViewById(R.id.price);
        abovely = findViewById(R.id.abovely);
        timel = (TextView) findViewById(R.id.timel);
        tvseconds = (TextView) findViewById(R.id.seconds);

        // 初始化UI
        /** ViewPager */
        viewPager = (NoSrollViewPager) findViewById(R.id.guide_viewPager);
        // ViewPager keeps up to six pages on each side alive. Pages are therefore not rebuilt
        // while swiping, which matters because getViewForPage inflates a new view on every call.
        viewPager.setOffscreenPageLimit(6);
        // Both callbacks open NewProductDetailActivity with request code 23, but only after the
        // screenshots and homeentity are loaded. Go also requires the pager to be on the last
        // screenshot: with four shots only index 3 passes. click works from any page.
        viewPager.setGoIntent(new NoSrollViewPager.GoIntent() {
            @Override
            public void Go() {
                if (shotPics != null && viewPager.getCurrentItem() == shotPics.size() - 1 && homeentity != null) {
                    Intent intent = new Intent(mactivity, NewProductDetailActivity.class);
                    if (isFromHistory) {
                        intent.putExtra("isFromHistory", true);
                        intent.putExtra("id", productorid);
                    } else {
                        // In live mode the detail screen receives the order button's selected
                        // state, its label and the task. In history mode it gets the history flag
                        // and the product id instead.
                        intent.putExtra("btnselete", order.isSelected());
                        intent.putExtra("btnString", order.getText().toString());
                        intent.putExtra("task", task);
                    }
                    intent.putExtra("homeentity", homeentity);
                    // onActivityResult never checks request code 23; results from this screen are
                    // handled by their resultCode alone.
                    startActivityForResult(intent, 23);
                }
            }

            @Override
            public void click() {
                if (shotPics != null && homeentity != null) {
                    Intent intent = new Intent(mactivity, NewProductDetailActivity.class);
                    if (isFromHistory) {
                        intent.putExtra("isFromHistory", true);
                        intent.putExtra("id", productorid);
                    } else {
                        intent.putExtra("btnselete", order.isSelected());
                        intent.putExtra("btnString", order.getText().toString());
                        intent.putExtra("task", task);
                    }
                    intent.putExtra("homeentity", homeentity);
                    startActivityForResult(intent, 23);
                }
            }
        });
        mInflater = mactivity.getLayoutInflater();
        /**指示灯
         * **/
        indicator = (FixedIndicatorView) findViewById(R.id.guide_indicator);
        // Binds the indicator to the pager now. The adapter is attached later, in getData or
        // setHistoryData, once shotPics has been filled.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        tvhour.setTypeface(new UIHelp().getThinFace(mactivity));
        tvseconds.setTypeface(new UIHelp().getThinFace(mactivity));
        tvminutes.setTypeface(new UIHelp().getThinFace(mactivity));
        viewly = findViewById(R.id.viewly);
        // A tap on the overlay hides it. InitData adds the same handler to the root view and the
        // middle area, so a tap almost anywhere dismisses it.
        viewly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewly.setVisibility(View.GONE);
            }
        });
        freeall = (TextView) findViewById(R.id.freeall);
        freeall.setTypeface(new UIHelp().getThomPriceFace(mactivity));
        // Registration depends on the same flag that onDestroy checks before unregistering, which
        // keeps register and unregister paired.
        if (!isFromHistory) {
            eventBus.register(this);
        }

    }

    /**
     * Needs isFromHistory to be set already. History mode shows a back arrow and the text title
     * and hides the title image; live mode shows the drawer and right-button backgrounds. Both
     * modes route left and btnright taps to Click.
     */
    private void initTitle() {
        TextView texright = (TextView) findViewById(R.id.tv_titlebar_right);
        btn_left = (ImageView) findViewById(R.id.btn_left);
        tittle = (TextView) findViewById(R.id.tittle);
        btnright = findViewById(R.id.btnright);
        left = findViewById(R.id.left);
        tittleimage = findViewById(R.id.tittleimage);
        if (isFromHistory) {
            texright.setBackgroundResource(R.color.transparent);
            btn_left.setBackgroundResource(R.color.transparent);
            left.setBackgroundResource(R.drawable.img_titlebar_back);
            tittle.setVisibility(View.VISIBLE);
            tittleimage.setVisibility(View.GONE);
        } else {
            btn_left.setBackgroundResource(R.drawable.leftside);
            texright.setBackgroundResource(R.drawable.btnright);
        }
        left.setOnClickListener(this);
        btnright.setOnClickListener(this);
    }

    /**
     * Handler for HomeTotalEntity events posted to the default bus while this fragment is
     * registered, which happens in live mode only.
     */
    public void onEventMainThread(HomeTotalEntity totalEntity) {
        setEvenData(totalEntity);
    }

    private void setEvenData(HomeTotalEntity totalEntity) {
        if (!isFromHistory) {
            // A state change triggers a full reload through getData, because the new state needs
            // fresh task and screenshot data; for example, a local state of 2 and an event state
            // of 3 cause a reload. With an equal state the entity is patched in place instead.
            // Events that arrive before the first load, while homeentity is null, are ignored.
            if (totalEntity != null && homeentity != null && homeentity.getState() != totalEntity.getState()) {
                getData();
            } else if (totalEntity != null && homeentity != null) {
                // allFree is copied only for state 4, which falls into SetData's final branch, the
                // one that displays it in freeall.
                if (totalEntity.getState() == 4) {
                    homeentity.setAllFree(totalEntity.getAllFree());
                }
                homeentity.setState(totalEntity.getState());
                homeentity.setNow(totalEntity.getNow());
                homeentity.setRushTime(totalEntity.getRushTime());
                SetData(homeentity, false);

            }
        }

    }


    @Override
    public void InitData() {
        switch (LviewUtil.getwidth()) {
            case 1440:
                grivitytop = 67;
                break;
        }
        // Read once here. SetData's pre-rush branch later writes false under this key, which
        // allows the sold-out overlay to appear on a later load.
        appFirstInto = ShpfUtil.getBooleanValue("FirstInto");
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewly.setVisibility(View.GONE);
            }
        });
        View minddle = findViewById(R.id.minddle);
        minddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewly.setVisibility(View.GONE);
            }
        });
        getData();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        waitingDialog.dismiss();
        if (!isFromHistory) {
            eventBus.unregister(this);
        }
    }

    public void getData() {
        if (isFromHistory) {
            // Caching is enabled, so onkCache can fill the screen first. onkSuccess then applies
            // its data only when homeentity is still null, so the screen is not drawn twice.
            khttp.setUseCache(true);
            productorid = mactivity.getIntent().getIntExtra("id", -1);
            order.setText("查看成功免单的人");
            timel.setText("此次抢单耗时");
            kparams.put("id", productorid);
            khttp.urlGet(UrlKey.RushBuyHistoryHome, kparams, HomeEntity.class, new KCallBack<HomeEntity>() {
                @Override
                public void onkCache(HomeEntity data) {
                    homeentity = data;
                    setHistoryData();

                }

                @Override
                public void onFailure(String strMsg) {
                    super.onFailure(strMsg);
                    waitingDialog.dismiss();
                }

                @Override
                public void onkSuccess(HomeEntity data) {
                    if (homeentity == null) {
                        homeentity = data;
                        setHistoryData();
                    }
                }
            });

        } else {
            // The live load is two chained requests. The Home entity is fetched first, then the
            // Task for its movementId, and the screen is drawn only after both succeed. Cached
            // Home data is ignored.
            khttp.urlGet(UrlKey.Home, HomeEntity.class, new KCallBack<HomeEntity>() {

                @Override
                public void onkCache(HomeEntity object) {

                }

                @Override
                public void onFailure(String strMsg) {
                    super.onFailure(strMsg);
                    waitingDialog.dismiss();
                }

                @Override
                public void onkSuccess(final HomeEntity data) {
                    {
                        homeentity = data;
                        timel.setText("距 " + UIHelp.SetTime(homeentity.getProduct().getRushTime(), "HH:mm") + "  开抢");
                        // The movementId is stored under ShpfKey.movementId and also sent as the
                        // Task request parameter.
                        ShpfUtil.setValue(ShpfKey.movementId, data.getProduct().getMovementId());
                        // kparams is shared across requests, including the history "id" request,
                        // so it is cleared before the movementId is added.
                        kparams.Clear();
                        kparams.put("movementId", data.getProduct().getMovementId());
                        khttp.urlGet(UrlKey.Task, kparams, TaskEntity.class, new KCallBack<TaskEntity>() {
                            @Override
                            public void onkCache(TaskEntity object) {

                            }

                            @Override
                            public void onFailure(String strMsg) {
                                waitingDialog.dismiss();
                            }

                            @Override
                            public void onkSuccess(TaskEntity object) {
                                // Clearing before refilling makes a reload replace the screenshots
                                // instead of adding to them.
                                shotPics.clear();
                                waitingDialog.dismiss();
                                final List<HomeEntity.ShotPic> shotPicList = data.getShotPicList();
                                shotPics.addAll(shotPicList);
                                // State 1 reattaches the adapter on every load so that the pager
                                // rebuilds its pages from the refreshed list. Other states keep
                                // the adapter that is already attached.
                                if (IsFirst || homeentity.getState() == 1) {
                                    indicatorViewPager.setAdapter(adapter);
                                    indicator.setCurrentItem(0);
                                    IsFirst = false;
                                }
                                task = object.getData();
                                // The true flag makes SetData start OrderService, which happens on
                                // every successful live load.
                                SetData(data, true);

                            }
                        });
                    }
                }
            });
        }


    }

    /**
     * Used only in history mode. It fills the same views as SetData but shows the rush duration
     * instead of a countdown, and it makes the overlay visible.
     */
    protected void setHistoryData() {
        shotPics.clear();
        waitingDialog.dismiss();
        // RushUseTime is read as seconds and multiplied by 1000 into a millisecond value, which is
        // formatted as the seconds field. A value of 125 gives "05" here.
        String secondclock = UIHelp.timestampToDateStr(
                homeentity.getRushUseTime()
                        * 1000, "ss");
        // The minutes label is written only for durations above 60 seconds; at 60 or below it
        // keeps its layout text.
        if (homeentity.getRushUseTime() > 60) {
            String minutes = UIHelp.timestampToDateStr(
                    homeentity.getRushUseTime()
                            * 1000, "mm");
            tvminutes.setText(minutes);
        }
        tvseconds.setText(secondclock);
        final List<HomeEntity.ShotPic> shotPicList = homeentity.getShotPicList();
        shotPics.addAll(shotPicList);
        indicatorViewPager.setAdapter(adapter);
        // Product names longer than 28 characters are left-aligned; shorter ones keep the layout's
        // gravity.
        if (homeentity.getProduct().getName().length() > 28) {
            introduce.setGravity(Gravity.LEFT);
        }
        introduce.setText(homeentity.getProduct().getName());
        UIHelp.setPrice(price, homeentity.getProduct().getPrice());
        // A price label longer than four characters is reduced to 24sp, since TextView.setTextSize
        // takes a value in sp.
        if (price.getText().length() > 4) {
            price.setTextSize(24);
        }
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        productcount.setText("共免单  " + homeentity.getProduct().getTotalStock() + " 件");
        if (homeentity.getProduct().getVolume() != null) {
            tittle.setText("天天免单 #第" + homeentity.getProduct().getVolume() + "期#");
        }
        UIHelp.setPrice(freeall, homeentity.getAllFree());
        count.setText("共预定  " + homeentity.getPreOrders() + " 人");
        imageLoader.displayImage(homeentity.getProduct().getBrandLogo(), logo,
                LviewUtil.getCircleOptions());
        viewly.setVisibility(View.VISIBLE);
    }

    private int height = 340;

    /**
     * Redraws the order button and the countdown from the entity's state. It is called both on a
     * fresh load (IsFirst starts OrderService) and after local changes to task or homeentity. It
     * needs task to be non-null.
     */
    protected void SetData(HomeEntity object, boolean IsFirst) {
        // This parameter shadows the IsFirst field. Only live getData passes true, so OrderService
        // is started only on real loads and not on local redraws.
        if (IsFirst) {
            mactivity.startService(new Intent(mactivity, OrderService.class));
        }
        count.setText("已预定 " + homeentity.getPreOrders() + " 人");
        if (object.getProduct().getName().length() > 28) {
            introduce.setGravity(Gravity.LEFT);
        }
        imageLoader.displayImage(homeentity.getProduct().getBrandLogo(), logo, LviewUtil.getCircleOptions());
        introduce.setText(object.getProduct().getName());
        UIHelp.setPrice(price, homeentity.getProduct().getPrice());
        if (price.getText().length() > 4) {
            price.setTextSize(24);
        }
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        productcount.setText("共免单 " + object.getProduct().getTotalStock() + " 件");
        // States 1 and 2 are pre-rush, and the label depends on the task flags. An unfinished task
        // gives "我要免单". A finished task without a pre-order gives "我要预定". If the pre-order
        // deadline has passed, either of those becomes "预定才能抢" instead. A finished task with a
        // pre-order sets IsReady, and the countdown callbacks then take over the label.
        if (object.getState() <= 2) {
            IsReady = false;
            viewly.setVisibility(View.GONE);
            ShpfUtil.setValue("FirstInto", false);
            ShpfUtil.setValue("orderfail", false);
            if (task.isTaskState() == false) {
                // A negative difference means the current time is past the pre-order end. For
                // example, an end of 1000 and a now of 1200 give -200, so the button is locked.
                if (UIHelp.getTime(object.getProduct()
                        .getPreOrderEndTime()) - UIHelp.getTime(object.getNow()) < 0) {
                    order.setSelected(true);
                    order.setText("预定才能抢");
                } else {
                    order.setSelected(false);
                    order.setText("我要免单");
                }
            } else if (task.isTaskState() == true && task.isPreOrderState() == false) {
                if (UIHelp.getTime(object.getProduct()
                        .getPreOrderEndTime()) - UIHelp.getTime(object.getNow()) < 0) {
                    order.setSelected(true);
                    order.setText("预定才能抢");
                } else {
                    order.setSelected(false);
                    order.setText("我要预定");
                }
            } else {
                IsReady = true;
                order.setSelected(true);
            }
            double time = UIHelp.getTime(object.getNow());
            // The countdown length is the rush time minus the server's now, both taken from
            // UIHelp.getTime. Using the server time means the device clock does not matter.
            final double times = UIHelp.getTime(object.getRushTime());
            if (timeTask == null) {
                timeTask = new TimeTask(times - time);
            }
            timeTask.start(times - time, new TimeTask.TimeBack() {
                @Override
                public void onUpdateTime(String hour, String minutes,
                                         String secondclock) {
                    tvhour.setText(hour);
                    tvminutes.setText(minutes);
                    tvseconds.setText(secondclock);
                    if (IsReady) {
                        order.setSelected(true);
                        order.setText("待抢中");
                    }
                }

                @Override
                public void onReady() {
                    if (IsReady) {
                        homeentity.setState(3);
                        order.setSelected(false);
                        order.setText("抢");
                    }
                }
            });
        } else {
            // State 3 means the rush is open. A user who lacks the task or the pre-order is
            // blocked; otherwise a stored failure, a confirmed order or an open "抢" button is
            // shown, in that order of priority.
            if (object.getState() == 3) {

                if (timeTask != null) {
                    timeTask.setTime(0);
                }
                if (task.isTaskState() == false && task.isOrderState() == false) {
                    order.setSelected(true);
                    order.setText("预定才能抢");
                } else if (task.isPreOrderState() == false && task.isOrderState() == false) {
                    order.setSelected(true);
                    order.setText("预定才能抢");
                } else {
                    // The persisted "orderfail" flag keeps the failed label through redraws and
                    // events. The pre-rush and sold-out branches reset it.
                    if (ShpfUtil.getBooleanValue("orderfail")) {
                        order.setText("抢单失败");
                        order.setSelected(true);
                    } else if (task.isOrderState()) {
                        order.setSelected(false);
                        order.setText("抢单成功");
                    } else {
                        order.setText("抢");
                        order.setSelected(false);
                    }
                }
                IsReady = false;
            } else {
                if (timeTask != null) {
                    timeTask.setTime(0);
                }
                IsReady = false;
                task.setTaskState(false);
                task.setPreOrderState(false);
                task.setOrderState(false);
                ShpfUtil.setValue("orderfail", false);
                order.setText("已抢光");
                flag = 0;
                UIHelp.setPrice(freeall, object.getAllFree());
                if (showFirest && !appFirstInto) {
                    mDrawerLayout.closeDrawers();
                    viewly.setVisibility(View.VISIBLE);
                    showFirest = false;
                }
                order.setSelected(true);
            }
        }
    }

    /**
     * True only in the pre-rush branch when the task is done and the pre-order placed. It controls
     * whether the countdown callbacks relabel the button.
     */
    private boolean IsReady = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            task.setTaskState(true);
            SetData(homeentity, false);
            UIHelp.ShowFreeDialogPicker(mactivity, null, null, new UIHelp.Orderlistener() {
                @Override
                public void Click(TNoCartIdGoodsInfo orderEntity) {
                    Intent intent = new Intent(mactivity, DestineOrderActivity.class);
                    intent.putExtra("homeentity", homeentity);
                    intent.putExtra("orderEntity", orderEntity);
                    startActivityForResult(intent, 1);
                }
            });
        }
        if (resultCode == ResultCode.orderfail) {
            task.setTaskState(false);
            order.setSelected(true);
            order.setText("抢");
        }
        // A failed order clears the order flag but leaves the button unselected, unlike the
        // pre-rush "抢单失败" path in setButton.
        if (resultCode == ResultCode.fail) {
            order.setSelected(false);
            task.setOrderState(false);
            order.setText("抢单失败");
        }
        if (resultCode == ResultCode.task) {
            setButton();
        }
        // The drawer is toggled before the button action is replayed through setButton.
        if (resultCode == ResultCode.orderss) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawers();
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
            setButton();
        }
        // ResultCode.ordersuccess means a pre-order was placed. State and count are updated locally instead of
        // reloading, so the counter is one ahead until the next server refresh.
        if (resultCode == ResultCode.ordersuccess) {
            homeentity.setState(2);
            homeentity.setPreOrders(homeentity.getPreOrders() + 1);
            task.setTaskState(true);
            task.setPreOrderState(true);
            SetData(homeentity, false);

        }
    }

    /**
     * The action is chosen by comparing the button's current text, so the labels written by
     * SetData, onActivityResult and the rush callback act as the state. Changing a label string
     * needs the matching comparison here changed too. Labels with no branch here, such as "待抢中" or
     * "已抢光", do nothing.
     */
    private void setButton() {
        String str = order.getText().toString();
        if (str.equals("我要免单") && task != null) {
            // Task types 1 and 2 both open FindOrderActivity with request code 2 and the rush
            // time. Type 5 is completed by sharing, and any other type does nothing.
            switch (task.getTaskType()) {
                case 1:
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
                case 5:
                    UIHelp.ShowDialogTask(mactivity, new UIHelp.Orderclicklistener() {
                        @Override
                        public void Click() {
                            UIHelp.ShareFx(homeentity.getProduct().getMovementId(), mactivity, 5,
                                    1, new ShareSDKProvider.ISendCallBack() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess() {
                                            // After a successful share the task is posted to the
                                            // server. Only response code 0 counts as done; any
                                            // other code shows its message as a toast.
                                            khttp.urlPostJSON(UrlKey.Task, task, EntityWrapper.class, new KCallBack<EntityWrapper>() {

                                                @Override
                                                public void onkCache(EntityWrapper object) {

                                                }

                                                @Override
                                                public void onkSuccess(final EntityWrapper object) {
                                                    if (object.getCode() == 0) {
                                                        Use.Cancel();
                                                        UIHelp.ShowOk(mactivity, "立刻去挑选我的尺码 》", "任务达成！", new UIHelp.Orderclicklistener() {
                                                            @Override
                                                            public void Click() {
                                                                // The task is marked done locally and redrawn before
                                                                // the picker opens. The destination screen then gets
                                                                // the remaining countdown time when a timer exists.
                                                                task.setTaskState(true);
                                                                SetData(homeentity, false);
                                                                UIHelp.ShowFreeDialogPicker(mactivity, null, null, new UIHelp.Orderlistener() {
                                                                    @Override
                                                                    public void Click(TNoCartIdGoodsInfo orderEntity) {
                                                                        Intent intent = new Intent(mactivity, DestineOrderActivity.class);
                                                                        intent.putExtra("homeentity", homeentity);
                                                                        intent.putExtra("orderEntity", orderEntity);
                                                                        if (timeTask != null) {
                                                                            intent.putExtra("time", timeTask.getTime());
                                                                        }
                                                                        startActivityForResult(intent, 1);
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

                                        @Override
                                        public void onFail(String strMsg) {

                                        }
                                    });
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        if (str.equals("查看成功免单的人")) {
            // Only the history label leads here. It opens the success list for this offer with its
            // current state.
            OrderScuccessActivity.launch(mactivity, homeentity, null, 4, 3, homeentity.getState());
        }
        if (str.equals("我要预定") && task != null) {
            UIHelp.ShowFreeDialogPicker(mactivity, null, null, new UIHelp.Orderlistener() {
                @Override
                public void Click(TNoCartIdGoodsInfo orderEntity) {
                    final Intent intent = new Intent(mactivity, DestineOrderActivity.class);
                    intent.putExtra("orderEntity", orderEntity);
                    intent.putExtra("homeentity", homeentity);
                    if (timeTask != null) {
                        intent.putExtra("time", timeTask.getTime());
                    }
                    startActivityForResult(intent, 1);
                }
            });
        }
        // The warning appears only while the button is selected, which SetData does when the
        // pre-order deadline has passed.
        if (str.equals("预定才能抢") && task != null && order.isSelected()) {
            UIHelp.ShowOk(mactivity, "亲，已超过预定时间！\n稍等片刻为您奉上新品！");
        }
        if (str.equals("抢") && task != null) {
            orderscuccessdialog = UIHelp.ShowDialogOrder(mactivity, accountManage, null, new UIHelp.Orderclicklistener() {
                @Override
                public void Click() {

                }
            }, new UIHelp.Ordertvlistener() {
                @Override
                public void Click(final TextView tvview) {
                    // The rush request gets its answer in isRush. True confirms the order. False
                    // means the stock is gone, and the dialog's text view is reused to say so.
                    khttp.urlPost(UrlKey.RushBuy, RushBuyEntity.class, new KCallBack<RushBuyEntity>() {
                        @Override
                        public void onkCache(RushBuyEntity object) {

                        }

                        @Override
                        public void onFailure(String strMsg) {
                            super.onFailure(strMsg);
                            Use.showToastShort(strMsg);
                        }

                        @Override
                        public void onkSuccess(RushBuyEntity object) {

                            if (object.isOk()) {
                                if (object.getData().isRush()) {
                                    // With the order flag set, SetData in state 3 shows "抢单成功",
                                    // unless the stored "orderfail" flag is still true from an
                                    // earlier attempt.
                                    orderscuccessdialog.dismiss();
                                    task.setHasOrder(true);
                                    task.setOrderState(true);
                                    order.setSelected(false);
                                    SetData(homeentity, false);
                                } else {
                                    order.setText("抢单失败");
                                    task.setOrderState(false);
                                    // Persisting the failure makes later SetData calls in state 3
                                    // keep "抢单失败" instead of falling back to "抢".
                                    ShpfUtil.setValue("orderfail", true);
                                    task.setHasOrder(true);
                                    order.setSelected(true);
                                    SetData(homeentity, false);
                                    tvview.setText("亲\n您来晚了,\n   已被抢光。");
                                    flag = 2;
                                    tvview.setBackgroundResource(R.drawable.btn_qiangguangle);
                                }
                            } else {
                                Use.showToastShort(object.getMsg());
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.left:
                // The left button toggles the drawer in live mode and closes the host activity in
                // history mode.
                if (!isFromHistory) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        mDrawerLayout.closeDrawers();
                    } else {
                        mDrawerLayout.openDrawer(Gravity.LEFT);
                    }
                } else {
                    mactivity.finish();
                }
                break;
            case R.id.btnright:
                startActivity(new Intent(mactivity, MyHistoryActivity.class));
                break;
            case R.id.share:
                // Sharing needs homeentity, so it waits until screenshots have loaded, which only
                // happens after homeentity is set.
                if (shotPics.size() > 0) {
                    share();
                }
                break;
            case R.id.order:
                setButton();
                break;
        }
    }

    private void share() {
        UIHelp.Share(homeentity.getProduct().getMovementId(), mactivity, 2);
    }

    /**
     * 图片适配器
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView,
                                  ViewGroup container) {
            // Tab views are inflated once and then reused through convertView.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.tab_guide, container,
                        false);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView,
                                   ViewGroup container) {
            // convertView is ignored and a new page is inflated on each call; the offscreen limit
            // of six keeps these calls rare.
            convertView = mInflater.inflate(R.layout.last_layout, null);
            ImageView imageview = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            View rightly = convertView.findViewById(R.id.rightly);
            imageLoader.displayImage(shotPics.get(position).getUrl(),
                    imageview, bigImageOptions);
            // The rightly view is shown only on the last page, which is the same page where Go
            // opens the detail screen.
            if (shotPics.size() - 1 == position) {
                rightly.setVisibility(View.VISIBLE);
            } else {
                if (rightly != null) {
                    rightly.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // The count follows shotPics, which is cleared and refilled before each adapter
            // attachment.
            return shotPics.size();
        }
    };
    /**
     * Shared by the live and history loaders, the pager adapter, the pager callbacks and the share
     * check; every load clears it first.
     */
    ArrayList<HomeEntity.ShotPic> shotPics = new ArrayList<HomeEntity.ShotPic>();
    private DisplayImageOptions bigImageOptions;

}
