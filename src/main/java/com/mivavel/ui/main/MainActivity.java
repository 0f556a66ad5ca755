/*
 * Main screen: a left navigation drawer around a web content fragment. inItView binds the drawer
 * views and click listeners, then initDrawLayout installs the fragment and, unless the activity
 * was opened with the IsFromHistory extra, registers for EventBus events and schedules an update
 * check. inItData then loads user data after a short delay. Login state is held in loginWrapper,
 * read from ShpfUtil and refreshed on GoMain events, and every drawer item checks it before
 * opening its screen. Fragments keep home data, content height, a flag and a ready state on this
 * activity through the query and on* callbacks, which only store or return fields.
 */
package com.mivavel.ui.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.dream.application.AppUpdate;
import com.dream.application.LModelManager;
import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.wrapper.LoginOutWrapper;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.LappUtil;
import com.dream.util.LstrUtil;
import com.dream.util.LviewUtil;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivavel.R;
import com.mivavel.StaticData.StaticFunction;
import com.mivavel.entity.AccountManageEntity;
import com.mivavel.entity.homeen.HomeProductDataEn;
import com.mivavel.myorder.MyHistoryActivity;
import com.mivavel.ui.activity.MyCoupons.MyCouponsActivity;
import com.mivavel.ui.activity.News.NewsActivity;
import com.mivavel.ui.activity.Order.MyOrderActivity;
import com.mivavel.ui.activity.Order.ShopCartActivity;
import com.mivavel.ui.activity.attent.AttentActivity;
import com.mivavel.ui.activity.mine.MineActivity;
import com.mivavel.ui.activity.mine.MyWalletActivity;
import com.mivavel.ui.activity.mine.SettingActivity;
import com.mivavel.ui.fragment.MainContentFragment;
import com.mivavel.ui.fragment.MainWebFragment;
import com.mivavel.ui.fragment.OrderService;
import com.mivavel.ui.fragment.mainsub.MainContentBrandFg;
import com.mivavel.wrapperObj.APPUpdataEntity;
import com.mivavel.wrapperObj.GoMain;
import com.mivavel.wrapperObj.ManageEntity;
import com.mivavel.wrapperObj.MsgCountEntity;
import com.mivavel.wrapperObj.NewsNum;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the fragment callback interfaces so that fragments can store values on the activity
 * and read them back later through the query methods.
 */
