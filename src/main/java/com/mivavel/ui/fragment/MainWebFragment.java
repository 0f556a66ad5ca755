/*
 * Shows the app's home page in a WebView and links it to native shopping, sharing and shake
 * screens. Page script calls into JsObject, registered as "jsObj", and native code calls back
 * through androidData functions via loadUrl("javascript:..."). The bridge methods write the shared
 * fields (freeSaleId, productId, timeProductId and the two JSONObject property holders). The
 * asynchronous HTTP callbacks in getState, share_friend, selectColorSize and timeBuy read those
 * fields later, so each flow depends on a bridge call having stored them first. Login state is a
 * stored LoginWrapper, re-read at start and on GoMain events. Once the page reports it is shown,
 * GPS is checked and a single location fix is geocoded and saved.
 */
package com.mivavel.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.BaseFragment;
import com.dream.base.ShpfKey;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.share.ShareSDKProvider;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.entity.AccountManageEntity;
import com.mivavel.ui.activity.Order.SureFreeOrderActivity;
import com.mivavel.ui.activity.Order.SureOrderActivity;
import com.mivavel.ui.main.LoginActivity;
import com.mivavel.ui.main.ShakeWebActivity;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.weigt.JsHtml;
import com.mivavel.wrapperObj.CartNoIdEntity;
import com.mivavel.wrapperObj.FreeCSEntity;
import com.mivavel.wrapperObj.GoMain;
import com.mivavel.wrapperObj.GoMainTime;
import com.mivavel.wrapperObj.ProductStockEntity;
import com.mivavel.wrapperObj.ReturnEntity;
import com.mivavel.wrapperObj.ShakeCountEntity;
import com.mivavel.wrapperObj.ShakeNumEvent;
import com.mivavel.wrapperObj.TCartGoodsInfo;
import com.mivavel.wrapperObj.TNoCartIdGoodsInfo;
import com.mivavel.wrapperObj.TOrderGoodsInfo;
import com.mivavel.wrapperObj.TaskEntity;
import com.mivavel.wrapperObj.TimeBuyCartIdEntity;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainWebFragment extends BaseFragment {
	private WebView webView = null;
	/**
	 * One bridge instance serves both directions: page script calls it, and native code calls
	 * clickOnAndroid on it after a load finishes or on a GoMain event.
	 */
	private JsObject jso = new JsObject();
	/**
	 * Sent as "type" to Home_Free and passed to the picker dialog, so the free pre-order flow (1)
	 * and the timed-purchase flow (2) share one endpoint and one dialog.
	 */
	private int free_type = 1;
	private int timebuy_type = 2;
	private String url = UrlKey.HomeUrl;
	MainContentFragmentInteface mDelegate;
	/**
	 * Debounce flag for shareTask and snapUp: the first call sets it and a delayed task clears it
	 * TIMEOUT ms later. Calls arriving within those 2000 ms are ignored.
	 */
	private Boolean timeOut = false;
	private int TIMEOUT = 2000;
	/**
	 * Product fields saved by shareTask and read later by selectColorSize once the Task request
	 * returns.
	 */
	private JSONObject getProductProperty = new JSONObject();
	/**
	 * Purchase fields saved by snapUp and read both there and in timeBuy's callback; a later
	 * snapUp overwrites them key by key.
	 */
	private JSONObject getPurchaseProductProperty = new JSONObject();
	private View emptyview;
	private ImageView lefe_ImageView, mainfg_titleimage;
	private Activity mactivity;
	private int freeSaleId;
	private int productId;
	private int timeProductId;
	private RelativeLayout rl_shake;
	private LoginWrapper loginWrapper;
	private TextView tv_reload;
	private JsHtml jsHtml;
	/**
	 * Bound to the looper of the thread that constructs the fragment; bridge methods post WebView
	 * calls here because they run off that thread.
	 */
	private Handler mHandler = new Handler();
	private RelativeLayout title_main_rl;
	private LinearLayout title_ll;
	private ScrollView scrollView;
	private View rl_loading;
	private TextView tv_shake_num;
	private Animation mShowAction, mHiddenAction;
	private Boolean aBoolean = true;
	/**
	 * Height in dp below the title bar, computed once in InitData and handed to the page through
	 * getViewHeight.
	 */
	private int titleHeight;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_main_webview;
	}

	@Override
	public void InitView() {
		mactivity = getActivity();
		webView = (WebView) findViewById(R.id.main_WebView);
		lefe_ImageView = (ImageView) findViewById(R.id.btn_left);
		mainfg_titleimage = (ImageView) findViewById(R.id.mainfg_titleimage);
		tv_reload = (TextView) findViewById(R.id.tv_reload);
		tv_shake_num = (TextView) findViewById(R.id.tv_shake_num);
		title_ll = (LinearLayout) findViewById(R.id.title_main_ll);
		rl_shake = (RelativeLayout) findViewById(R.id.rl_shake);
		emptyview = findViewById(R.id.emptyview);
		rl_loading = findViewById(R.id.rl_loading);
		// The spinner stays up until the page calls webviewShow or a load error triggers
		// closeView.
		rl_loading.setVisibility(View.VISIBLE);

		mainfg_titleimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the page's jQuery to animate a scroll back to the top over 500 ms, so it
				// only works once the page has loaded $.
				webView.loadUrl("javascript:$(\"body\").animate({scrollTop:0},500);");
			}
		});
	}

	@Override
	public void InitData() {
		// px2dip measures title_ll, so InitView must already have found that view and set
		// mactivity before this runs.
		titleHeight = px2dip(mactivity);
		// Registration lets EventBus deliver the GoMainTime, ShakeNumEvent and GoMain events to
		// the onEventMainThread methods below.
		EventBus.getDefault().register(this);
		lefe_ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mDelegate is set in onAttach and cleared in onDetach, so this click relies on
				// the fragment being attached.
				mDelegate.openDrawer();
			}
		});
		rl_shake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A logged-in user goes through the pre-order check in getState; anyone else is
				// sent to the login screen.
				if (loginWrapper != null) {
					getState();
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}
		});
		tv_reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLoading();
				emptyview.setVisibility(View.GONE);
				rl_loading.setVisibility(View.VISIBLE);
				// Hides the error view and shows the spinner at once, then reloads after 2000 ms
				// so the spinner is visible before the page comes back.
				emptyview.postDelayed(new Runnable() {

					@Override
					public void run() {
						webView.setVisibility(View.VISIBLE);
						webView.reload();
					}
				}, 2000);

			}
		});
		// Runs before initWebView so loginWrapper is already set when the first load completes and
		// clickOnAndroid sends credentials.
		checkLoginWrapper();
		initWebView();
	}

	private void checkLoginWrapper() {
		// Re-reads the stored login object each time; when none is stored, loginWrapper becomes
		// null and the fragment acts as logged out.
		loginWrapper = (LoginWrapper) ShpfUtil.getObject("login");
		if (loginWrapper != null) {
			getShakeNum();
		}
	}

	/**
	 * GoMainTime only refreshes the shake-count badge.
	 */
	public void onEventMainThread(GoMainTime event) {
		getShakeNum();
	}

	public void onEventMainThread(ShakeNumEvent event) {
		goTop();
	}

	public void onEventMainThread(GoMain event) {
		// Re-reads the login state first so the page receives current credentials, or none after a
		// logout.
		checkLoginWrapper();
		jso.clickOnAndroid();
	}

	public void goTop() {
		// Calls the page's headersChange(0), then animates the scroll to
		// document.body.scrollHeight, the full page height.
		webView.loadUrl("javascript:androidData.headersChange(0)");
		webView.loadUrl("javascript:$(\"body\").animate({scrollTop:document.body.scrollHeight},500);");
	}

	private void getState() {
		// Asks the Task endpoint about the last freeSaleId the page reported; only preOrderState 1
		// opens the shake screen. Any other state shows a toast asking the user to pre-order
		// first. A non-zero code or a failure does nothing.
		KHttp kHttp = new KHttp();
		KParams kparams = new KParams();
		JSONObject json = new JSONObject();
		try {
			json.put("freeSaleId", freeSaleId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kparams.put("json", json);
		kHttp.urlGet(UrlKey.Task, kparams, TaskEntity.class,
				new KCallBack<TaskEntity>() {

					@Override
					public void onkSuccess(TaskEntity object) {
						if (object.getCode() == 0) {
							if (object.getData().getPreOrderState() == 1) {
								goShake();
							} else {
								Use.showToastShort("请先预购，才能参加此活动!");
							}
						}
					}

					@Override
					public void onkCache(TaskEntity object) {

					}

					@Override
					public void onFailure(String strMsg) {

					}
				});
	}

	@Override
	public void Click(View v) {

	}

	private void getShakeNum() {
		// A count is shown only when the server returns code 0 and a count above zero, so a zero
		// or missing count leaves the badge as it already was.
		KHttp kHttp = new KHttp(false);
		kHttp.urlGet(UrlKey.ShakeCouponList, ShakeCountEntity.class,
				new KCallBack<ShakeCountEntity>() {

					@Override
					public void onkSuccess(ShakeCountEntity object) {
						int num = 0;
						if (object.getCode() == 0) {
							if (object.getData() != null) {
								num = object.getData().getCount();
							}
							if (num > 0) {
								tv_shake_num.setVisibility(View.VISIBLE);
								tv_shake_num.setText(num + "");
							}
						}

					}

					@Override
					public void onkCache(ShakeCountEntity object) {

					}
				});
	}

	private void initWebView() {
		webView.setWebViewClient(new WebViewClient() {
			// Always returns true, so the WebView never follows a link on its own: home-origin
			// pages load here and keep the jsObj bridge, other schemes or hosts go to an
			// ACTION_VIEW intent. When no app can handle that intent, the link is dropped after
			// printing the stack trace.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Pages of the home page's origin stay in this WebView and its bridge; links
				// elsewhere go to an outside app.
				if (isHomeOrigin(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A load error switches to the error view through closeView; the reload button on
				// that view starts over.
				closeView();
			}
		});
		mShowAction = AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_up_in);
		mHiddenAction = AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_up_out);

		WebSettings webSettings = webView.getSettings();
		// The cache is skipped on every load, so reloads always fetch fresh page content.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		// 多窗口
		webSettings.setSupportMultipleWindows(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// 缩放
		webSettings.setLoadWithOverviewMode(true);
		webView.setDrawingCacheEnabled(true);
		// Registered before the first loadUrl so the first page can already reach jsObj.
		webView.addJavascriptInterface(jso, "jsObj");
		// 加载Url地址
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress can reach 100 more than once for a page, and each time the credentials
				// are pushed again through clickOnAndroid.
				if (newProgress == 100) {
					jso.clickOnAndroid();
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				// Script alerts become toasts, and the result is confirmed at once so the page
				// script does not wait on a dialog.
				Use.showToastShort(message);
				result.confirm();
				return true;
			}
		});

	}

	private void goShake() {
		// Opens the shake screen; reached from getState after a successful pre-order check, or
		// directly from the page through beginShake.
		startActivity(new Intent(mactivity, ShakeWebActivity.class));
	}

	/**
	 * The host activity must implement this interface, since onAttach casts the activity to it and
	 * a host that does not implement it causes a ClassCastException.
	 */
	public interface MainContentFragmentInteface {
		public void openDrawer();

		public AccountManageEntity getAccount();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mDelegate = (MainContentFragmentInteface) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mDelegate = null;
	}

	public void closeView() {
		// Runs 200 ms later on the UI queue, so it can be called from the bridge thread: it shows
		// the error view, hides the spinner and stops any load still running.
		emptyview.postDelayed(new Runnable() {
			@Override
			public void run() {
				showContentView();
				emptyview.setVisibility(View.VISIBLE);
				rl_loading.setVisibility(View.GONE);
				webView.stopLoading();
			}
		}, 200);
	}

	/**
	 * Bridge exposed to page script as jsObj. Its methods run on the WebView's bridge thread, so
	 * view work is posted with postDelayed or mHandler; the HTTP requests and field writes happen
	 * on the calling thread.
	 */
	class JsObject {
		@JavascriptInterface
		public int getViewHeight() {
			// Returns the value cached in InitData; it is never re-measured, even if the layout
			// changes later.
			return titleHeight;
		}

		@JavascriptInterface
		public void webviewShow(String json) {
			// Hides the spinner and shows content 100 ms later, then checks GPS. This happens on
			// every call, so each page that reports itself shown triggers the GPS check again.
			rl_loading.postDelayed(new Runnable() {
				@Override
				public void run() {
					rl_loading.setVisibility(View.GONE);
					showContentView();
					rl_loading.invalidate();
					openGPSSettings();
				}
			}, 100);
			JSONObject js;
			try {
				js = new JSONObject(json);
				// When "freeSaleId" is missing or not numeric, the JSONException is caught and the
				// previous freeSaleId stays in use.
				freeSaleId = (Integer) (js.getInt("freeSaleId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@JavascriptInterface
		public void errorviewShow() {
			closeView();
		}

		@JavascriptInterface
		public void shareTask(String json) {
			// Guarded by the timeOut debounce, so repeated taps within TIMEOUT ms start only one
			// share flow.
			if (!timeOut) {
				timeOut = true;
				rl_shake.postDelayed(new Runnable() {
					@Override
					public void run() {
						timeOut = false;
					}
				}, TIMEOUT);
				JSONObject js;
				try {
					js = new JSONObject(json);
					// freeSaleId, productId and defaultPrice must arrive as JSON integers and logo
					// and name as strings. A missing key throws JSONException, which skips the
					// remaining puts and leaves older values in getProductProperty. A wrong type
					// instead throws ClassCastException, which this catch does not handle.
					freeSaleId = (Integer) (js.get("freeSaleId"));
					productId = (Integer) (js.get("productId"));
					getProductProperty.put("freeSaleId", freeSaleId);
					getProductProperty.put("productId", productId);
					getProductProperty.put("logo", (String) (js.get("logo")));
					getProductProperty.put("name", (String) (js.get("name")));
					getProductProperty.put("defaultPrice",
							(Integer) (js.get("defaultPrice")));
					ShpfUtil.setValue(ShpfKey.movementId, freeSaleId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (loginWrapper != null) {
					Boolean timeout = false;
					try {
						// The JSON is parsed again: reading "id" only checks that it is present,
						// and a missing id skips the "timeout" read, so timeout stays false.
						js = new JSONObject(json);
						js.getInt("id");
						timeout = (Boolean) (js.getBoolean("timeout"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A true timeout shows a one-button notice and stops the flow; otherwise
					// share_friend checks the task state for the freeSaleId just stored.
					if (timeout) {
						UIHelp.ShowOneBtn(getActivity(), R.drawable.icon_tixing,
								"12:20后停止预定本款,", "12:30后即可预定新品!", "知道了",
								new UIHelp.Orderclicklistener() {

									@Override
									public void Click() {

									}
								});
					} else {
						share_friend(freeSaleId);
					}

				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}

			}

		}

		@JavascriptInterface
		public void headersChange() {
			// Same script as goTop, posted through mHandler because this method is called on the
			// bridge thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:androidData.headersChange(0)");
					webView.loadUrl("javascript:$(\"body\").animate({scrollTop:document.body.scrollHeight},500);");
				}
			});
		}

		@JavascriptInterface
		public void clickOnAndroid() {
			// Credentials go to the page only when the user is logged in and the current page is
			// on the home origin. Every other case calls freeSaleLive() with no argument, so no
			// token reaches other origins.
			final JSONObject js = new JSONObject();
			if (loginWrapper != null) {
				try {
					js.put("userId", loginWrapper.getOpenid());
					js.put("userToken", loginWrapper.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (isHomeOrigin(webView.getUrl())) {
							webView.loadUrl("javascript:androidData.freeSaleLive("
									+ js.toString() + ")");
						} else {
							webView.loadUrl("javascript:androidData.freeSaleLive()");
						}
					}
				});
			} else {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl("javascript:androidData.freeSaleLive()");
					}
				});
			}

		}

		@JavascriptInterface
		public void snapUp(String json) {
			if (!timeOut) {
				timeOut = true;
				rl_shake.postDelayed(new Runnable() {

					@Override
					public void run() {
						timeOut = false;
					}
				}, TIMEOUT);
				// Defaults: cartId 0 and an empty orderNo mean "not yet in cart". They also stay
				// in place if parsing fails before those keys are read.
				int cartId = 0;
				int saleId = 0;
				String orderNo = "";
				String price = "";
				try {
					JSONObject js = new JSONObject(json);
					cartId = (Integer) (js.get("cartId"));
					orderNo = (String) (js.get("orderNo"));
					saleId = (Integer) (js.get("saleId"));
					timeProductId = (Integer) (js.get("productId"));
					price = (String) (js.get("totalPayPrice"));
					getPurchaseProductProperty.put("productId", timeProductId);
					getPurchaseProductProperty
							.put("logo", (String) (js.get("logo")));
					getPurchaseProductProperty.put("name",
							(String) (js.get("name")));
					getPurchaseProductProperty.put("color",
							(String) (js.get("color")));
					getPurchaseProductProperty.put("size",
							(String) (js.get("size")));
					getPurchaseProductProperty.put("currentPrice",
							(js.get("currentPrice")));
					getPurchaseProductProperty.put("defaultPrice",
							(js.get("defaultPrice")));
					getPurchaseProductProperty.put("saleId", saleId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (loginWrapper != null) {
					// Three paths. With no cart and no order, timeBuy lets the user pick color and
					// size first. With an orderNo, SureOrderActivity gets a TOrderGoodsInfo list,
					// the orderNo and the total. Otherwise it gets a TCartGoodsInfo list keyed by
					// cartId.
					if (cartId == 0 && orderNo.equals("")) {
						timeBuy(saleId);
					} else {
						Intent intent = new Intent(getActivity(),
								SureOrderActivity.class);
						if (!orderNo.equals("")) {
							ArrayList<TOrderGoodsInfo> tOrdertGoodsInfo = new ArrayList<TOrderGoodsInfo>();
							TOrderGoodsInfo tOrdertGoods = new TOrderGoodsInfo();
							// Both id and productId take timeProductId, and the count is fixed at
							// one.
							tOrdertGoods.setId(timeProductId);
							tOrdertGoods.setProductId(timeProductId);
							try {
								tOrdertGoods
										.setName((String) getPurchaseProductProperty
												.get("name"));
								// Concatenating with "" turns whatever JSON value is stored into
								// text, for example 99 becomes "99".
								tOrdertGoods
										.setPrice(getPurchaseProductProperty
												.get("defaultPrice") + "");
								tOrdertGoods
										.setCurPrice(getPurchaseProductProperty
												.get("currentPrice") + "");
								tOrdertGoods
										.setLogo((String) getPurchaseProductProperty
												.get("logo"));
								tOrdertGoods
										.setColor((String) getPurchaseProductProperty
												.get("color"));
								tOrdertGoods
										.setSize((String) getPurchaseProductProperty
												.get("size"));
								tOrdertGoods.setCount("1");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							tOrdertGoodsInfo.add(tOrdertGoods);
							intent.putExtra("orderNo", orderNo);
							intent.putExtra("tOrderGoodsInfo",
									tOrdertGoodsInfo);
							intent.putExtra("price", price);
						} else {
							ArrayList<TCartGoodsInfo> tCartGoodsInfo = new ArrayList<>();
							TCartGoodsInfo tCartGoods = new TCartGoodsInfo();
							tCartGoods.setCartId(cartId);
							try {
								tCartGoods
										.setName((String) getPurchaseProductProperty
												.get("name"));
								tCartGoods
										.setPrice(getPurchaseProductProperty
												.get("defaultPrice") + "");
								tCartGoods
										.setCurPrice(getPurchaseProductProperty
												.get("currentPrice") + "");
								tCartGoods
										.setLogo((String) getPurchaseProductProperty
												.get("logo"));
								tCartGoods
										.setColor((String) getPurchaseProductProperty
												.get("color"));
								tCartGoods
										.setSize((String) getPurchaseProductProperty
												.get("size"));
								tCartGoods.setCount("1");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							tCartGoodsInfo.add(tCartGoods);
							intent.putExtra("tCartGoodsInfo", tCartGoodsInfo);
							// An empty or "0" total falls back to the item's current price; for
							// example totalPayPrice "0" with currentPrice 39 sends price "39".
							if (!price.equals("") && !price.equals("0")) {
								intent.putExtra("price", price);
							} else {
								intent.putExtra("price",
										tCartGoods.getCurPrice());
							}
						}
						startActivity(intent);
					}
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}

		}

		@JavascriptInterface
		public void beginShake() {
			goShake();
		}

		@JavascriptInterface
		public boolean showToast(int style, String message) {
			Toast.makeText(mactivity, message, Toast.LENGTH_LONG).show();
			return true;

		}

	}

	private boolean isHomeOrigin(String pageUrl) {
		if (pageUrl == null) {
			return false;
		}
		Uri home = Uri.parse(UrlKey.HomeUrl);
		Uri page = Uri.parse(pageUrl);
		return home.getHost() != null
				&& home.getHost().equalsIgnoreCase(page.getHost())
				&& home.getScheme() != null
				&& home.getScheme().equalsIgnoreCase(page.getScheme());
	}

	public int getStatusBarHeight() {
		// Looks up the platform's status_bar_height dimension and returns 0 when the resource is
		// not found.
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public int px2dip(Context context) {
		// Measures the title bar unconstrained and subtracts it and the status bar from the screen
		// height, then converts pixels to dp with rounding. For example, 1920 − 144 − 72 = 1704 px
		// at density 3.0 gives 1704 / 3 + 0.5 = 568.5, truncated to 568.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		title_ll.measure(widthSpec, heightSpec);
		int dipHeight = mactivity.getWindowManager().getDefaultDisplay()
				.getHeight()
				- title_ll.getMeasuredHeight()
				- getStatusBarHeight();
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipHeight / scale + 0.5f);
	}

	private void share_friend(final int uid) {
		// uid is the freeSaleId from shareTask. Task state 1 goes straight to the color and size
		// picker. Any other state shows the task dialog, whose button starts a share; only a
		// successful share records the task and then opens the picker. A cancelled or failed share
		// does nothing.
		KHttp kHttp = new KHttp();
		KParams kparams = new KParams();
		JSONObject json = new JSONObject();
		try {
			json.put("freeSaleId", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kparams.put("json", json);
		kHttp.urlGet(UrlKey.Task, kparams, TaskEntity.class,
				new KCallBack<TaskEntity>() {

					@Override
					public void onkSuccess(TaskEntity object) {
						if (object.getCode() == 0) {
							if (object.getData().getTaskState() == 1) {

								selectColorSize();
							} else {
								UIHelp.ShowDialogTask(mactivity,
										new UIHelp.Orderclicklistener() {

											@Override
											public void Click() {
												UIHelp.ShareFx(
														uid,
														mactivity,
														5,
														1,
														new ShareSDKProvider.ISendCallBack() {

															@Override
															public void onSuccess() {
																setShareOK(uid);
																selectColorSize();
															}

															@Override
															public void onStart() {

															}

															@Override
															public void onFail(
																	String msg) {

															}
														});
											}
										});
							}
						}
					}

					@Override
					public void onkCache(TaskEntity object) {

					}

					@Override
					public void onFailure(String strMsg) {

					}
				});

	}

	private void setShareOK(final int freeSaleId) {
		// Reports the task as done with taskType 5 for this freeSaleId; on code 0 the shake badge
		// is re-fetched so it reflects the server's new count.
		KHttp kHttp = new KHttp();
		KParams kparams = new KParams();
		JSONObject json = new JSONObject();
		try {
			json.put("taskType", 5);
			json.put("taskName", "免单预约");
			json.put("freeSaleId", freeSaleId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kparams.put("json", json);
		kHttp.urlPost(UrlKey.TaskDone, kparams, ReturnEntity.class,
				new KCallBack<ReturnEntity>() {

					@Override
					public void onkSuccess(ReturnEntity object) {
						if (object.getCode() == 0) {
							getShakeNum();
						}
					}

					@Override
					public void onkCache(ReturnEntity object) {

					}
				});

	}

	private void selectColorSize() {
		// Depends on productId and getProductProperty having been filled by the latest shareTask.
		// The picker result goes unchanged to SureFreeOrderActivity as the "tCartGoodsInfo" extra.
		KHttp kHttp = new KHttp();
		KParams kparams = new KParams();
		JSONObject json = new JSONObject();
		try {
			json.put("productId", productId);
			json.put("type", free_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kparams.put("json", json);
		kHttp.urlGet(UrlKey.Home_Free, kparams, FreeCSEntity.class,
				new KCallBack<FreeCSEntity>() {

					@Override
					public void onkSuccess(FreeCSEntity object) {
						if (object.getCode() == 0) {
							ProductStockEntity productStockEntity = object
									.getData();
							TCartGoodsInfo tCartGoodsInfo = new TCartGoodsInfo();
							try {
								// A key missing from getProductProperty stops the remaining
								// setters, and the dialog still opens with a partly filled item.
								tCartGoodsInfo.setLogo(getProductProperty
										.getString("logo"));
								tCartGoodsInfo.setName(getProductProperty
										.getString("name"));
								tCartGoodsInfo.setProductId(getProductProperty
										.getInt("productId"));
								tCartGoodsInfo.setCurPrice("0");// 预购时为0
								tCartGoodsInfo
										.setPrice(getProductProperty
												.getString("defaultPrice"));
								tCartGoodsInfo
										.setFreeSaleId(getProductProperty
												.getInt("freeSaleId"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							UIHelp.ShowFreeDialogPicker(mactivity,
									productStockEntity, tCartGoodsInfo,
									free_type, new UIHelp.Orderlistener() {

										@Override
										public void Click(
												TNoCartIdGoodsInfo tCartGoodsInfo) {
											Intent intent = new Intent(
													mactivity,
													SureFreeOrderActivity.class);
											intent.putExtra(
													"tCartGoodsInfo",
													tCartGoodsInfo);
											startActivity(intent);
										}
									});
						}
					}

					@Override
					public void onkCache(FreeCSEntity object) {

					}

					@Override
					public void onFailure(String strMsg) {

					}
				});

	}

	private void timeBuy(int saleId) {
		// Uses the same stock endpoint as selectColorSize with type 2. After a pick, it posts the
		// chosen goods to Time_CartId to obtain a cartId, copies the pick into a cart item
		// carrying that cartId, and opens SureOrderActivity priced at the picked current price. A
		// non-zero code shows the server's message instead.
		KHttp kHttp = new KHttp();
		KParams kparams = new KParams();
		JSONObject json = new JSONObject();
		try {
			json.put("saleId", saleId);
			json.put("productId", timeProductId);
			json.put("type", timebuy_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kparams.put("json", json);
		kHttp.urlGet(UrlKey.Home_Free, kparams, FreeCSEntity.class,
				new KCallBack<FreeCSEntity>() {
					@Override
					public void onkSuccess(FreeCSEntity object) {
						if (object.getCode() == 0) {
							ProductStockEntity productStockEntity = object
									.getData();
							Use.Cancel();
							TCartGoodsInfo tCartGoodsInfo = new TCartGoodsInfo();
							try {
								tCartGoodsInfo
										.setLogo(getPurchaseProductProperty
												.getString("logo"));
								tCartGoodsInfo
										.setName(getPurchaseProductProperty
												.getString("name"));
								tCartGoodsInfo
										.setProductId(getPurchaseProductProperty
												.getInt("productId"));
								// getString turns a stored number into text, so currentPrice 39
								// becomes "39".
								tCartGoodsInfo
										.setCurPrice(""
												+ getPurchaseProductProperty
														.getString("currentPrice"));
								tCartGoodsInfo
										.setPrice(""
												+ getPurchaseProductProperty
														.getString("defaultPrice"));
								// The sale id is carried in the freeSaleId slot of the item.
								tCartGoodsInfo
										.setFreeSaleId(getPurchaseProductProperty
												.getInt("saleId"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							UIHelp.ShowFreeDialogPicker(mactivity,
									productStockEntity, tCartGoodsInfo,
									timebuy_type, new UIHelp.Orderlistener() {

										@Override
										public void Click(
												final TNoCartIdGoodsInfo tCartGoodsInfo) {
											KHttp kHttp = new KHttp();
											CartNoIdEntity cartIdEntity = new CartNoIdEntity();
											cartIdEntity
													.setCartGoods(tCartGoodsInfo);
											kHttp.urlPostJSON(
													UrlKey.Time_CartId,
													cartIdEntity,
													TimeBuyCartIdEntity.class,
													new KCallBack<TimeBuyCartIdEntity>() {

														@Override
														public void onkSuccess(
																TimeBuyCartIdEntity object) {
															if (object
																	.getCode() == 0) {
																List<TCartGoodsInfo> tGoodsInfos = new ArrayList<TCartGoodsInfo>();
																TCartGoodsInfo tGoodsInfo = new TCartGoodsInfo();
																tGoodsInfo
																		.setName(tCartGoodsInfo
																				.getName());
																tGoodsInfo
																		.setLogo(tCartGoodsInfo
																				.getLogo());
																tGoodsInfo
																		.setFreeRushId(tCartGoodsInfo
																				.getFreeRushId());
																tGoodsInfo
																		.setProductId(tCartGoodsInfo
																				.getProductId());
																tGoodsInfo
																		.setCount(tCartGoodsInfo
																				.getCount());
																tGoodsInfo
																		.setPrice(tCartGoodsInfo
																				.getPrice());
																tGoodsInfo
																		.setCurPrice(tCartGoodsInfo
																				.getCurPrice());
																tGoodsInfo
																		.setColor(tCartGoodsInfo
																				.getColor());
																tGoodsInfo
																		.setSize(tCartGoodsInfo
																				.getSize());
																// The cartId comes from the server's reply rather
																// than from the page, unlike the direct cart path in
																// snapUp.
																tGoodsInfo
																		.setCartId(object
																				.getData()
																				.getCartId());
																tGoodsInfos
																		.add(tGoodsInfo);

																Intent intent = new Intent(
																		mactivity,
																		SureOrderActivity.class);
																intent.putExtra(
																		"tCartGoodsInfo",
																		(Serializable) tGoodsInfos);
																intent.putExtra(
																		"price",
																		tCartGoodsInfo
																				.getCurPrice());
																startActivity(intent);

															} else {
																Use.showToastShort(object
																		.getMsg());
															}

														}

														@Override
														public void onkCache(
																TimeBuyCartIdEntity object) {

														}
													});

										}
									});
						}
					}

					@Override
					public void onkCache(FreeCSEntity object) {

					}

					@Override
					public void onFailure(String strMsg) {

					}
				});

	}

	/**
	 * Assigned in doWork and used by the listener to unregister itself after the first fix.
	 */
	LocationManager locationManager;
	/**
	 * 开启提示
	 */
	private void openGPSSettings() {
		// With GPS on, updates start at once; otherwise a toast asks the user to enable GPS and
		// the security settings screen opens with request code 0.
		LocationManager alm = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		if (alm
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			doWork();
		} else {
			Use.showToastShort("请开启GPS定位！");
			Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
			startActivityForResult(intent, 0);
		}
	}

	private void doWork() {
		// The same listener is registered for both GPS and network updates with a 2000 ms and 10 m
		// minimum, so whichever provider reports first wins.
		String serviceName = Context.LOCATION_SERVICE;
		locationManager = (LocationManager) getActivity().getSystemService(
				serviceName);
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 2000, 10,
				mLocationListener01);
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 2000, 10,
				mLocationListener01);
	}

	/**
	 * 第一个监听器，获取到位置信息后就调用上报方法
	 */
	public final LocationListener mLocationListener01 = new LocationListener() {
		// removeUpdates drops every registration of this listener, so the first fix from either
		// provider ends updates from both.
		@Override
		public void onLocationChanged(final Location location) { // GPS位置发生变化，上报location
			updateToNewLocation(location);
			locationManager.removeUpdates(mLocationListener01);
		}

		@Override
		public void onProviderDisabled(String provider) { // GPS不可用时，上报null
			// A disabled provider passes null, and updateToNewLocation then stores nothing.
			updateToNewLocation(null);
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	private Location updateToNewLocation(Location location) {
		double latitude = 0.0;
		System.out.println("--------zhixing--2--------");
		if (location != null) {
			// Builds a query-string fragment and saves it under "locationdata", replacing any
			// earlier value. For example, lng 114.3 and lat 30.6 give "&lng=114.3&lat=30.6". When
			// geocoding finds an address, "&city=" follows with the admin area and locality joined
			// without a separator. A geocoder IOException leaves out the city part.
			Geocoder gc = new Geocoder(getActivity());
			List<Address> addresses = null;
			try {
				addresses = gc.getFromLocation(location.getLatitude(),
						location.getLongitude(), 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			String locationdata = "&lng=" + location.getLongitude() + "&lat="
					+ location.getLatitude();
			if (addresses != null && addresses.size() > 0) {
				locationdata = locationdata
						+ "&city="
						+ addresses.get(0).getAdminArea()
						+ addresses.get(0).getLocality();
			}
			ShpfUtil.setValue("locationdata", locationdata);
		}
		if (latitude != 0.0) {
			System.out.println("--------反馈信息----------"
					+ String.valueOf(latitude));
		}
		return location;
	}

}
