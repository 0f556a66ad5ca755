/*
 * Shows a product detail screen whose three tabs, a picture list, a parameter page and a try-on
 * page with a video area and rows of people who tried the product, sit in a view pager linked to a
 * fixed indicator. The screen is fed from the launching Intent: a HomeEntity always, and a Task
 * unless it was opened from history. inItView must run before inItData, because inItData reads
 * homeentity and the order button. The order button's current label decides what a click does, and
 * event-bus posts and results from launched screens update the task and entity, which are passed
 * back through setResult.
 */
package com.mivavel.ui.activity.productor;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.BaseActivity;
import com.dream.customview.VideoView;
import com.dream.http.KCallBack;
import com.dream.listView.XListView;
import com.dream.util.LviewUtil;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.mivavel.R;
import com.mivavel.entity.HomeEntity;
import com.mivavel.entity.HomeTotalEntity;
import com.mivavel.entity.Task;
import com.mivavel.entity.TaskEntity;
import com.mivavel.myorder.DestineOrderActivity;
import com.mivavel.myorder.GrabSingActivity;
import com.mivavel.myorder.OrderButton;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.TimeTask;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.ui.view.NoSrollViewPager;
import com.mivavel.wrapperObj.TNoCartIdGoodsInfo;

import java.util.List;

/**
 * 产品信息类
 */
@Deprecated
public class ProductorDetailActivity extends BaseActivity {
    private FixedIndicatorView indicator;
    private NoSrollViewPager viewPager;
    private LayoutInflater mInflater;
    /**
     * Page layouts by tab index, matching titles; getCount returns layouts.length, so both arrays
     * must stay the same length.
     */
    private int[] layouts = {R.layout.listviewdemo, R.layout.detail2, R.layout.detail3};
    private String titles[] = {"宝贝详情", "产品参数", "小编试穿"};
    private IndicatorViewPager indicatorViewPager;
    private DisplayImageOptions CircleOptions;
    private VideoView videoView;
    /**
     * While true, finish hides the video and restores the bars instead of closing the screen.
     */
    private boolean IsPlay;
    private View videoly;
    private View bottomly;

    public static void launch(Context context) {
    }