public class MainActivity extends BaseActivity implements MainContentBrandFg.MainContentBrandFgInteface,
        MainContentFragment.MainContentFragmentInteface, MainWebFragment.MainContentFragmentInteface {
    private FragmentTransaction ft;
    private DrawerLayout mDrawerLayout;
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    HomeProductDataEn mHomeProductDataEn;
    int mContentHeight;
    private ImageView head_view;
    int tag;
    private TextView tv_nickname;
    private TextView mLeftLevelTextView;
    private TextView tv_mycoupons;
    private TextView tv_news_num;
    private RelativeLayout rl_news;
    int positions = 0;
    /**
     * True when started with the IsFromHistory extra; the drawer is then locked closed, EventBus
     * is not used, no update check runs and back leaves at once.
     */
    private boolean isFromHistory;
    private boolean isFirstInto = true;
    /**
     * Set by the first back press; a second press while it is still true leaves the activity.
     */
    private boolean clickFirst = false;
    /**
     * Never set back to true, so a logout event is acted on at most once per activity instance.
     */
    private boolean loginoutFirst = true;
    AccountManageEntity accountManage;
    private DisplayImageOptions circleOptions;
    private MainWebFragment mainWebFragment = new MainWebFragment();
    /**
     * Non-null means logged in; read from the stored "login" object in inItView and again on each
     * GoMain event.
     */
    private LoginWrapper loginWrapper;
    private TextView privilege;
    private int MsgNum = 0;
    private MsgCountEntity.MsgObj msgObj = new MsgCountEntity.MsgObj();
    private boolean updatePending = false;
    private View myorderly;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Keeps the latest account entity posted on EventBus, including the one this activity reposts
     * after a bindphone result.
     */
    public void onEventMainThread(AccountManageEntity accountManage) {
        this.accountManage = accountManage;
    }

    public void onEventMainThread(NewsNum newsNum) {
        setTvNewsNum(newsNum.getNewsNum());
    }


    /**
     * Re-reads the stored login object so loginWrapper matches what was last saved, then reloads
     * user data through loginData.
     */
    public void onEventMainThread(GoMain goMain) {
        loginWrapper = (LoginWrapper) ShpfUtil.getObject("login");
        loginData();
    }

    public void onEventMainThread(LoginOutWrapper entityWrapper) {
        // Only events whose isLoginout is true act; the drawer is closed first, then LoginOut
        // clears stored login and opens LoginActivity.
        if (entityWrapper.isLoginout()) {
            if (loginoutFirst) {
                loginoutFirst = false;
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
                    mDrawerLayout.closeDrawers();
                LoginOut();
            }
        }
    }

    @Override

    public void onBackPressed() {
        // From history, back always leaves; otherwise an open drawer is closed first, and leaving
        // needs two presses within about three seconds.
        if (!isFromHistory) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawers();
            } else {
                if (!clickFirst) {
                    Use.showToastShort("再一次退出天天免单", mactivity);
                    clickFirst = true;
                } else {
                    super.onBackPressed();
                }
                // Posted on every press with the drawer closed, so clickFirst clears three seconds
                // later; e.g. a press at 0 s shows the toast, a press at 2 s leaves, but a press
                // at 4 s shows the toast again.
                tv_nickname.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickFirst = false;
                    }
                }, 3000);
            }
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors initDrawLayout, which registers with EventBus only when not from history.
        if (!isFromHistory) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void inItView() {
        ShowContentView();
        setNetWorkCheck(true);
        mTitleBar.setVisibility(View.GONE);
        // Must be read before initDrawLayout below, which branches on it.
        isFromHistory = getIntent().getBooleanExtra("IsFromHistory", false);
        findViewById(R.id.mine);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        mLeftLevelTextView = (TextView) findViewById(R.id.left_level);
        tv_mycoupons = (TextView) findViewById(R.id.tv_mycoupons);
        tv_news_num = (TextView) findViewById(R.id.tv_news_num);
        rl_news = (RelativeLayout) findViewById(R.id.rl_news);
        privilege = (TextView) findViewById(R.id.privilege);
        View myguidely = findViewById(R.id.myguidely);
        View settingly = findViewById(R.id.settingly);
        View shareView = findViewById(R.id.main_share);
        View go_shopcart = findViewById(R.id.go_shopcart);
        View leftside_image = findViewById(R.id.leftside_image);
        head_view = (ImageView) findViewById(R.id.head_view);
        head_view.setOnClickListener(this);
        myorderly = findViewById(R.id.myorderly);
        // An intent Type of "3" runs LoginOut at once, before the stored login is read.
        if ("3".equals(getIntent().getStringExtra("Type"))) {
            LoginOut();
        }
        loginWrapper = (LoginWrapper) ShpfUtil.getObject("login");
        settingly.setOnClickListener(this);
        shareView.setOnClickListener(this);
        go_shopcart.setOnClickListener(this);
        tv_mycoupons.setOnClickListener(this);
        rl_news.setOnClickListener(this);
        myguidely.setOnClickListener(this);
        myorderly.setOnClickListener(this);
        leftside_image.setOnClickListener(this);
        findViewById(R.id.attent_rl).setOnClickListener(this);
        findViewById(R.id.myhistoryly).setOnClickListener(this);
        findViewById(R.id.mywalletly).setOnClickListener(this);
        // mDrawerLayout and myorderly are both assigned before initDrawLayout, which uses them.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        initDrawLayout();
    }

    private void loginData() {
        // Waits 300 ms, then reads loginWrapper at run time: when logged in it fetches the message
        // count and account data, otherwise it shows fixed placeholder text as the nickname.
        tv_nickname.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loginWrapper != null) {
                    getMessageNum();
                    getAccountManage();
                } else {
                    tv_nickname.setText("我");
                }
            }
        }, 300);
    }

    private void initDrawLayout() {
        // The content area always shows mainWebFragment, whether or not the activity came from
        // history.
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, mainWebFragment);
        ft.commit();
        if (!isFromHistory) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            EventBus.getDefault().register(this);
            if (isFirstInto) {
                // The update check runs three seconds after setup, and only while isFirstInto is
                // still true.
                myorderly.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CheckUpdate();
                        isFirstInto = false;
                    }
                }, 3000);
            }
        } else {
            // From history the drawer cannot be opened by swipe.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

    }

    private void getMessageNum() {
        KHttp kHttp = new KHttp(false);
        // Cached responses are ignored; only a live success updates the badge.
        kHttp.urlGet(UrlKey.UserMsgStatInfo, MsgCountEntity.class,
                new KCallBack<MsgCountEntity>() {
                    @Override
                    public void onkCache(MsgCountEntity object) {
                    }

                    @Override
                    public void onkSuccess(MsgCountEntity object) {
                        if (object.getCode() == 0) {
                            msgObj = object.getData();
                            // The badge shows the sum of both message counts, e.g. 2 social plus 3
                            // system messages gives 5; a nonzero code shows the server message
                            // instead.
                            setTvNewsNum(msgObj.getSnsMsgCount() + msgObj.getSysMsgCount());
                        } else {
                            Use.showToastLong(object.getMsg());
                        }
                    }
                });
    }

    /**
     * Any count above zero shows the badge with that number; zero or less hides it.
     */
    private void setTvNewsNum(int num) {
        MsgNum = num;
        if (MsgNum > 0) {
            tv_news_num.setVisibility(View.VISIBLE);
            tv_news_num.setText("" + MsgNum);
        } else {
            tv_news_num.setVisibility(View.GONE);
        }
    }

    private void LoginOut() {
        // Stops the order service and removes the stored "login" and "userInfo" objects, so later
        // reads of them find nothing.
        LappUtil.stopRunningService(mactivity, OrderService.class.getName());
        ShpfUtil.remove("login");
        ShpfUtil.remove("userInfo");
        Intent intent = new Intent(mactivity, LoginActivity.class);
        intent.putExtra("GoLogin", true);
        startActivity(intent);
        // LoginActivity is started before finishAll is called on LModelManager.
        LModelManager.getInstance().finishAll();
    }

    private void CheckUpdate() {
        int versionCode = LappUtil.getAppCode();
        JSONObject js = new JSONObject();
        // The request carries this build's version code and channel name as one JSON object under
        // the "json" parameter of the inherited khttp request.
        String channelName = StaticFunction.getChannelCode(this);
        try {
            js.put("verBuildNo", versionCode);
            js.put("channelName", channelName);
        } catch (JSONException e) {
            // A JSON error is only logged; the request is still sent with whatever fields were
            // put.
            e.printStackTrace();
        }
        kparams.put("json", js);
        khttp.urlGet(UrlKey.Update, kparams,
                APPUpdataEntity.class, new KCallBack<APPUpdataEntity>() {
                    @Override
                    public void onkCache(APPUpdataEntity object) {

                    }

                    @Override
                    public void onkSuccess(final APPUpdataEntity object) {

                        // Only a code of 0 with forceUpdate true shows the dialog; other replies
                        // do nothing.
                        if (object.getCode() == 0) {
                            if (object.getData().getForceUpdate()) {
                                updatePending = true;
                                UIHelp.ShowupBtn(mactivity, 0, "亲,现在有版本，是否更新?", "", "确定", new UIHelp.Orderclicklistener() {
                                    @Override
                                    public void Click() {
                                        AppUpdate up = new AppUpdate(mactivity);
                                        // Confirming downloads the returned update URL into a
                                        // fixed apk file name through AppUpdate.
                                        up.Download(object.getData().getUpdateUrl(), "DayDayFreeFree.apk");
                                        updatePending = false;
                                    }
                                });
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch goes on resultCode, not requestCode, and each case is tested separately. A new
        // avatar URL updates the stored account, if any, and is shown in the circular style.
        if (resultCode == ResultCode.head && data != null) {
            String headerurl = data.getStringExtra("headerurl");
            if (accountManage != null)
                accountManage.setHeadimgurl(headerurl);
            imageLoader.displayImage(headerurl, head_view, circleOptions);
        }
        if (resultCode == ResultCode.OrderIndex) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
                mDrawerLayout.closeDrawers();

        }
        // An empty nickname leaves the current text in place.
        if (resultCode == ResultCode.re_nickname && data != null) {
            String nickname = data.getStringExtra("nickname");
            if (!LstrUtil.isEmpty(nickname))
                tv_nickname.setText(nickname);
        }
        // Marks the phone as bound and reposts the account on EventBus so subscribers, this
        // activity included, receive the updated entity.
        if (resultCode == ResultCode.bindphone && accountManage != null) {
            accountManage.setBindPhone(true);
            EventBus.getDefault().post(accountManage);
        }

    }

    @Override
    public void inItData() {
        // The gotop extra makes the web fragment scroll to its top.
        if (getIntent().getBooleanExtra("gotop", false)) {
            mainWebFragment.goTop();
        }
        firstInitData = false;
        // circleOptions is set here, before the delayed loginData task can display the avatar with
        // it.
        circleOptions = LviewUtil.getCircleOptions();
        loginData();
    }


    private void getAccountManage() {
        KHttp http = new KHttp(false);
        http.urlGet(UrlKey.AccountManage, ManageEntity.class,
                new KCallBack<ManageEntity>() {
                    @Override
                    public void onkCache(ManageEntity object) {
                    }

                    @Override
                    public void onkSuccess(ManageEntity object) {
                        // Only a code of 0 applies the account data; otherwise the drawer keeps
                        // what it shows.
                        if (object.getCode() == 0)
                            setMineData(object.getData());
                    }
                });
    }

    protected void setMineData(AccountManageEntity object) {
        accountManage = object;
        // A null avatar URL skips both the shared MyApplication.userHeadUrl and the image load.
        if (accountManage.getHeadimgurl() != null) {
            MyApplication.userHeadUrl = accountManage.getHeadimgurl();
            imageLoader.displayImage(object.getHeadimgurl(), head_view, circleOptions);
        }
        if (!LstrUtil.isEmpty(object.getNickName())) {
            tv_nickname.setText(object.getNickName());
        }
        // The level is always shown with a prefix, e.g. level 3 gives "Lv.3".
        mLeftLevelTextView.setText("Lv." + object.getUserLevel());
    }


    @Override
    public void Click(View v) {
        // Every click closes the drawer first, then each item opens its screen only when logged in
        // and LoginActivity otherwise.
        mDrawerLayout.closeDrawers();
        switch (v.getId()) {
            case R.id.head_view:
                if (loginWrapper != null) {
                    tag = ResultCode.head;
                    Intent intent = new Intent(mactivity, MineActivity.class);
                    // Started for a result so the avatar change comes back through
                    // onActivityResult under ResultCode.head.
                    startActivityForResult(intent, ResultCode.head);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.myorderly:
                if (loginWrapper != null) {
                    Intent intent = new Intent(mactivity, MyOrderActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.myhistoryly:
                if (loginWrapper != null) {
                    startActivity(new Intent(mactivity, MyHistoryActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.myguidely:
                if (loginWrapper != null) {
                    Intent intent = new Intent(mactivity, GuideActivity.class);
                    intent.putExtra("IsFromMain", true);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.settingly:
                if (loginWrapper != null) {
                    Intent intent = new Intent(mactivity, SettingActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.mywalletly:
                if (loginWrapper != null) {
                    startActivity(new Intent(this, MyWalletActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.rl_news:
                if (loginWrapper != null) {
                    Intent intent = new Intent(mactivity, NewsActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_mycoupons:
                if (loginWrapper != null) {
                    startActivity(new Intent(this, MyCouponsActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.attent_rl:
                if (loginWrapper != null) {
                    toAttent();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.go_shopcart:
                if (loginWrapper != null) {
                    startActivity(new Intent(mactivity, ShopCartActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.main_share:
                if (loginWrapper != null) {
                    startActivity(new Intent(this, InviteFriendsWebViewActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    private void toAttent() {
        Intent intent = new Intent();
        intent.setClass(this, AttentActivity.class);
        startActivity(intent);
    }


    /**
     * The following callbacks only store or return fields; until a fragment sets them, the data
     * and account are null, the height and flag are 0 and the ready state is false.
     */
    @Override
    public HomeProductDataEn queryData() {
        return mHomeProductDataEn;
    }

    @Override
    public int queryContentHeight() {
        return mContentHeight;
    }

    @Override
    public boolean queryIsReady() {
        return mIsReady;
    }

    @Override
    public int queryAFlag() {
        return mFlag;
    }

    @Override
    public void setAFlag(int flag) {
        mFlag = flag;
    }

    @Override
    public void onIsReadyStatusChange(boolean isReady) {
        mIsReady = isReady;
    }

    @Override
    public AccountManageEntity queryAccountManageEn() {
        return accountManage;
    }

    @Override
    public void onUpdateHomeProductDataEn(HomeProductDataEn en) {
        mHomeProductDataEn = en;
    }

    @Override
    public void onCalculateContentHeight(int height) {
        mContentHeight = height;
    }

    @Override
    public void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public AccountManageEntity getAccount() {
        return accountManage;
    }

    private int mFlag;

    private boolean firstInitData = true;

    boolean isTestMode = true;

    boolean mIsReady = false;
}
