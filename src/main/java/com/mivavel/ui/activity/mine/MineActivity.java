/*
 * Shows and edits the signed-in user's profile. inItData fetches the account from
 * UrlKey.AccountManage into accountManage, and setMineData copies it into the views. Each picker
 * row opened from Click writes the chosen value into accountManage and its TextView, then sends a
 * one-field JSON object through PostData to UrlKey.ModifyManage. The header photo goes through
 * picUtil's bottom dialog and picCallBack, which shows the image and uploads it with a PUT.
 * Nickname editing is coordinated by two touch listeners, the Done action and the intoName flag.
 */
package com.mivavel.ui.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.customview.PullScrollView;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.ui.album.TakePicUtil;
import com.dream.util.BlurUtils;
import com.dream.util.LDialog;
import com.dream.util.LstrUtil;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.mivavel.R;
import com.mivavel.entity.AccountManageEntity;
import com.mivavel.ui.activity.attent.AttentActivity;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ManageEntity;
import com.mivavel.wrapperObj.ReturnEntity;
import com.mivavel.wrapperObj.UserImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PullScrollView.OnTurnListener only through the empty onTurn. inItView registers this
 * activity as the click listener of each row, and Click picks the action from the view id.
 */
public class MineActivity extends BaseActivity implements PullScrollView.OnTurnListener{
    private ImageView mHeadImg;
	private View settinghead;
	private RelativeLayout rl_mine;
	private LinearLayout ll_integral_Lv;
	private TakePicUtil picUtil;
	private TextView sex,age,hight,weight,chest,waistline,trade;
	private EditText nikename;
	/**
	 * Option lists for the picker dialogs. sexs and trads are filled in inItView and the numeric
	 * ranges in inItData; each numeric entry carries a unit suffix that the confirm handlers strip
	 * before parsing.
	 */
	private ArrayList<String> ages =new ArrayList<String>();
	private ArrayList<String> heights =new ArrayList<String>();
	private ArrayList<String> bs =new ArrayList<String>();
	private ArrayList<String> ws =new ArrayList<String>();
	private ArrayList<String> hs =new ArrayList<String>();
	private ArrayList<String> sexs =new ArrayList<String>();
	private ArrayList<String> weights =new ArrayList<String>();
	private ArrayList<String> trads =new ArrayList<String>();
	private ImageView head_view;
	private Dialog waitingDialog;
	/**
	 * Null until the GET in inItData succeeds with code 0. After that, picker confirms write into
	 * it before the server replies, while the nickname is written only after a successful post.
	 */
	private AccountManageEntity accountManage;
	private DisplayImageOptions  circleOptions;
	private TextView tv_integral,tv_level;
	/**
	 * Set when nikename is touched; the rl_mine touch listener uses it to discard an unsaved
	 * nickname edit.
	 */
	private boolean intoName = false;
	/**
	 * Handed to picUtil.showBottomdialog; receives the cropped image as a file URI string.
	 */
	TakePicUtil.PicCropCallBack picCallBack = new TakePicUtil.PicCropCallBack() {
		@Override
		public void CallBack(final String cropUri) {
			// The same waiting dialog covers both the local load and the upload; whichever of them
			// finishes first dismisses it.
			waitingDialog.show();
			// Carries the crop URI back to the caller; setResult(2) is issued when the upload
			// replies, whatever code the reply holds.
			final Intent intent = new Intent();
			intent.putExtra("headerurl", cropUri);
			
			// A 300x300 decode is only used to build the blurred background; head_view gets its
			// own display call with circleOptions.
			ImageSize imagesize = new ImageSize(300, 300);
			imageLoader.loadImage(cropUri, imagesize, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					waitingDialog.dismiss();
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					/***高斯模糊*/
					Bitmap fastblur = BlurUtils.fastblur(mactivity, loadedImage, 24);
					// The blurred bitmap becomes the header background, and the sharp circular
					// version goes into head_view below.
					mHeadImg.setBackgroundDrawable(new BitmapDrawable(fastblur));
					/***显示图片*/
					imageLoader.displayImage(cropUri, head_view, circleOptions);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {}
			});
			// kparams is shared, so it is cleared first to keep earlier parameters out of this
			// upload.
			kparams.Clear();
			String str = cropUri.replace("file://", "");
			final File imagefile = new File(str);
			kparams.put("fileName",  imagefile.getName());
			kparams.put("file", imagefile);
			// loadImage is asynchronous, so the upload starts without waiting for the preview; the
			// two callbacks can arrive in either order.
			khttp.urlPut(UrlKey.AccountHeadImg, kparams, UserImageEntity.class, new KCallBack<UserImageEntity>() {
				@Override
				public void onkCache(UserImageEntity object) {}
				@Override
				public void onFailure(String strMsg) {
					// On failure the temporary crop file is deleted and no result is set for the
					// caller.
					waitingDialog.dismiss();
					imagefile.delete();
				}
				@Override
				public void onkSuccess(UserImageEntity object) {
					waitingDialog.dismiss();
					setResult(2, intent);
					if(object.getCode() == 0){
						Use.showToastShort("图片上传成功");
					}else{
						Use.showToastShort(object.getMsg());
					}
					// The crop file is deleted after any reply from the server, whether or not it
					// reports code 0.
					imagefile.delete();
				}
			});
		}
	};
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result is also passed to picUtil, the helper that was given picCallBack.
		picUtil.setOnActivityResult(requestCode, resultCode, data); 	
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mine;
	}
	@Override
	public void onTurn() {
	}
	@Override
	public void Click(View v) {
		// Each branch either opens another screen or shows a picker whose confirm updates
		// accountManage and the row text, then calls PostData with num 0.
		switch (v.getId()) {
		case R.id.ll_shareCount:
			Intent sharesIntent = new Intent(this, AttentActivity.class);
			// Opened from the share-count row; the like-count row below opens the same activity
			// and differs only in the "type" extra.
			sharesIntent.putExtra("type", 3);
			startActivity(sharesIntent);
			break;
		case R.id.ll_clickGreatCount:
			Intent likesIntent = new Intent(this, AttentActivity.class);
			likesIntent.putExtra("type", 4);
			startActivity(likesIntent);
			break;
		// 默认地址点击事件
		case R.id.addressly:
			mactivity.startActivity(new Intent(mactivity, AddresssActivity.class));
			break;
		case R.id.sexly:
			// The current label is passed so the picker can start on it.
			final String str = sex.getText().toString();
			LDialog.ShowDialogPicker(mactivity, "选择性别", sexs, str,
					new LDialog.DialogItemClickListener() {
						@Override
						public void confirm(String result) {
							accountManage.setSex(result);
							sex.setText(result);
							JSONObject jsonObject = new JSONObject();
							// Maps the label to the server code: "女" gives "F" and anything else
							// gives "M", which is the reverse of the mapping in setMineData.
							String str="M";
							if(result.equals("女")){
								 str="F";
							}
							try {
								jsonObject.put("sex", str);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							PostData(jsonObject,0);
						}
						
					
				
			});
			
			break;
		case R.id.pickerage:
			String txtage = age.getText().toString().trim();
			UIHelp.ShowDialogAge(mactivity, "年                  月                 日",
					ages, txtage, new LDialog.DialogItemClickListener() {
						@Override
						public void confirm(String result) {
							StringBuffer buffer = new StringBuffer();
							// Splits a result such as "1990年05月03日" at 年, 月 and 日 into
							// "1990-05-03", which is stored and sent with " 00:00:00" appended.
							String year = result
									.substring(0, result.indexOf("年"));
							String month = result.substring(
									result.indexOf("年") + 1,
									result.indexOf("月"));
							String day = result.substring(
									result.indexOf("月") + 1,
									result.indexOf("日"));
							buffer.append(year);
							buffer.append("-");
							buffer.append(month);
							buffer.append("-");
							buffer.append(day);
							int years = Calendar.getInstance().get(
									Calendar.YEAR);
							// Age is the current year minus the birth year only, so month and day
							// do not affect it; the local ages hides the field of the same name.
							int ages = years - Integer.valueOf(year);
							age.setText(ages + "岁");
							accountManage.setAge(buffer.toString() +" 00:00:00");
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("age",buffer.toString() +" 00:00:00");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							PostData(jsonObject,0);
						}
					});
			break;
		case R.id.hightly:
			String txtheight = hight.getText().toString().trim();
			LDialog.ShowDialogPicker(mactivity, "选择身高", heights, txtheight,
					new LDialog.DialogItemClickListener() {
						@Override
						public void confirm(String result) {
							// Strips the unit, so "170 cm" becomes 170. It is stored in
							// accountManage as a string and sent as an int.
							int stature = Integer.valueOf(result.replace(" cm",
									""));
							accountManage.setStature(stature+"");
							hight.setText(result);
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("stature", stature );
							} catch (JSONException e) {
								e.printStackTrace();
							}
							PostData(jsonObject,0);
						}
					});

			break;
		case R.id.weightly:
			String txtweight = weight.getText().toString().trim();
			LDialog.ShowDialogPicker(mactivity,
					"选择体重",weights, txtweight, new LDialog.DialogItemClickListener() {
						@Override
						public void confirm(String result) {
							// "60 kg" becomes 60; the local weights hides the option list of the
							// same name.
							int weights = Integer.valueOf(result.replace(
									" kg", ""));
							accountManage.setWeight(weights+"");
							weight.setText(result);
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("weight", weights );
							} catch (JSONException e) {
								e.printStackTrace();
							}
							PostData(jsonObject,0);
						}
					});

			break;
		case R.id.chestly:
			String txtchest = chest.getText().toString().trim();
			UIHelp.ShowDialogBWH(mactivity, "胸围               腰围               臀围",
					bs, ws, hs, txtchest, new LDialog.DialogItemClickListener() {
						@Override
						public void confirm(String selecttvt) {
							// The result is split at the first and last "|": for "85 | 62 | 90 cm"
							// the bust is "85", the waist "62" and the hip "90" after spaces and "
							// cm" are removed.
							String bustStr = selecttvt.substring(
									0,selecttvt.indexOf("|")).replace(" ", "");
							String waistStr = selecttvt.substring(
									selecttvt.indexOf("|") + 1,
									selecttvt.lastIndexOf("|")).replace(" ",
									"");
							String hipStr = selecttvt.substring(
									selecttvt.lastIndexOf("|") + 1,
									selecttvt.length()).replace(" cm",
									"").replace(" ", "");
							int b = Integer.valueOf(bustStr);
							int w = Integer.valueOf(waistStr);
							int h = Integer.valueOf(hipStr);
							accountManage.setBust(b + "");
							accountManage.setWaistline(w + "");
							accountManage.setHipline(h + "");
							// Produces "85|62|90 cm", the same format setMineData builds from
							// accountManage.
							chest.setText(b + "|" + w + "|" + h+" cm");
							JSONObject jsonObject = new JSONObject();
							try {
								// All three measurements go in one request, under the keys "Bust",
								// "waistline" and "hipline".
								jsonObject.put("Bust", b);
								jsonObject.put("waistline", w);
								jsonObject.put("hipline", h);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							PostData(jsonObject,0);
						}
					});
			break;
		case R.id.waistlinely:
		        String txtwaistline = waistline.getText().toString().trim();
		        LDialog.ShowDialogPicker(mactivity, "选择腰围", ws, txtwaistline,
					new LDialog.DialogItemClickListener() {
						@Override
						public void confirm(String result) {
							// Uses the same ws list and waistline key as the measurement picker,
							// but it only refreshes the waistline row, not the combined chest
							// text.
							int w = Integer.valueOf(result.replace(" cm", ""));
							accountManage.setWaistline(w + "");
							waistline.setText(result);
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("waistline", w);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							PostData(jsonObject,0);
						}
					});

			break;
		case R.id.trads:
			String txtwtrade = trade.getText().toString().trim();
			LDialog.ShowDialogPicker(mactivity, "选择行业", trads, txtwtrade,
					new LDialog.DialogItemClickListener() {
						@Override
						public void confirm(String result) {
							accountManage.setTrade(result);
							trade.setText(result);
							JSONObject jsonObject = new JSONObject();
							try {
								// The industry is sent as the label text itself, not as an index.
								jsonObject.put("trade", result);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							PostData(jsonObject,0);
						}
					});
		        break;
		case R.id.relativeLayout1:
		        picUtil.showBottomdialog(mactivity, picCallBack);
		        break;
		default:
			break;
		}
	}



	/**
	 * Runs from the Done action. It drops the edit styling, re-sets the typed text, makes rl_mine
	 * focusable and posts the nickname with num 1.
	 */
	private void editOutFocus() {
		nikename.setBackgroundResource(R.color.transparent);
		nikename.setText(nikename.getEditableText().toString());
		rl_mine.setFocusable(true);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("nickName", nikename.getEditableText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PostData(jsonObject,1);
	}

	/**
	 * obj is any JSON object built by a caller. num 1 marks a nickname change, which alone is
	 * copied into accountManage and returned to the caller after code 0; callers pass 0 for every
	 * other field.
	 */
	protected void PostData(Object obj,final int num) {
		khttp.urlPostJSON(UrlKey.ModifyManage, obj,ReturnEntity.class, new KCallBack<ReturnEntity>() {
			@Override
			public void onkSuccess(ReturnEntity obj) {
				if (obj.getCode() == 0) {
					// The nickname is stored in accountManage and returned with result code 13 only
					// after the server accepts it. Until then accountManage keeps the last confirmed
					// name.
					if (num==1) {
					Intent intent = new Intent();
					String name = nikename.getEditableText().toString();
					intent.putExtra("nickname", name);
					setResult(ResultCode.re_nickname, intent);
					accountManage.setNickName(name);
					}
					Use.showToastShort("修改成功!");
				}else {
					// Only this exact server message restores the saved nickname. Other failures
					// leave the field as typed, and picker fields keep the value already applied
					// locally.
					if (obj.getMsg().equals("昵称已被使用")) {
						//设置内容为原来的昵称
						nikename.setBackgroundResource(R.color.transparent);
						nikename.setText(accountManage.getNickName());
					}
					Use.showToastShort(obj.getMsg());
				}
			}
			@Override	
			public void onkCache(ReturnEntity object) {}
		});
	}

	@Override
	public void inItView() {
		// Finds the views, registers this activity for every editable row and the two count rows,
		// and fills the fixed sex and industry lists.
		mTitleBar.setTitle("  我的");
		mHeadImg = (ImageView)findViewById(R.id.background_img);
		settinghead = findViewById(R.id.relativeLayout1);
		rl_mine =  (RelativeLayout)findViewById(R.id.rl_mine);
		View hightly = findViewById(R.id.hightly);
		View waistlinely = findViewById(R.id.waistlinely);
		View weightly = findViewById(R.id.weightly);
		View pickerage = findViewById(R.id.pickerage);
		View chestly = findViewById(R.id.chestly);
		View sexly = findViewById(R.id.sexly);
		View addressly = findViewById(R.id.addressly);
		View tradsly = findViewById(R.id.trads);
		ll_integral_Lv = (LinearLayout) findViewById(R.id.ll_integral_Lv);
		
		age = (TextView) findViewById(R.id.age);
		nikename = (EditText) findViewById(R.id.nikename);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_level = (TextView) findViewById(R.id.tv_level);
		hight = (TextView) findViewById(R.id.hight);
		sex = (TextView) findViewById(R.id.sex);
		waistline = (TextView) findViewById(R.id.waistline);
		trade = (TextView) findViewById(R.id.trade);
		weight = (TextView) findViewById(R.id.weight);
		chest = (TextView) findViewById(R.id.chest);
		head_view = (ImageView) findViewById(R.id.head_view);
		tv_shareCount = (TextView) findViewById(R.id.tv_shareCount);
		tv_clickGreatCount = (TextView) findViewById(R.id.tv_clickGreatCount);
		
		settinghead.setOnClickListener(this);
		rl_mine.setOnClickListener(this);
		pickerage.setOnClickListener(this);
		waistlinely.setOnClickListener(this);
		tradsly.setOnClickListener(this);
		weightly.setOnClickListener(this);
		hightly.setOnClickListener(this);
		sexly.setOnClickListener(this);
		chestly.setOnClickListener(this);
		addressly.setOnClickListener(this);
		findViewById(R.id.ll_clickGreatCount).setOnClickListener(this);
		findViewById(R.id.ll_shareCount).setOnClickListener(this);
		// 选择性别集合
		sexs.add("男");
		sexs.add("女");

		// Industry labels are shown, stored and sent exactly as written.
		trads.add("计算机/互联网/通信");
		trads.add("生产/工艺/制造");
		trads.add("商业/服务/个体经营");
		trads.add("金融/银行/投资/保险");
		trads.add("文化/广告/传媒");
		trads.add("学生");
		trads.add("娱乐/艺术/表演");
		trads.add("医疗/护理/制药");
		trads.add("律师/法务");
		trads.add("教育/培训");
		trads.add("公务员/事业单位");
		
	}
/**
 * Count views for shares and likes, found in inItView and filled in setMineData.
 */
private TextView tv_shareCount;
private TextView tv_clickGreatCount;
	@Override
	public void inItData() {
		//头像加载相关
		waitingDialog = LDialog.getWaitingDialog(mactivity, "上传图片中...");
		waitingDialog.setCanceledOnTouchOutside(false);
		picUtil = new TakePicUtil(mactivity);
		circleOptions =LviewUtil.getCircleOptions();
		// A separate KHttp instance is used for this request instead of the shared khttp.
		KHttp http = new KHttp(false);
		http.urlGet(UrlKey.AccountManage,ManageEntity.class, new KCallBack<ManageEntity>() {
			@Override
			public void onkCache(ManageEntity object) {
				// A cached reply only reveals the content view; accountManage stays null and the
				// views stay empty until a successful reply.
				ShowContentView();
			}
			
			@Override
			public void onkSuccess(ManageEntity object) {
				// The content is revealed before the code check, so the page is shown even when
				// the server reports an error.
				ShowContentView();
				if (object.getCode()==0) {
					accountManage = object.getData();
					setMineData();
				}else {
					Use.showToastShort(object.getMsg());
				}
			}
		});
		// 选择身高集合
		for (int i = 140; i < 191; i++) {
			heights.add(i + " cm");
		}
		// 选择三围集合
		for (int i = 60; i < 141; i++) {
			bs.add(i + " cm");
		}
		// Weight options run from 35 to 85 kg, 51 entries.
		for (int i = 35; i < 86; i++) {
			weights.add(i + " kg");
		}
		// Waist options run from 50 to 120 cm, 71 entries.
		for (int i = 50; i < 121; i++) {
			ws.add(i + " cm");
		}
		// Hip options use the same 60 to 140 cm range as the bust.
		for (int i = 60; i < 141; i++) {
			hs.add(i + " cm");
		}
	}
	/**
	 * Copies accountManage into the views and wires the nickname editing listeners. It runs only after
	 * accountManage has been set from a successful response.
	 */
	private void setMineData() {
		// The stored head image is shown only as the circle; unlike picCallBack, no blurred
		// background is built here. loadImage checks that the image decodes before displayImage is
		// called.
		if (accountManage!=null && !LstrUtil.isEmpty(accountManage.getHeadimgurl())) {
				ImageSize imagesize = new ImageSize(300, 300);
				imageLoader.loadImage(accountManage.getHeadimgurl(), imagesize, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

					@Override
					public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
						if (loadedImage!=null) {
							//显示图片
							imageLoader.displayImage(accountManage.getHeadimgurl(), head_view, circleOptions);
						}
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {}});
		}
			/**积分等级*/
			tv_level.setText("Lv."+accountManage.getUserLevel());
			tv_integral.setText("积分:"+accountManage.getIntegral());
			/**分享数*/
			tv_shareCount.setText(""+ accountManage.getShareCount());
			/**赞数*/
			tv_clickGreatCount.setText(""+ accountManage.getClickGreatCount());
			ll_integral_Lv.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MineActivity.this,IntegralWebViewActivity.class);
					intent.putExtra("accountManage", accountManage);
					startActivity(intent);
				}});
			// Zero is treated as not set, and the row keeps its layout text; 170 is shown as "170
			// cm".
			if (accountManage.getStature()!=0) {
				hight.setText(accountManage.getStature()+" cm");
			}
			if (accountManage.getAge()!=null&&!accountManage.getAge().equals("")) {
				// " 00:00:00" is appended before parsing, and the formatted "yyyy" year is
				// subtracted from the current year, as in the age picker.
				String str = LstrUtil.timestampToDateStr(LstrUtil.getTime(accountManage.getAge()+" 00:00:00"),"yyyy");
				int year = Calendar.getInstance().get(Calendar.YEAR);
				int ages = year - Integer.valueOf(str);
				age.setText(ages + "岁");
			}
			if (accountManage.getWeight()!=0) {
				weight.setText(accountManage.getWeight()+" kg");
			}
			// An empty sex shows "女". Otherwise "F" maps to "女", "M" to "男", and any other code
			// leaves the row blank.
			if(LstrUtil.isEmpty(accountManage.getSex())){
				sex.setText("女");
			}else{
				String str = "";
				if(accountManage.getSex().equals("F")){
					str="女";
				}
				if(accountManage.getSex().equals("M")){
					str="男";
				}
				sex.setText(str);
			}
			if(LstrUtil.isEmpty(accountManage.getTrade())){
				trade.setText("未填写");
			}else {
				trade.setText(accountManage.getTrade());
			}
			// A nonzero bust is the only check, so all three measurements show together; waist and
			// hip are printed even when zero.
			if (accountManage.getBust()!=0) {
				chest.setText(accountManage.getBust()+"|"+accountManage.getWaistline()+"|"+accountManage.getHipline()+" cm");
			}
			// The nickname goes in as the hint, not the text; the nikename touch listener copies
			// the hint into the text when editing starts.
			if (!LstrUtil.isEmpty(accountManage.getNickName())) {
				nikename.setHint(accountManage.getNickName());
			}
			// The listener is attached to rl_mine, so v is never nikename. Any touch on rl_mine
			// during an edit hides the keyboard and restores the saved nickname. Returning false
			// lets the touch go on to the click handling.
			rl_mine.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (v != nikename&&intoName) {
						intoName = false;
						nikename.clearFocus();
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
						//设置内容为原来的昵称
						nikename.setBackgroundResource(R.color.transparent);
						nikename.setText(accountManage.getNickName());
						ColorStateList csl = getResources().getColorStateList(R.color.White);
						nikename.setTextColor(csl);
                      }
					return false;
				}
			});
			// Entering edit mode: when the field is empty the hint becomes the text so the
			// existing name can be changed. Returning false leaves focus and cursor handling to
			// the EditText.
			nikename.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					intoName = true;
					if(nikename.getText().toString().equals("")){
						nikename.setText(nikename.getHint().toString());
					}else {
						nikename.setText(nikename.getText().toString());
					}
					// The white rounded background with grey text marks edit mode; both exits
					// switch the text back to white.
					nikename.setBackgroundResource(R.drawable.white_radius_btn);
					ColorStateList csl = getResources().getColorStateList(R.color.grey2);
					nikename.setTextColor(csl);
					return false;
				}
			});

			nikename.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean flag = false;
			// Only the Done action is consumed; other actions return false and keep their default
			// handling.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				InputMethodManager imm = (InputMethodManager) v
						.getContext()
						.getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				ColorStateList csl = getResources()
						.getColorStateList(R.color.White);
				nikename.setTextColor(csl);
				// intoName stays true here, so a later touch on rl_mine resets the text to
				// accountManage's nickname. PostData replaces that nickname only when the server
				// accepts it.
				editOutFocus();

				flag = true;
			}
			return flag;
		}
	});

	}
}