    /**
     * Tab views reuse convertView and only change the title text. Page position 2 stores its views
     * in activity fields that setTopData, the video listeners and the page-change listener read
     * later.
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.tab_product, container, false);
            }
            TextView tittle = (TextView) convertView.findViewById(R.id.tittle);
            tittle.setText(titles[position]);
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Inflated with a null parent, so the XML layout parameters of the page's root
                // view are not applied.
                convertView = mInflater.inflate(layouts[position], null);
            }
            switch (position) {
                case 0:
                    // The root of the first page layout must itself be an XListView for this cast
                    // to succeed.
                    SetLayout((XListView) convertView);
                    break;
                case 1:

                    break;
                case 2:


                    LinearLayout linearly = (LinearLayout) convertView.findViewById(R.id.linly);
                    // These fields must be assigned before setTopData is called for the first
                    // try-on entry below.
                    name = (TextView) convertView.findViewById(R.id.name);
                    height = (TextView) convertView.findViewById(R.id.height);
                    heavy = (TextView) convertView.findViewById(R.id.heavy);
                    whl = (TextView) convertView.findViewById(R.id.whl);
                    sizes = (TextView) convertView.findViewById(R.id.size);
                    ImageView imageicon = (ImageView) convertView.findViewById(R.id.imageicon);
                    imageplay = (ImageView) convertView.findViewById(R.id.imageplay);

                    videoView = (VideoView) convertView.findViewById(R.id.videoview);
                    videoly = convertView.findViewById(R.id.videoly);


                    videoplay = (ImageView) convertView.findViewById(R.id.videoplay);
                    final ImageView videochange = (ImageView) convertView.findViewById(R.id.videochange);
                    // A tap on the video area toggles the two controls; showing them also
                    // schedules hiding them 2000 ms later, and that pending hide still runs even
                    // if a second tap has already hidden them.
                    videoly.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (videoplay.isShown()) {
                                videoplay.setVisibility(View.GONE);
                                videochange.setVisibility(View.GONE);
                            } else {
                                videoplay.setVisibility(View.VISIBLE);
                                videochange.setVisibility(View.VISIBLE);

                                videoplay.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoplay.setVisibility(View.GONE);
                                        videochange.setVisibility(View.GONE);
                                    }
                                }, 2000);

                            }
                        }
                    });

                    // The play and change buttons both clear IsPlay, bring back the bottom bar,
                    // indicator and title bar, stop playback and hide the video area.
                    videoplay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IsPlay = false;

                            bottomly.setVisibility(View.VISIBLE);
                            indicator.setVisibility(View.VISIBLE);
                            mTitleBar.setVisibility(View.VISIBLE);
                            mTitleBar.setVisibility(View.VISIBLE);
                            videoView.stopPlayback();
                            videoly.setVisibility(View.GONE);

                        }
                    });
                    videochange.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IsPlay = false;
                            bottomly.setVisibility(View.VISIBLE);
                            indicator.setVisibility(View.VISIBLE);
                            mTitleBar.setVisibility(View.VISIBLE);
                            videoView.stopPlayback();
                            videoly.setVisibility(View.GONE);

                        }
                    });
                    setVideoView(videoView);
                    // Entry 0 is taken as the video entry: it fills the top text and the video
                    // snapshot and gets no row. Each later entry adds one 70 dp row, so a list of
                    // 4 yields the top block plus 3 rows. An empty list leaves the top block
                    // unfilled.
                    List<HomeEntity.DetailShow> detailShowList = homeentity.getDetailShowList();
                    for (int i = 0; i < detailShowList.size(); i++) {
                        View item = mInflater.inflate(R.layout.detail3item, null);
                        HomeEntity.DetailShow detailShow = detailShowList.get(i);
                        if (i == 0) {
                            //第一个一般是视频
                            mdetailShow = detailShow;
                            setTopData();
                            imageLoader.displayImage(detailShow.getVideoShot(),
                                    imageicon, normalOptions);
                        }
                        ImageView imageView = (ImageView) item.findViewById(R.id.headview);
                        TextView people = (TextView) item.findViewById(R.id.people);
                        TextView detail = (TextView) item.findViewById(R.id.detail);
                        TextView size = (TextView) item.findViewById(R.id.size);
                        if (i != 0) {
                            imageLoader.displayImage(detailShow.getHeadUrl(), imageView,
                                    CircleOptions);
                            people.setText(detailShow.getName() + ": 身高" + detailShow.getStature() + ",体重" + detailShow.getWeight() + "kg");
                            size.setText(detailShow.getProductSize());
                            detail.setText(detailShow.getDescription());
                            // Fixed height of 70 dp converted to pixels, with weight 1 in the
                            // vertical container.
                            linearly.addView(item, new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LviewUtil.dip2px(70), 1));
                        }
                    }
                    break;

            }

            return convertView;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }
    };


    protected void share() {
        // Shares by the product's movement id with a type argument of 2.
        UIHelp.Share(homeentity.getProduct().getMovementId(), mactivity, 2);
    }

    private TextView name, height, heavy, whl, sizes;
    private ImageView imageplay, videoplay;
    private DisplayImageOptions normalOptions;
    Button order;
    private HomeEntity.DetailShow mdetailShow;
    private OrderButton orderButton;
    /**
     * Registered in inItView and unregistered in onDestroy so onEventMainThread receives posts
     * only while the screen exists.
     */
    EventBus eventBus = EventBus.getDefault();
    private HomeEntity homeentity;
    /**
     * Stays -1 when the history Intent carries no "id" extra.
     */
    private int productorid;
    private boolean isFromHistory;

    @Override
    public int getLayoutId() {
        return R.layout.productor_detail;
    }

    @Override
    public void inItView() {
        eventBus.register(this);
        homeentity = (HomeEntity) getIntent().getSerializableExtra("homeentity");
        order = (Button) findViewById(R.id.order);
        normalOptions = LviewUtil.getNormalImageOptions();
        isFromHistory = getIntent().getBooleanExtra("isFromHistory", false);
        // From history only the product id is kept, for GrabSingActivity. task then stays null
        // unless getData later fills it, so the order labels that check task do nothing.
        if (isFromHistory) {

            productorid = getIntent().getIntExtra("id", -1);
        } else {
            task = (Task) getIntent().getSerializableExtra("task");
            orderButton = new OrderButton(mactivity);
        }
        normalOptions = LviewUtil.getNormalImageOptions();
        CircleOptions = LviewUtil.getCircleOptions();
        bottomly = findViewById(R.id.bottomly);
        View share = findViewById(R.id.share);
        share.setOnClickListener(this);
    }

