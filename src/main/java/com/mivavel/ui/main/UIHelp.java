/*
 * Builds the app's reusable pop-ups and a few formatting helpers as static methods: result and
 * confirmation dialogs, a size-and-color picker for a product, wheel pickers for a clock time, a
 * three-part measurement and a year-month-day, share entry points, price and time formatting, and
 * lazily loaded typefaces. Each dialog method inflates a layout, binds texts and click listeners,
 * then sizes and places the window, shows it and returns it, so the caller can keep it to dismiss
 * it later. In most button listeners the dialog is dismissed before the caller's callback runs.
 * Static fields carry state between calls. The picker's chosen size, color and product fields are
 * written when it opens and read when its order button is pressed. The three wheel pickers share
 * one selected-text field: each picker reseeds it when shown, and its confirm button reads it.
 */
package com.mivavel.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.share.ISocialDefine;
import com.dream.share.ShareContent;
import com.dream.share.ShareDialog;
import com.dream.share.ShareSDKProvider;
import com.dream.util.LDialog;
import com.dream.util.LstrUtil;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.dream.view.citypicker.ScrollerNumberPicker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.mivavel.R;
import com.mivavel.entity.AccountManageEntity;
import com.mivavel.entity.OrderEntity;
import com.mivavel.entity.PreOrderEntity;
import com.mivavel.entity.RushBuyEntity;
import com.mivavel.entity.homeen.MovementEntity;
import com.mivavel.wrapperObj.ProductStockEntity;
import com.mivavel.wrapperObj.TCartGoodsInfo;
import com.mivavel.wrapperObj.TNoCartIdGoodsInfo;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The only instance state is the three typeface caches; every other field and method is static and
 * needs no instance.
 */
public class UIHelp {
	/**
	 * Current size and color choice in the product picker, shared by its button listeners; an
	 * empty string means nothing is chosen yet, and the order button checks exactly that.
	 */
	private static String pro_color;
	private static String pro_size;
	/**
	 * Product fields copied from the cart item when the picker opens and read back when its order
	 * button builds the new item; they are static, so the last picker opened wins.
	 */
	private static String priced = "0";
	private static String name = "";
	private static String  logo = "";
	private static int freeSaleId = 0;
	private static String curPrice = "0";
	private static int productId = 0;

	/**
	 * Receives the one-item goods object built by the product picker once a size and a color are
	 * both chosen.
	 */
	public interface Orderlistener {
		void Click(TNoCartIdGoodsInfo goodsInfo);
	}

	/**
	 * Plain no-argument callback used by nearly every dialog button here.
	 */
	public interface Orderclicklistener {
		void Click();
	}

	/**
	 * Callback that gets the tapped TextView itself, so the receiver can change that view while
	 * its dialog stays open.
	 */
	public interface Ordertvlistener {
		void Click(TextView tv);
	}

	private Typeface thinFace;

	/**
	 * Loads Thin.ttf from the app's assets on the first call and keeps it in this object's field,
	 * so later calls skip the asset read; the field is not static, so each UIHelp instance loads
	 * its own copy.
	 */
	public Typeface getThinFace(Context context) {
		if (thinFace == null) {
			thinFace = Typeface.createFromAsset(context.getAssets(), "Thin.ttf");
		}
		return thinFace;
	}

	private Typeface thomPriceFace;

	/**
	 * Same lazy load-and-keep pattern for gotham.otf.
	 */
	public Typeface getThomPriceFace(Context context) {
		if (thomPriceFace == null) {
			thomPriceFace = Typeface.createFromAsset(context.getAssets(), "gotham.otf");
		}
		return thomPriceFace;
	}

	Typeface mTimeTypeFace;

	/**
	 * Same lazy pattern for time.otf; this field has package access rather than private.
	 */
	public Typeface getTimeTypeFace(Context context) {
		if (mTimeTypeFace == null) {
			mTimeTypeFace = Typeface.createFromAsset(context.getAssets(), "time.otf");
		}
		return mTimeTypeFace;
	}

