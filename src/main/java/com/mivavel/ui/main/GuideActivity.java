/*
 * Guide pager that shows full-screen image pages and, when not opened from the main screen, ends
 * on a login page. That page shows a free-amount total fetched from the server and offers WeChat
 * authorization or phone login in LoginActivity. A successful ShareSDK authorization fills a User
 * from the platform data and posts it to the account login endpoint; a good reply saves the openid
 * and token, opens MainActivity and closes this guide. With the IsFromMain extra, only four image
 * pages are shown and the pager's Go callback closes the guide on the last one.
 */
package com.mivavel.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.dream.application.LModelManager;
import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.share.ICallback;
import com.dream.share.ISocialDefine;
import com.dream.share.User;
import com.dream.util.LDialog;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.igexin.sdk.PushManager;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.mivavel.R;
import com.mivavel.account.LoginActivity;
import com.mivavel.entity.AllfreeEntity;
import com.mivavel.entity.LoginEntity;
import com.mivavel.ui.view.NoSrollViewPager;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

	private NoSrollViewPager viewPager;

	private FixedIndicatorView indicator;

	private IndicatorViewPager indicatorViewPager;

	private int[] images;

	boolean IsFirst;
	String openid = "";
	private String token;
	private String userIcon;
	/**
	 * From the GoLogin extra; jumps straight to the login page and locks swiping.
	 */
	private boolean goLogin;

	/**
	 * From the IsFromMain extra; selects the image-only, four-page mode.
	 */
	private boolean isFromMain;

	private Dialog waitingDialog;

	/**
	 * ShareSDK authorization result; only the PlatformDb success and the failure branches act.
	 */
	ICallback<String> callback = new ICallback<String>() {

		@Override
		public void onSucceed(String result) {

		}

		@Override
		public void onFail(String error) {
			waitingDialog.dismiss();
			Use.showToastShort(error);

		}

		@Override
		public void onSucceed(PlatformDb db) {
			// Shown here and closed by request's success reply or by onFail.
			waitingDialog.show();
			openid = db.getUserId();
			token = db.getToken();
			userIcon = db.getUserIcon();
			User user = new User();
			user.setExtOpenid(openid);
			user.setOpenid(openid);
			// Ext type 1 marks this third-party login; phone login in LoginActivity sends 2.
			user.setExtType(1);
			user.setClientOS("Android");
			user.setAccess_token(token);
			// Appending an empty string turns a null value into the text "null" rather than
			// passing null.
			user.setHeadimgurl(userIcon + "");
			user.setAccess_token(db.getToken() + "");
			user.setNickName(db.getUserName() + "");
			// Only the gender value "1" maps to male; any other value, including null, maps to
			// female.
			if (db.getUserGender() != null && db.getUserGender().equals("1")) {
				user.setSex("男");
			} else {
				user.setSex("女");
			}
			String clientId = PushManager.getInstance().getClientid(mactivity);
			user.setClientID(clientId);
			request(user);

		}
	};

	/**
	 * Uses a fresh KHttp instance rather than the activity's khttp; on success it opens
	 * MainActivity, stores the login and finishes only this activity.
	 */
	protected void request(User result) {
		KHttp http = new KHttp();
		http.urlPostJSON(UrlKey.AccountLogin, result, LoginEntity.class,
				new KCallBack<LoginEntity>() {
					@Override
					public void onkCache(LoginEntity object) {

					}

					@Override
					public void onkSuccess(LoginEntity object) {
						waitingDialog.dismiss();
						if (object.isOk()) {
							LoginWrapper loginWrapper = new LoginWrapper();
							loginWrapper.setOpenid(object.getData().getOpenId());
							loginWrapper.setData(object.getData().getToken());

							startActivity(new Intent(GuideActivity.this,
									MainActivity.class));
							Use.showToastShort("登录成功");
							ShpfUtil.setObject("login", loginWrapper);
							finish();

						} else {
							Use.showToastShort(object.getMsg());
						}
					}
				});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	public void inItView() {
		mTitleBar.setVisibility(View.GONE);

		ShowContentView();
		// Initializes ShareSDK before the login page can call authorize.
		ShareSDK.initSDK(this);
		waitingDialog = LDialog.getWaitingDialog(this);
		isFromMain =  getIntent().getBooleanExtra("IsFromMain", false);
		viewPager = (NoSrollViewPager) findViewById(R.id.guide_viewPager);

		if (isFromMain) {
			images = new int[] {R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4};
			viewPager.setGoIntent(new NoSrollViewPager.GoIntent() {
				
				@Override
				public void Go() {
					// Closes the guide only when Go fires on the last image, index 3.
					if (viewPager.getCurrentItem() == images.length -1) {
						finish();
					}
				}
			});
		}else {
			// Five slots, but the last one is replaced by the login page, so its drawable is never
			// shown.
			images = new int[] {R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4,R.drawable.p1};
		}
		indicator = (FixedIndicatorView) findViewById(R.id.guide_indicator);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(adapter);
		// The indicator is still bound to the pager but hidden.
		indicator.setVisibility(View.GONE);
	}

	@Override
	public void inItData() {
		goLogin = getIntent().getBooleanExtra("GoLogin", false);
		if (goLogin) {
			// Relies on images having been filled in inItView; for the five-slot list this selects
			// index 4, the login page.
			viewPager.setCurrentItem(images.length -1);
			viewPager.setCanScroll(false);
		}
	}

	@Override
	public void Click(View v) {

	}

	private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.tab_guide, container, false);
			}

			// Hides the last tab, which belongs to the login page or the final image.
			if (position == images.length - 1) {
				convertView.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public View getViewForPage(int position, View convertView, ViewGroup container) {
			if (isFromMain) {
				convertView = new View(GuideActivity.this);
				convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				convertView.setBackgroundResource(images[position]);
			}else {
				if (position == images.length - 1) {
					// Inflated fresh each time the page is built, ignoring convertView, so every
					// build also starts a new free-amount request.
					convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.login, null);
					final TextView freeall = (TextView) convertView.findViewById(R.id.freeall);
					khttp.urlGet(UrlKey.v2HomeFree,AllfreeEntity.class, new KCallBack<AllfreeEntity>() {

						@Override
						public void onkCache(AllfreeEntity object) {
							
						}

						@Override
						public void onkSuccess(AllfreeEntity object) {
							// The cast drops any fraction, e.g. 1234.9 shows as "¥1234"; text of
							// exactly 12 characters gets size 26, longer text gets 24, and shorter
							// text keeps the layout size.
							freeall.setText("¥" + (int)object.getData().getAllFrees());
							if (freeall.getText().length() == 12) {
								freeall.setTextSize(26f);
								
							}else if(freeall.getText().length() >12){
								freeall.setTextSize(24f);
							}
						}
					});

					View login =  convertView.findViewById(R.id.login);
					View phonelogin =  convertView.findViewById(R.id.phonelogin);
					phonelogin.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Started for a result with request code 1.
							mactivity.startActivityForResult(new Intent(mactivity,LoginActivity.class), 1);
						}
					});
					login.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens WeChat authorization; the outcome arrives in callback.
							LModelManager.getInstance().getShareSDK().authorize(callback, GuideActivity.this, ISocialDefine.SHARETYPE_TENCENT_WEIXIN);
						}
					});
				}else {
					convertView = new View(GuideActivity.this);
					convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					convertView.setBackgroundResource(images[position]);
				}
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return images.length;
		}
	};

}