    @Override
    public void inItData() {
        // Throws if the Intent carried no homeentity. With volume 12 the title reads "天天免单#第12期#".
        mTitleBar.setTitle("天天免单#"
                + "第" + homeentity.getProduct().getVolume() + "期#");
        mTitleBar.setRightText("品牌介绍");
        mTitleBar.setRightTextClickListener(this);
        order.setOnClickListener(this);
        // Outside the history path the button keeps the label from the layout, which Click
        // compares against.
        if (isFromHistory) {
            order.setText("查看成功免单的人");
        }

        mInflater = LayoutInflater.from(this);
        viewPager = (NoSrollViewPager) findViewById(R.id.guide_viewPager);
        indicator = (FixedIndicatorView) findViewById(R.id.guide_indicator);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(adapter);
        // 设置viewPager保留界面不重新加载的页面数量
        viewPager.setOffscreenPageLimit(3);
        indicatorViewPager.setPagePrepareNumber(3);
        // Leaving the try-on tab stops playback and hides the video area. The guard returns early
        // while that page has not yet bound its views or first entry.
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {

            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                if (currentItem != 2) {
                    if (videoly == null || mdetailShow == null) {
                        return;
                    }
                    videoView.stopPlayback();
                    videoly.setVisibility(View.GONE);

                }

            }
        });

        ShowContentView();
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.right:
                startActivity(new Intent(this, BrandIntroductionActivity.class));
                break;
            case R.id.share:
                share();
                break;
            case R.id.order://订单按钮点击
                // Click matches the exact label text. The labels are distinct, so at most one
                // branch runs, and each branch needing a task does nothing when task is null.
                String str = order.getText().toString();
                if (str.equals("我要免单")) {
                    if (task != null) {//不为空而不是能不能抢
                        // The shared-preferences flag is written before finishing, so whatever
                        // reads it after this screen closes sees it set.
                        ShpfUtil.setValue("fromeProductordetail", true);
                        finish();
                    }
                }
                if (str.equals("查看成功免单的人")) {
                    Intent intent = new Intent(mactivity, GrabSingActivity.class);
                    intent.putExtra("id", productorid);
                    // Request code 3; the outcome comes back through onActivityResult.
                    mactivity.startActivityForResult(intent, 3);
                }
                if (str.equals("我要预定")) {
                    if (task != null) {//不为空而不是能不能抢
                        ShpfUtil.setValue("fromeProductordetail", true);
                        finish();//预定同理
                    }
                }
                if (str.equals("预定才能抢") && task != null) {
                    // The selected state is set only by the orderfail result, so the toast appears
                    // only after a failed grab.
                    if (order.isSelected()) {
                        Use.showToastShort("您未获得免单资格");
                    }
                }

                if (str.equals("抢") && task != null) {
                    ShpfUtil.setValue("fromeProductordetail", true);
                    finish();//抢的时候同理
                }
                break;
            default:
                break;
        }

    }

    private TimeTask timeTask;

    /**
     * 网络请求回来的预计抢开始时间
     *
     * @param totalEntity
     */
    public void onEventMainThread(HomeTotalEntity totalEntity) {
        // Screens opened from history ignore live state updates.
        if (isFromHistory) {
            return;
        }
        if (totalEntity != null && homeentity != null) {
            // If the posted state differs from the local one, for example local 1 and posted 2,
            // the data is refetched and the fields are not copied. Only matching states copy now
            // and rush time.
            if (homeentity.getState() != totalEntity.getState()) {
                getData();
                return;
            }
        }
        if (totalEntity != null && homeentity != null) {
            homeentity.setState(totalEntity.getState());
            homeentity.setNow(totalEntity.getNow());
            homeentity.setRushTime(totalEntity.getRushTime());//更新数据
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Fetches the home entity, and only after that succeeds fetches the task, replacing both
     * fields. Cache callbacks are ignored, and nothing here redraws the screen.
     */
    private void getData() {
        khttp.urlGet(UrlKey.Home, HomeEntity.class, new KCallBack<HomeEntity>() {

            @Override
            public void onkCache(HomeEntity object) {

            }

            @Override
            public void onkSuccess(HomeEntity data) {
                homeentity = data;
                khttp.urlGet(UrlKey.Task, TaskEntity.class, new KCallBack<TaskEntity>() {

                    @Override
                    public void onkCache(TaskEntity object) {

                    }

                    @Override
                    public void onkSuccess(TaskEntity object) {
                        task = object.getData();
                    }
                });

            }
        });
    }

    private Task task;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // One result Intent is shared by all branches, and each matching branch sets it as the
        // result.
        Intent intent = new Intent();
        // Result 1 means the grab succeeded. It marks the task won, returns it and offers an order
        // dialog whose choice opens DestineOrderActivity with request code 1. task must be
        // non-null here.
        if (resultCode == 1) {
            task.setTaskState(true);
            // 抢单成功
            intent.putExtra("task", task);
            intent.putExtra("homeentity", homeentity);
            setResult(ResultCode.task, intent);


            UIHelp.ShowFreeDialogPicker(mactivity, null, null, new UIHelp.Orderlistener() {
                @Override
                public void Click(TNoCartIdGoodsInfo orderEntity) {
                    Intent intent = new Intent(mactivity, DestineOrderActivity.class);
                    intent.putExtra("orderEntity", orderEntity);
                    startActivityForResult(intent, 1);
                }
            });
        }
        // A failed grab relabels the button "预定才能抢", selects it and reports the task as not
        // won.
        if (resultCode == ResultCode.orderfail) {
            order.setSelected(true);
            order.setText("预定才能抢");
            task.setTaskState(false);
            intent.putExtra("task", task);
            intent.putExtra("homeentity", homeentity);
            setResult(ResultCode.task, intent);
        }
        if (resultCode == ResultCode.ordersuccess) {
            //预定成功
            homeentity.setState(2);
            homeentity.setPreOrders(homeentity.getPreOrders() + 1);
            task.setTaskState(true);
            task.setPreOrderState(true);
            intent.putExtra("task", task);
            intent.putExtra("homeentity", homeentity);
            setResult(ResultCode.task, intent);

        }


    }

    protected void SetLayout(XListView detai1) {
        // The picture list is display only: pull-to-refresh is turned off and no dividers are
        // drawn.
        List<HomeEntity.ShotPic> detailPicList = homeentity.getDetailPicList();
        detai1.setDivider(null);
        detai1.setPullRefreshEnable(false);
        PicAdapter adapter = new PicAdapter(detai1, detailPicList);
        detai1.setAdapter(adapter);
    }

    @Override
    public void finish() {
        // With a video playing, a back press or any finish call only closes the video, and a
        // second call closes the screen.
        if (!IsPlay) {
            super.finish();
        } else {
            videoView.stopPlayback();
            bottomly.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.VISIBLE);
            videoly.setVisibility(View.GONE);
            IsPlay = false;

        }

    }

    /**
     * Requires the try-on views and mdetailShow to be set. The empty-string prefix turns a null
     * name into the text "null".
     */
    protected void setTopData() {
        name.setText("" + mdetailShow.getName());
        height.setText("身高：" + mdetailShow.getStature());
        heavy.setText("体重：" + mdetailShow.getWeight());
        whl.setText("三围：" + mdetailShow.getBust() + " "
                + mdetailShow.getWaistline() + " "
                + mdetailShow.getHipline());
        sizes.setText("试穿" + mdetailShow.getProductSize() + "码");
    }

    protected void setVideoView(final VideoView videoView) {
        imageplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });


        // On completion the VideoView itself is hidden and IsPlay is cleared, but the surrounding
        // video area and bars are left unchanged.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // 设置完成监听器
            public void onCompletion(MediaPlayer mp) {

                videoView.stopPlayback();
                IsPlay = false;
                videoView.setVisibility(View.GONE);

            }
        });

    }

    //setVideoScale(1)videoview显示大窗口
    // setVideoScale(2)videoview显示小窗口
    private void setVideoScale(int flag) {

        videoView.getLayoutParams();
        // 屏幕的宽和高动态获取，不用每次都在布局里面写固定值。
        if (flag == 1)

        {
            // Flag 1 sizes the video to the full screen and sets the window fullscreen. Flag
            // values other than 1 and 2 change nothing.
            videoView.setVideoScale(LviewUtil.getwidth(), LviewUtil.getheight());// 1代表充满全屏，2按视频资源大小显示
            getWindow().addFlags(

                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else if (flag == 2)

        {

            int videoWidth = videoView.getVideoWidth();

            int videoHeight = videoView.getVideoHeight();

            int mWidth = LviewUtil.getwidth();

            // The available height is 25 pixels less than the screen height.
            int mHeight = LviewUtil.getheight() - 25;

            if (videoWidth > 0 && videoHeight > 0) {

                // Fits the video inside the available area while keeping its aspect ratio,
                // comparing cross products to avoid division. A 1920x1080 video on a 1080-wide
                // area with height 1895 gives 1920*1895 > 1080*1080, so the height becomes
                // 1080*1080/1920 = 607. When the video size is still unknown (0), the full area is
                // used.
                if (videoWidth * mHeight > mWidth * videoHeight) {

                    mHeight = mWidth * videoHeight / videoWidth;

                } else if (videoWidth * mHeight < mWidth * videoHeight) {

                    mWidth = mHeight * videoWidth / videoHeight;

                }

            }

            videoView.setVideoScale(mWidth, mHeight);// 1代表充满全屏，2按视频资源大小显示
            getWindow().clearFlags(

                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


}