	/**
	 * Builds new options on every call. One loding drawable stands in while loading, for an empty
	 * URI and on failure. RGB_565 uses two bytes per pixel and no alpha, half of ARGB_8888.
	 * EXACTLY scales the decoded image down to the target size. Results go to both the memory and
	 * disk caches.
	 */
	public static DisplayImageOptions getBigImageOptions() {
		return new DisplayImageOptions.Builder().showStubImage(R.drawable.loding) // resource or drawable
				.showImageForEmptyUri(R.drawable.loding) // resource or drawable
				.showImageOnFail(R.drawable.loding) // resource or drawable
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	// 空视图
	public static View SetEmptyView(ListView listview, String tip) {
		// The list's context is cast to Activity, so the list must live in an Activity; the empty
		// layout is inflated without a parent and attached below.
		View emptyview = ((Activity) listview.getContext()).getLayoutInflater()
				.inflate(R.layout.empty_order, null);
		// An AdapterView only switches its empty view's visibility, so the view has to sit in the
		// hierarchy to be seen; attaching it to the list's parent does that. A second call adds a
		// second empty view.
		ViewGroup viewGroup = (ViewGroup) listview.getParent();
		viewGroup.addView(emptyview);

		TextView tv_empty = (TextView) emptyview.findViewById(R.id.tip);
		// When the layout has no tip view, or LstrUtil reports the tip empty, the layout's own
		// text stays.
		if (tv_empty != null)
			if (!LstrUtil.isEmpty(tip)) {
				tv_empty.setText(tip);
			}

		// From here the ListView shows emptyview and hides itself whenever its adapter is empty,
		// and swaps back when items arrive.
		listview.setEmptyView(emptyview);
		return emptyview;
	}

	public static void setPrice(TextView view, double price) {
		// Always two decimals: 12.5 becomes ¥12.50 and 3 becomes ¥3.00. A new formatter per call
		// means no DecimalFormat instance is shared between threads.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		view.setText("¥" + decimalFormat.format(price));
	}

	// 分享
	public static void Share(int movementId, Context mactivity, int shareType) {
		// Shares with no send callback and an empty dialog title.
		Share(movementId, mactivity, shareType, null, "");
	}

	// 分享
	public static void Share(int movementId, Context mactivity, int shareType,
			ShareSDKProvider.ISendCallBack callBack, String title) {
		// Packs the movement id, share type and title into a ShareContent and lets
		// ShareDialog.create build the dialog; the dialog is shown but not returned, so the caller
		// cannot dismiss it.
		ShareContent shareContent = new ShareContent();
		shareContent.setDialogTitle(title);
		shareContent.setMovementId(movementId);
		shareContent.setShareType(shareType);
		Dialog dialog = ShareDialog.create(mactivity, 2, shareContent, callBack);
		dialog.show();
	}

	// 分享分销
	public static void ShareFx(int movementId, Context mactivity, int sourceType, int shareType) {
		// Argument order differs between the two forms: this one takes sourceType before
		// shareType, and the call swaps them into the five-argument form, which takes shareType
		// first. Passing by position across the two forms without checking mixes them up.
		ShareFx(movementId, mactivity, shareType, sourceType, null);
	}

	// 分享分销
	public static void ShareFx(int movementId, Context mactivity, int shareType, int sourceType,
			ShareSDKProvider.ISendCallBack callBack) {
		// sourceType goes to the share form field and shareType to the share type; unlike Share,
		// no dialog title is set.
		ShareContent shareContent = new ShareContent();
		shareContent.setMovementId(movementId);
		shareContent.setShareType(shareType);
		shareContent.setShareForm(sourceType);
		// This goes through ShareDialog.sendShare instead of creating and showing a dialog here.
		// ShareFx and SharewinFx differ only in the platform they pass.
		ShareDialog.sendShare(mactivity, ISocialDefine.SHARETYPE_WECHARTMONENTS, shareContent, callBack);
	}

	// 分享分销win
	public static void SharewinFx(int movementId, Context mactivity, int shareType, int sourceType,
			ShareSDKProvider.ISendCallBack callBack) {
		ShareContent shareContent = new ShareContent();
		shareContent.setMovementId(movementId);
		shareContent.setShareType(shareType);
		shareContent.setShareForm(sourceType);
		ShareDialog.sendShare(mactivity, ISocialDefine.SHARETYPE_TENCENT_WEIXIN, shareContent, callBack);
	}

	// Free选择样式等
	public static Dialog ShowFreeDialogPicker(Context mactivity, ProductStockEntity productStock,
			TCartGoodsInfo js, Orderlistener orderclicklistener) {
		// Passes type -1, which is not 2, so the order button is relabelled and the free-sale id
		// comes from js.
		return ShowFreeDialogPicker(mactivity, productStock, js, -1, orderclicklistener);
	}

	// Free选择样式等
	public static Dialog ShowFreeDialogPicker(final Context mactivity,
			final ProductStockEntity productStock, final TCartGoodsInfo js, int type,
			final Orderlistener orderclicklistener) {
		// Bottom sheet with one button per size and per color from productStock. Buttons matching
		// js start selected, taps keep size and color consistent with each other, the stock of the
		// chosen pair is shown, and the order button hands a one-item TNoCartIdGoodsInfo to the
		// listener.
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.free_dialog, null);
		// Both static choices are cleared first because they persist from any earlier picker, and
		// the order button treats an empty string as not chosen.
		pro_size="";
		pro_color="";
		final TextView order = (TextView) v.findViewById(R.id.order);
		final ArrayList<TextView> sizeTextViews = new ArrayList<TextView>();
		final ArrayList<TextView> colorTextViews = new ArrayList<TextView>();

		ImageView pro_image = (ImageView) v.findViewById(R.id.iv_pro_image);
		ImageView close = (ImageView) v.findViewById(R.id.close);
		TextView tittle = (TextView) v.findViewById(R.id.tittle);
		TextView price = (TextView) v.findViewById(R.id.price);
		final TextView count = (TextView) v.findViewById(R.id.count);


		// The static product fields are overwritten here and read by the order button later;
		// opening another picker before this one's order is pressed replaces them.
		logo = js.getLogo();
		name= js.getName();
		productId = js.getProductId();
		curPrice = js.getCurPrice();
		priced = js.getPrice();

		// With type 2 the button keeps the layout's label and freeSaleId is not set, so it keeps
		// whatever an earlier call left, 0 if none.
		if (type != 2) {
			order.setText("预定");
			freeSaleId = js.getFreeSaleId();
		}
		tittle.setText(name);
		// curPrice is shown as given, without the ¥ sign or the two-decimal formatting that
		// setPrice applies.
		price.setText("" + curPrice);

		// logo must be non-null; an empty string skips the load and leaves the layout's default
		// image.
		if(!logo.equals("")){
			ImageLoader.getInstance().displayImage(logo,
					pro_image, LviewUtil.getRoundOptions(10));
		}


		LinearLayout vSize = (LinearLayout) v.findViewById(R.id.ll_free_size);
		LinearLayout vSize2 = (LinearLayout) v.findViewById(R.id.ll_free_size2);
		LinearLayout vColor = (LinearLayout) v.findViewById(R.id.ll_free_color);
		LinearLayout vColor2 = (LinearLayout) v.findViewById(R.id.ll_free_color2);

		final OrderEntity orderEntity = new OrderEntity();


		// Close only dismisses; no callback runs.
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		
		
		
		// Size buttons come from the size-to-colors map's keys and color buttons from the
		// color-to-sizes map's keys, so every button text is a key the click handlers can look up
		// again.
		Set<String> sizekeySet = productStock.getSizeColorMap().keySet();
		Set<String> colorkeySet = productStock.getColorSizeMap().keySet();
		
		int sizeIndex = 0;
		int colorIndex = 0;
		// Screen width in pixels drives button and text sizing; the two counters decide which row
		// each button goes in.
		int _width = LviewUtil.getwidth();

		int _w=6;
		int _h=2;
		int text_size;

		// Text size in sp by width: above 720 px gives 16, 481 to 720 gives 15, 480 or less gives
		// 13; a 720-pixel screen gets 15.
		if(_width>720){
			text_size = 16;
		}else if(_width>480){
			text_size = 15;
		}else{
			text_size = 13;
		}

		for(Object keyName :sizekeySet){
			TextView textView = new TextView(mactivity);
			textView.setText(""+keyName);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
			textView.setBackgroundResource(R.drawable.pink_grey_btn_selector);
			// A button whose text equals the cart item's size starts selected with white text and
			// seeds pro_size, so reopening the picker for an item shows its current choice.
			if (keyName.toString().equals(js.getSize())) {
				textView.setSelected(true);
				pro_size=textView.getText().toString();
				textView.setTextColor(mactivity.getResources().getColor(R.color.white));
			} else {
				textView.setTextColor(mactivity.getResources().getColor(R.color.selectedcolor));
			}
			textView.setPadding(20,10,20,10);

			// Each button is a sixth of the screen wide and half that tall, with a twentieth of
			// the width as left and right margin. On a 1080-pixel screen that is 180 by 90 px with
			// 54 px margins. Integer division truncates, e.g. 1000 / 6 gives 166.
			LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams( _width/_w,   _width/_w/_h);
			ll_lp.setMargins( _width/20, 0,  _width/20, 0);

			textView.setLayoutParams(ll_lp);

			sizeIndex ++;

			// The first three buttons fill the first row. The fourth and later go in the second
			// row, which becomes visible only then, so with three or fewer sizes it stays hidden.
			if(sizeIndex<=3){
				vSize.addView(textView);
			}else{
				vSize2.addView(textView);
				vSize2.setVisibility(View.VISIBLE);
			}

			sizeTextViews.add(textView);

			// A size tap records the size, greys out colors with no entry for it, and keeps the
			// chosen color selected if it is still offered.
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					pro_size = ((TextView) view).getText().toString();
					// Looked up with the tapped button's own text, which came from this same map's
					// keys.
					ArrayList<String> colors = productStock.getSizeColorMap().get(pro_size);
					// Every size button is cleared first. Enabled ones get the normal text color;
					// ones disabled by an earlier color tap get the greyed color.
					for (TextView tv : sizeTextViews) {
						tv.setSelected(false);
						if(tv.isEnabled())
							tv.setTextColor(mactivity.getResources().getColor(R.color.selectedcolor));
						else
							tv.setTextColor(mactivity.getResources().getColor(R.color.order_btn_bg));
					}
					if(!pro_color.equals("")){
						// Stock is keyed as color + "_" + size, e.g. "Red_M"; a pair with no
						// entry has none in stock. The count is shown only once both a color and
						// a size are chosen.
						Integer num = productStock.getSizeColorStockMap().get(pro_color+"_"+pro_size);
						count.setText("库存 "+(num == null ? 0 : num)+" 件");
					}



					// A disabled TextView does not fire its click listener, so disabling colors
					// missing from this size's list keeps the user from tapping a color this size
					// does not offer.
					for (TextView tv : colorTextViews) {
						if(colors.contains(tv.getText().toString())){
							tv.setEnabled(true);
							if (tv.getText().toString().equals(pro_color)) {
								tv.setSelected(true);
								tv.setTextColor(mactivity.getResources().getColor(R.color.white));
							}else{
								tv.setSelected(false);
								tv.setTextColor(mactivity.getResources().getColor(R.color.selectedcolor));
							}
						}else {
							tv.setEnabled(false);
							tv.setTextColor(mactivity.getResources().getColor(R.color.order_btn_bg));
						}							
					}
					
					// The tapped button is marked last so the clearing loop above does not undo
					// it.
					view.setSelected(true);
					((TextView) view).setTextColor(mactivity.getResources().getColor(R.color.white));			
				}
			});
		}
		
		// Colors are built the same way as sizes, in their own two rows and their own list.
		for(Object keyName :colorkeySet){
			TextView textView = new TextView(mactivity);
			textView.setText(""+keyName);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
			textView.setBackgroundResource(R.drawable.pink_grey_btn_selector);
			// A color matching the cart item's color starts selected and seeds pro_color.
			if (keyName.toString().equals(js.getColor())) {
				textView.setSelected(true);
				pro_color=textView.getText().toString();
				textView.setTextColor(mactivity.getResources().getColor(R.color.white));
			} else {
				textView.setTextColor(mactivity.getResources().getColor(R.color.selectedcolor));
			}
			textView.setPadding(20,10,20,10);

			LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams( _width/_w,  _width/_w/_h);
			ll_lp.setMargins( _width/20, 0,  _width/20, 0);
			textView.setLayoutParams(ll_lp);
			
			colorIndex ++;

			if(colorIndex<=3){
				vColor.addView(textView);
			}else{
				vColor2.addView(textView);
				vColor2.setVisibility(View.VISIBLE);
			}

			colorTextViews.add(textView);
			
			// Mirror of the size handler. It records the color, refreshes the stock line when a
			// size is already chosen, then enables only the sizes listed for this color and keeps
			// the chosen size selected if still offered.
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					pro_color = ((TextView) view).getText().toString();
					ArrayList<String> sizes = productStock.getColorSizeMap().get(pro_color);
					if(!pro_size.equals("")){
						Integer num = productStock.getSizeColorStockMap().get(pro_color+"_"+pro_size);
						count.setText("库存 "+(num == null ? 0 : num)+" 件");
					}

					for (TextView tv : colorTextViews) {
						tv.setSelected(false);
						if(tv.isEnabled())
							tv.setTextColor(mactivity.getResources().getColor(R.color.selectedcolor));
						else
							tv.setTextColor(mactivity.getResources().getColor(R.color.order_btn_bg));
					}

					for (TextView tv : sizeTextViews) {
						if(sizes.contains(tv.getText().toString())){
							tv.setEnabled(true);

							if (tv.getText().toString().equals(pro_size)) {
								tv.setSelected(true);
								tv.setTextColor(mactivity.getResources().getColor(R.color.white));
							}else {
								tv.setSelected(false);
								tv.setTextColor(mactivity.getResources().getColor(R.color.selectedcolor));
							}
						}else{
							tv.setEnabled(false);
							tv.setTextColor(mactivity.getResources().getColor(R.color.order_btn_bg));
						}							
					}
					
					view.setSelected(true);
					((TextView) view).setTextColor(mactivity.getResources().getColor(R.color.white));			
				}
			});
		}

		
		// Size is checked before color, and a toast names the first one missing. Otherwise a new
		// item is built from the static fields with count 1, the sheet is dismissed, and the item
		// goes to the listener, which must be non-null.
		order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(pro_size.equals("")){
					Use.showToastShort("请选择商品尺寸");
				}else  if(pro_color.equals("")){
					Use.showToastShort("请选择商品颜色");
				}else{
					TNoCartIdGoodsInfo tcgi = new TNoCartIdGoodsInfo();
					tcgi.setName(name);
					tcgi.setLogo(logo);
					tcgi.setFreeSaleId(freeSaleId);
					tcgi.setProductId(productId);
					tcgi.setCount("1");
					tcgi.setPrice(priced);
					tcgi.setCurPrice(curPrice);
					tcgi.setColor(pro_color);
					tcgi.setSize(pro_size);
					d.dismiss();
					orderclicklistener.Click(tcgi);
				}
			}
		});
		// Content is set before the window attributes are read and changed; the sheet spans the
		// full screen width, sits at the bottom and uses the dialogAnim animation.
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		mWindow.setAttributes(lp);

		d.show();
		return d;
	}

	/**
	 * Parses a yyyy-MM-dd HH:mm:ss string to seconds and formats its clock time, e.g. a string
	 * ending in 09:05:00 gives 09:05. Unparseable input becomes timestamp 0, formatted in the
	 * device's time zone.
	 */
	public static String SetTime(String time) {
		double times = getTime(time);
		return timestampToDateStr(times, "HH:mm");
	}


	/**
	 * Same round trip, with a caller-given SimpleDateFormat pattern.
	 */
	public static String SetTime(String time,String str) {
		double times = getTime(time);
		return timestampToDateStr(times, str);
	}


	/**
	 * 返回自定义格式的时间格式
	 * 
	 * @param time
	 */
	public static String getTime(long time) {
		String text;
		// Below 1000 the value shows as whole milliseconds, e.g. 850 gives 850毫秒, and negative
		// values land here too. From 1000 up it shows seconds with two decimals: 1234 gives 1.23秒
		// and 1000 gives 1.00秒.
		if (time < 1000) {
			text = time + "毫秒";
		} else {
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			text = decimalFormat.format(time / 1000.0) + "秒";
		}
		return text;
	}

	// 预定点击
	public static Dialog ShowDialogOrder(Context mactivity, final Orderclicklistener orderclicklistener,
			final Orderclicklistener shareclicklistener, PreOrderEntity object) {
		// object and its getData() must be non-null; the rush time goes through SetTime, so only
		// hours and minutes are shown.
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.orderdialogly, null);

		View leftbutton = v.findViewById(R.id.leftbutton);
		View rightbutton = v.findViewById(R.id.rightbutton);

		TextView time = (TextView) v.findViewById(R.id.time);
		TextView count = (TextView) v.findViewById(R.id.count);

		time.setText(SetTime(object.getData().getRushTime()) + "点整，请准时回来开抢！");
		count.setText("目前已有" + object.getData().getPreOrders() + "人参加此预购活动");

		// Both buttons dismiss before calling back, and both callbacks must be non-null.
		leftbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				orderclicklistener.Click();
			}
		});
		rightbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				shareclicklistener.Click();
			}
		});

		d.setContentView(v);

		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	/**
	 * Same content as ShowOneBtn, but neither a touch outside nor the back key closes it; only its
	 * button does.
	 */
	public static Dialog ShowupBtn(Context mactivity, int img, String title, String megssage,
			String right, final Orderclicklistener orderclicklistener) {
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.ont_btn_dialog, null);

		ImageView free_iv_confirm = (ImageView) v.findViewById(R.id.free_iv_confirm);
		TextView free_title = (TextView) v.findViewById(R.id.free_title);
		TextView free_megssage = (TextView) v.findViewById(R.id.free_megssage);

		TextView left_btn = (TextView) v.findViewById(R.id.btn_know);

		// Joining with an empty string turns a null label into the text null.
		left_btn.setText("" + right);

		d.setCanceledOnTouchOutside(false);
		// img 0 means no icon, so the image view keeps its layout visibility; any other value is
		// loaded as a drawable resource id.
		if (img != 0) {
			free_iv_confirm.setVisibility(View.VISIBLE);
			free_iv_confirm.setImageDrawable(mactivity.getResources().getDrawable(img));
		}
		// When LstrUtil reports the title or message empty, the layout's default text stays.
		if (!LstrUtil.isEmpty(title)) {
			free_title.setText(title);
		}
		if (!LstrUtil.isEmpty(megssage)) {
			free_megssage.setText(megssage);
		}
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				// The callback is optional.
				if (orderclicklistener != null) {
					orderclicklistener.Click();
				}

			}
		});
		
		// 屏蔽返回键关闭
		d.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// A normal press sends a down and an up event, both with repeat count 0, so both
				// are consumed and the dialog never receives the back key that would cancel it;
				// every other key is passed on.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				} else {
					return false;
				}
			}
		});
		d.setCanceledOnTouchOutside(false);
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Width is left at the layout's own, unlike the full-width dialogs here.
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	//一按钮
	public static Dialog ShowOneBtn(Context mactivity, int img, String title, String megssage,
			String right, final Orderclicklistener orderclicklistener) {
		// One-button dialog that a touch outside does not close; back still cancels it, because
		// neither a key listener nor setCancelable(false) is applied.
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.ont_btn_dialog, null);

		ImageView free_iv_confirm = (ImageView) v.findViewById(R.id.free_iv_confirm);
		TextView free_title = (TextView) v.findViewById(R.id.free_title);
		TextView free_megssage = (TextView) v.findViewById(R.id.free_megssage);

		TextView left_btn = (TextView) v.findViewById(R.id.btn_know);

		left_btn.setText("" + right);

		if (img != 0) {
			free_iv_confirm.setVisibility(View.VISIBLE);
			free_iv_confirm.setImageDrawable(mactivity.getResources().getDrawable(img));
		}
		if (!LstrUtil.isEmpty(title)) {
			free_title.setText(title);
		}
		if (!LstrUtil.isEmpty(megssage)) {
			free_megssage.setText(megssage);
		}
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				if (orderclicklistener != null) {
					orderclicklistener.Click();
				}

			}
		});
		d.setCanceledOnTouchOutside(false);
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	// 购物车成功点击
	public static Dialog ShowDialogShop(Context mactivity, int img, String title, String megssage,
			String left, String right, final Orderclicklistener orderclicklistener,
			final Orderclicklistener shareclicklistener) {
		// Two-button dialog: the left callback is optional, the right one must be non-null; both
		// buttons dismiss first.
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.select_shop_dialog, null);

		ImageView free_iv_confirm = (ImageView) v.findViewById(R.id.free_iv_confirm);
		TextView free_title = (TextView) v.findViewById(R.id.free_title);
		TextView free_megssage = (TextView) v.findViewById(R.id.free_megssage);

		TextView left_btn = (TextView) v.findViewById(R.id.free_go_home);
		TextView right_btn = (TextView) v.findViewById(R.id.free_go_order);

		left_btn.setText("" + left);
		right_btn.setText("" + right);

		if (img != 0) {
			free_iv_confirm.setVisibility(View.VISIBLE);
			free_iv_confirm.setImageDrawable(mactivity.getResources().getDrawable(img));
		}

		if (!LstrUtil.isEmpty(title)) {
			free_title.setText(title);
		}
		if (!LstrUtil.isEmpty(megssage)) {
			free_megssage.setText(megssage);
		}

		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				if (orderclicklistener != null) {
					orderclicklistener.Click();
				}
			}
		});
		right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				shareclicklistener.Click();

			}
		});
		d.setCanceledOnTouchOutside(false);
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	// Free成功
	public static Dialog ShowDialogFree(Context mactivity, int img, String left, String right,
			final Orderclicklistener orderclicklistener, final Orderclicklistener shareclicklistener) {
		// Same two buttons as ShowDialogShop, with no title or message views set; the left
		// callback is optional and the right one required.
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.select_free_dialog, null);

		ImageView free_iv_confirm = (ImageView) v.findViewById(R.id.free_iv_confirm);


		TextView left_btn = (TextView) v.findViewById(R.id.free_go_home);
		TextView right_btn = (TextView) v.findViewById(R.id.free_go_order);

		left_btn.setText("" + left);
		right_btn.setText("" + right);

		if (img != 0) {
			free_iv_confirm.setVisibility(View.VISIBLE);
			free_iv_confirm.setImageDrawable(mactivity.getResources().getDrawable(img));
		}

		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				if (orderclicklistener != null) {
					orderclicklistener.Click();
				}
			}
		});
		right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				shareclicklistener.Click();

			}
		});
		d.setCanceledOnTouchOutside(false);
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	//分享成功点击
	public static Dialog ShowDialogTask(final Context mactivity, final Orderclicklistener orderclicklistener) {
		// The share area dismisses and calls back, and the close image only dismisses; back still
		// cancels it.
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.taskorder, null);

		View sharely = v.findViewById(R.id.sharely);
		View closeimage = v.findViewById(R.id.closeimage);
		sharely.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				orderclicklistener.Click();
			}
		});

		closeimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		d.setCanceledOnTouchOutside(false);
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	/**
	 * Overload of ShowDialogOrder, told apart by its parameter types. accountManage and homeentity
	 * must be non-null, and the avatar loads through ImageLoader with circle options.
	 */
	public static Dialog ShowDialogOrder(Context mactivity, final AccountManageEntity accountManage,
			MovementEntity homeentity, final Orderclicklistener orderclicklistener, final Ordertvlistener ordertvlistener) {
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.loadingorder, null);
		View close = v.findViewById(R.id.close);
		ImageView head_view = (ImageView) v.findViewById(R.id.head_view);
		TextView name = (TextView) v.findViewById(R.id.name);

		TextView qishu = (TextView) v.findViewById(R.id.qishu);
		TextView tittle = (TextView) v.findViewById(R.id.tittle);
		final TextView qian = (TextView) v.findViewById(R.id.qian);

		TextView lookshouqi = (TextView) v.findViewById(R.id.lookshouqi);

		qishu.setText("天天免单 #第" + homeentity.getVolume()  + "期#");
		tittle.setText(homeentity.getName());

		ImageLoader.getInstance().displayImage(accountManage.getHeadimgurl(),
				head_view, LviewUtil.getCircleOptions());
		name.setText(accountManage.getNickName());

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		// Unlike every other button here, this one leaves the dialog open and passes its own
		// TextView to the listener, so the caller can change that view in place; it can fire any
		// number of times.
		qian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ordertvlistener.Click(qian);
			}
		});
		lookshouqi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both close and this button dismiss, but only this one calls back.
				d.dismiss();
				orderclicklistener.Click();
			}
		});
		d.setCanceledOnTouchOutside(false);
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}


	// 秒杀成功
	public static Dialog ShowOrderSuccess(Context mactivity, final Orderclicklistener orderclicklistener,
			final Orderclicklistener shareclicklistener, RushBuyEntity object) {
		// object's data supplies the order number and the time used; both buttons dismiss before
		// their required callbacks run.
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.ordersuccess, null);

		View leftbutton = v.findViewById(R.id.leftbutton);
		View rightbutton = v.findViewById(R.id.rightbutton);
		TextView count = (TextView) v.findViewById(R.id.count);
		TextView time = (TextView) v.findViewById(R.id.time);
		count.setText("订单号：" + object.getData().getOrderNo());
		time.setText("恭喜你在" + object.getData().getUsedTime() + "秒时拍此宝贝");

		leftbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				orderclicklistener.Click();
			}
		});
		rightbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				shareclicklistener.Click();
			}
		});

		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	// 通用确定弹出框
	public static Dialog ShowOk(Context mactivity, String Message) {
		// Chain of overloads: no callback here, then the default button label, ending in the
		// three-argument form.
		return ShowOk(mactivity, Message, null);
	}

	// 通用确定弹出框
	public static Dialog ShowOk(Context mactivity, String Message, final Orderclicklistener orderclicklistener) {
		return ShowOk(mactivity, "确定", Message, orderclicklistener);
	}

	// 通用确定弹出框
	public static Dialog ShowOk(Context mactivity, String ok, String Message,
			final Orderclicklistener orderclicklistener) {
		// The callback is optional, and an empty message leaves the layout's text.
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.okdialog, null);

		TextView megssage = (TextView) v.findViewById(R.id.megssage);
		TextView tvok = (TextView) v.findViewById(R.id.tvok);
		tvok.setText("" + ok);
		if (!LstrUtil.isEmpty(Message)) {
			megssage.setText(Message);
		}
		tvok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				if (orderclicklistener != null) {
					orderclicklistener.Click();
				}

			}
		});

		d.setCanceledOnTouchOutside(false);
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	// 选择弹出框 Dislog
	public static Dialog ShowSelect(Context mactivity, String ok, String Message,
			final Orderclicklistener orderclicklistener) {
		// Same behavior as ShowOk, but inflates ok_dialog and spans the full screen width.
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.ok_dialog, null);

		TextView megssage = (TextView) v.findViewById(R.id.megssage);
		TextView tvok = (TextView) v.findViewById(R.id.tvok);
		tvok.setText("" + ok);
		if (!LstrUtil.isEmpty(Message)) {

			megssage.setText(Message);
		}
		tvok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				if (orderclicklistener != null) {
					orderclicklistener.Click();
				}

			}
		});

		d.setCanceledOnTouchOutside(false);
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	// 通用确定弹出取消框
	public static Dialog ShowOkCancel(Context mactivity, String Message,
			final Orderclicklistener okclicklistener) {
		// Default labels for both buttons and no cancel callback.
		return ShowOkCancel(mactivity, "确定", "取消", Message, okclicklistener, null);
	}

	// 弹出取消框
	public static Dialog ShowOkCancel(Context mactivity, String ok, String cancel, String Message,
			final Orderclicklistener oKclicklistener, final Orderclicklistener cancleclicklistener) {
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.okcancledialog, null);

		TextView megssage = (TextView) v.findViewById(R.id.megssage);
		TextView tvok = (TextView) v.findViewById(R.id.tvok);
		TextView tvcancle = (TextView) v.findViewById(R.id.tvcancle);
		tvcancle.setText("" + cancel);
		tvok.setText("" + ok);
		if (!LstrUtil.isEmpty(Message)) {
			megssage.setText(Message);
		}
		// Both callbacks are optional, and each button dismisses before calling back.
		tvok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				if (oKclicklistener != null) {
					oKclicklistener.Click();
				}
			}
		});

		tvcancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				if (cancleclicklistener != null) {
					cancleclicklistener.Click();
				}
			}
		});

		d.setCanceledOnTouchOutside(false);
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	// Free秒杀失败
	public static Dialog ShowOrderFail(Context mactivity, final Orderclicklistener orderclicklistener,
			final Orderclicklistener shareclicklistener, RushBuyEntity object) {
		// Both buttons dismiss before their required callbacks run; the time used comes from
		// object's data.
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.orderfail, null);

		View leftbutton = v.findViewById(R.id.leftbutton);
		View rightbutton = v.findViewById(R.id.rightbutton);
		TextView count = (TextView) v.findViewById(R.id.count);
		TextView time = (TextView) v.findViewById(R.id.time);
		count.setText("对不起！此次抢单耗时" + object.getData().getUsedTime() + "秒");
		time.setText("排在3456位后拍此宝贝");

		leftbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				orderclicklistener.Click();
			}
		});
		rightbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				shareclicklistener.Click();
			}
		});
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	//天天免单
	public static Dialog ShowOrderFind(Context mactivity, final Orderclicklistener shareclicklistener) {
		// setCancelable(false) turns off both back and outside touches, so the sure button is the
		// only way out, and its callback must be non-null.
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.dialog_find, null);
		View sure = v.findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				shareclicklistener.Click();
			}
		});
		d.setCancelable(false);
		d.setCanceledOnTouchOutside(false);
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	public static Dialog ShowFindScuccess(final Context mactivity, final Orderclicklistener clicklistener, String t) {
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.dialog_findscuccess, null);
		View tvgo = v.findViewById(R.id.tvgo);
		TextView tvtime = (TextView) v.findViewById(R.id.time);
		// t is inserted as given, with no time formatting.
		tvtime.setText("请于" + t + "回来参加抢单");

		tvgo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				clicklistener.Click();
			}
		});
		d.setCancelable(false);
		d.setCanceledOnTouchOutside(false);
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	/**
	 * Not cancelable by back or touch; only the image closes it and calls the required callback.
	 */
	public static Dialog ShowFindScuccessNew(final Context mactivity, final Orderclicklistener clicklistener) {
		final Dialog d = new Dialog(mactivity, R.style.DialogStyle);
		View v = LayoutInflater.from(mactivity).inflate(R.layout.dialog_findscuccessnew, null);
		View imageView1 = v.findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				clicklistener.Click();
			}
		});
		d.setCancelable(false);
		d.setCanceledOnTouchOutside(false);
		d.setContentView(v);
		Window mWindow = d.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		mWindow.setAttributes(lp);
		d.show();
		return d;
	}

	// 显示历史记录dialog
	public static Dialog ShowHistory(Context mactivity) {
		// Top-aligned and full width, 400 dp tall converted to pixels by dip2px. It is cancelable
		// and has no listeners, so it shows whatever the layout holds.
		Dialog dialog = new Dialog(mactivity, R.style.DialogStyle);
		View contentView = LayoutInflater.from(mactivity).inflate(R.layout.history_dialog, null);
		dialog.setCancelable(true);
		dialog.setContentView(contentView);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		lp.height = LviewUtil.dip2px(400);
		mWindow.setGravity(Gravity.TOP);
		mWindow.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	//时间
	static String selecttext = null;
	public static Dialog ShowDialogTime(Context mactivity, String title, String selecttvt,
			final LDialog.DialogItemClickListener dialogClickListener) {
		// Cleared first so nothing from an earlier picker can leak into this one.
		selecttext = null;
		final Dialog dialog = new Dialog(mactivity, R.style.DialogStyle);
		View contentView = LayoutInflater.from(mactivity).inflate(R.layout.dialog_time, null);
		final ScrollerNumberPicker datapicker = (ScrollerNumberPicker) contentView.findViewById(R.id.datapicker);
		final ScrollerNumberPicker minute = (ScrollerNumberPicker) contentView.findViewById(R.id.minute);

		List<String> minuteItems = new ArrayList<String>();
		List<String> hours = new ArrayList<String>();
		// One pass over 0 to 59 fills both lists. Values under 10 get a leading zero in both, 10
		// to 23 go in both, and 24 to 59 go only in minutes. The result is hours 00 to 23 and
		// minutes 00 to 59.
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				hours.add("0" + i + "");
				minuteItems.add("0" + i + "");
			} else if (i < 24){
				hours.add("" + i + "");
				minuteItems.add("" + i + "");
			}else{
				minuteItems.add("" + i + "");
			}
		}

		datapicker.setData(hours);
		minute.setData(minuteItems);
		dialog.setCancelable(true);
		try {
			if (!LstrUtil.isEmpty(selecttvt)) {
				// Splits at the first colon, so 08:30 gives 08 and 30, found at indices 8 and 30.
				// With no colon, substring gets end index -1 and throws; the catch below prints it
				// and the wheels stay at their defaults.
				String hourstr = selecttvt.substring(0, selecttvt.indexOf(":"));
				String minutestr = selecttvt.substring(selecttvt.indexOf(":") + 1, selecttvt.length());
				for (int i = 0; i<hours.size(); i++) {
					int indexOf = hours.indexOf(hourstr);
					datapicker.setDefault(indexOf);
				}
				for (int i = 0; i<minuteItems.size(); i++) {
					int indexOf = minuteItems.indexOf(minutestr);
					minute.setDefault(indexOf);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.setContentView(contentView);
		TextView tittle = (TextView) contentView.findViewById(R.id.tittle);
		TextView btnsure = (TextView) contentView.findViewById(R.id.btnsure);

		if (!LstrUtil.isEmpty(title)) {
			tittle.setText(title);
		}
		// Seeded from the wheels' current text, so confirming without scrolling still returns a
		// value such as 08:30.
		selecttext = datapicker.getSelectedText() + ":" + minute.getSelectedText();
		// On each settled scroll, the new text is joined with the other wheel's current text,
		// keeping the HH:mm shape.
		datapicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				selecttext = text + ":" + minute.getSelectedText();
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		minute.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				selecttext = datapicker.getSelectedText() + ":" + text;

			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		// Dismisses first; the callback runs only when the text is non-empty, and it must be
		// non-null.
		btnsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (!LstrUtil.isEmpty(selecttext))
					dialogClickListener.confirm(selecttext);
			}
		});
		// Full-width bottom sheet with the dialogAnim animation.
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		mWindow.setAttributes(lp);

		dialog.show();
		return dialog;
	}
	
	/**
	 * Three wheels filled from the caller's lists. Any " cm" is removed from the first two wheels'
	 * text in the output, while the third wheel's text is kept as shown.
	 */
	public static Dialog ShowDialogBWH(Context mactivity, String title, ArrayList<String> strings, ArrayList<String> ws, ArrayList<String> hs, String selecttvt,
			final LDialog.DialogItemClickListener dialogClickListener) {
		final Dialog dialog = new Dialog(mactivity, R.style.DialogStyle);
		View contentView = LayoutInflater.from(mactivity).inflate(R.layout.dialog_bwh, null);
		final ScrollerNumberPicker datapicker = (ScrollerNumberPicker) contentView.findViewById(R.id.bpicker);
		final ScrollerNumberPicker wpicker = (ScrollerNumberPicker) contentView.findViewById(R.id.wpicker);
		final ScrollerNumberPicker hpicker = (ScrollerNumberPicker) contentView.findViewById(R.id.hpicker);
		datapicker.setData(strings);
		wpicker.setData(ws);
		hpicker.setData(hs);

		dialog.setCancelable(true);
		// Starting indices used when no usable previous value is given.
		datapicker.setDefault(18);
		wpicker.setDefault(10);
		hpicker.setDefault(14);

		try {
			// selecttvt is expected in this method's own output format, and 0|0|0 cm is treated
			// like an empty value, keeping the starting indices.
			if (!LstrUtil.isEmpty(selecttvt) && !selecttvt.equals("0|0|0 cm")) {
				// Parsing 86|62|90 cm gives 86 cm, 62 cm and 90 cm, which are looked up in the
				// three lists. A string with no pipe throws, the catch prints it, and the starting
				// indices stay.
				String bstr = selecttvt.substring(0, selecttvt.indexOf("|"))+" cm";
				String wstr = selecttvt.substring(selecttvt.indexOf("|") + 1, selecttvt.lastIndexOf("|"))+" cm";
				String hstr = selecttvt.substring(selecttvt.lastIndexOf("|") + 1, selecttvt.length());
				for (int i = 0; i<strings.size(); i++) {
					int b = strings.indexOf(bstr);
					int w = ws.indexOf(wstr);
					int h = hs.indexOf(hstr);
					datapicker.setDefault(b);
					wpicker.setDefault(w);
					hpicker.setDefault(h);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(contentView);
		TextView tittle = (TextView) contentView.findViewById(R.id.tittle);
		TextView btnsure = (TextView) contentView.findViewById(R.id.btnsure);

		if (!LstrUtil.isEmpty(title)) {
			tittle.setText(title);
		}
		// Seeded from the current items, so 86 cm, 62 cm and 90 cm give 86|62|90 cm, the same
		// shape the parse above reads.
		String b = datapicker.getSelectedText().replace(" cm", "");
		String w = wpicker.getSelectedText().replace(" cm", "");
		selecttext = b + "|" + w + "|" + hpicker.getSelectedText();
		// Each settled scroll rebuilds the text from the new item and the other two wheels'
		// current items, removing " cm" from the first two.
		datapicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				String wstr = wpicker.getSelectedText().replace(" cm", "");
				String bstr = text.replace(" cm", "");
				selecttext = bstr + "|" + wstr + "|" + hpicker.getSelectedText();
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		wpicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				String bstr = datapicker.getSelectedText().replace(" cm", "");
				String wstr = text.replace(" cm", "");
				selecttext = bstr + "|" + wstr + "|" + hpicker.getSelectedText();
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		hpicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				String bstr = datapicker.getSelectedText().replace(" cm", "");
				String wstr = wpicker.getSelectedText().replace(" cm", "");
				selecttext = bstr + "|" + wstr + "|" + text;

			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		// Dismisses first; the callback runs only for a non-empty text and must be non-null.
		btnsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (!LstrUtil.isEmpty(selecttext))
					dialogClickListener.confirm(selecttext);
			}
		});
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		mWindow.setAttributes(lp);

		dialog.show();
		return dialog;
	}

	// 秒级时间戳转日期字符串
	public static String timestampToDateStr(Double timestamp , String str) {
		// Takes seconds and multiplies by 1000 for milliseconds, e.g. 1.5 gives 1500 ms; the cast
		// drops any fraction of a millisecond. A null Double throws on unboxing. The pattern uses
		// the device's default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat(str);
		return sdf.format(new Date((long) (timestamp * 1000)));
	}

	/**
	 * Unlike the Double overload, this one takes milliseconds, so passing seconds here gives a
	 * time close to the epoch.
	 */
	public static String timestampToDateStr(long timestamp , String str) {
		SimpleDateFormat sdf = new SimpleDateFormat(str);
		return sdf.format(new Date(timestamp));
	}

	//日期转时间戳
	public static double getTime(String user_time) {
		// Parsed in the device's default time zone. Milliseconds are divided by 1000 in long
		// arithmetic, so the result is whole seconds. On a parse error the stack trace is printed
		// and 0 is returned.
		double l = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 try {
			Date d = sdf.parse(user_time);
			l = d.getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return l;
	}

	/**
	 * Hold the month and day ids last reported by the wheels' endSelect, kept across ShowDialogAge
	 * calls and fed back to setDefault; -1 means nothing has been picked yet.
	 */
	static int monthId =-1;
	static int dayId = -1;
	//日期
	public static Dialog ShowDialogAge(Context mactivity, String title, ArrayList<String> strings, String selecttvt,
			final LDialog.DialogItemClickListener dialogClickListener) {
		selecttext = null;
		final Dialog dialog = new Dialog(mactivity, R.style.DialogStyle);
		View contentView = LayoutInflater.from(mactivity).inflate(R.layout.dialog_bwh, null);
		final ScrollerNumberPicker datapicker = (ScrollerNumberPicker) contentView.findViewById(R.id.bpicker);
		final ScrollerNumberPicker wpicker = (ScrollerNumberPicker) contentView.findViewById(R.id.wpicker);
		final ScrollerNumberPicker hpicker = (ScrollerNumberPicker) contentView.findViewById(R.id.hpicker);
		ArrayList<String> years = new ArrayList<String>();
		ArrayList<String> months = new ArrayList<String>();
		ArrayList<String> days = new ArrayList<String>();
		// Years 1960 through 2000, 41 items, each with the 年 suffix; months 01月 to 12月; days 01日
		// to 31日, always 31 items whatever the month.
		for (int i = 1960; i<2001; i++) {
			years.add(i + "年");
		}
		
		for (int i = 1; i< 13; i++) {
			if(i<10)
				months.add("0"+i + "月");
			else 
				months.add(i + "月");
		}
		for (int i=1; i<32; i++) {
			if(i<10)
				days.add("0"+i  + "日");
			else 
				days.add(i + "日");
		}
		
		datapicker.setData(years);
		wpicker.setData(months);
		hpicker.setData(days);

		// The year wheel starts at index 35, the item for 1960 + 35, while month and day restore
		// the last ids picked in any earlier call.
		datapicker.setDefault(35);
		if(monthId!=-1){
			wpicker.setDefault(monthId);
		}
		if(dayId!=-1){
			hpicker.setDefault(dayId);
		}
		dialog.setCancelable(true);
		try {
			if (!LstrUtil.isEmpty(selecttvt)) {
				// selecttvt is read as an integer n and the year wheel moved to index 55 - n, e.g.
				// 25 gives index 30, the item for 1960 + 30. Non-numeric input throws
				// NumberFormatException, which is caught here, and index 35 stays.
				datapicker.setDefault(55-Integer.valueOf(selecttvt));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(contentView);
		TextView tittle = (TextView) contentView.findViewById(R.id.tittle);
		TextView btnsure = (TextView) contentView.findViewById(R.id.btnsure);

		if (!LstrUtil.isEmpty(title)) {
			tittle.setText(title);
		}
		// Output is the three item texts joined with no separator, year then month then day, each
		// carrying its own suffix.
		selecttext = datapicker.getSelectedText() + wpicker.getSelectedText()+hpicker.getSelectedText();
		datapicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				selecttext = text + wpicker.getSelectedText()+hpicker.getSelectedText();

			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		
		wpicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				// Remembered in the static field, so the next age picker opens on this month.
				monthId = id;
				selecttext = datapicker.getSelectedText() + text+hpicker.getSelectedText();
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		hpicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				// Remembered in the static field, so the next age picker opens on this day.
				dayId = id;
				selecttext = datapicker.getSelectedText() + wpicker.getSelectedText()+text;

			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		// Dismisses first; the callback runs only for a non-empty text and must be non-null.
		btnsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (!LstrUtil.isEmpty(selecttext))
					dialogClickListener.confirm(selecttext);
			}
		});
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = LviewUtil.getwidth();
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		mWindow.setAttributes(lp);

		dialog.show();
		return dialog;
	}	
	

}
