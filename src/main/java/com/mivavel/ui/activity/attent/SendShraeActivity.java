/*
 * Composes and sends a share for the image whose path arrives in the "url" extra, together with
 * the tag list in "marks". When the send button is pressed with non-empty text, a chain runs:
 * upLoadFile uploads the file, doSave posts the share record with the uploaded image URL, and on
 * success the screen posts a SendSucessEvent and calls doShare, which fetches share content and
 * passes it to the WeChat moments share. waitingDialog is shown when the upload starts and
 * dismissed on each failure and at the end. khttp and kparams are fields inherited from
 * BaseActivity, and upLoadFile adds its entries to that inherited kparams.
 */
package com.mivavel.ui.activity.attent;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.dream.application.LModelManager;
import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.share.ISocialDefine;
import com.dream.share.ShareEntity;
import com.dream.share.ShareSDKProvider;
import com.dream.util.LDialog;
import com.dream.util.LstrUtil;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivavel.R;
import com.mivavel.ui.main.MyApplication;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.SaveShareProEntity;
import com.mivavel.wrapperObj.ShareProList;
import com.mivavel.wrapperObj.ShareSucessReturnEntity;
import com.mivavel.wrapperObj.TUnShareOrderInfo;
import com.mivavel.wrapperObj.UpPicResultEntity;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendShraeActivity extends BaseActivity {

	private String url;
	/**
	 * URL of the uploaded image, taken from the upload response.
	 */
	private String picUrl;
	private ImageView productImage;
	private Dialog waitingDialog;
	private EditText contentEt;
	private TextView inputNumber;
	private String orderId;
	private TUnShareOrderInfo shareInfo;
	private int orderType;
	private DisplayImageOptions options;

	@Override
	public int getLayoutId() {
		return R.layout.activity_send_share;
	}

	@Override
	public void inItView() {
		// The order and product ids used by doSave come from this global share product.
		shareInfo=MyApplication.mShareProduct;
		productImage=(ImageView) findViewById(R.id.send_thumbnail);
		options=LviewUtil.getRoundOptions(20);
	    findViewById(R.id.send).setOnClickListener(this);
	    // Built once and reused for the whole send chain.
	    waitingDialog=LDialog.getWaitingDialog(this, "发送中....");
	    contentEt=(EditText) findViewById(R.id.send_input_content);
	    inputNumber=(TextView) findViewById(R.id.input_number);
	    contentEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
	               if (s!=null) {
					   int length=s.length();
					   // Shows how many of 100 characters remain, so 30 typed gives 70. This
					   // listener does not cap the length, so the count can go negative.
					   inputNumber.setText("还可输入"+(100-length)+"个字符");
				}
			}	
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}	
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	public void inItData() {
		ShowContentView();
		mTitleBar.setTitle("分享");
        url=getIntent().getStringExtra("url");
 		// The path is a plain file path, so it is prefixed to form a file URI for the loader.
 		ImageLoader.getInstance().displayImage("file://"+url, productImage,options);
	}
	
	/**
	 * Returns the tag list passed by FilterActivity, or null when the extra is absent.
	 */
	private List<ShareProList.MarkList> getMarksString() {
		List<ShareProList.MarkList> info= (List<ShareProList.MarkList>) getIntent().getSerializableExtra("marks");
		if (info!=null) {
			return info;
		} else {
			return null;
		}
	}

	private void upLoadFile() {
		// The dialog stays up through the upload, save and share requests.
		waitingDialog.show();
		File file = new File(url);
		kparams.put("fileName", file.getName());
		kparams.put("file", file);
		khttp.urlPut(UrlKey.SEND_PIC, kparams, UpPicResultEntity.class, new KCallBack<UpPicResultEntity>() {
					@Override
					public void onkCache(UpPicResultEntity o) {
					}
					@Override
					public void onkSuccess(UpPicResultEntity result) {
						if (result.getCode() == 0) {
							UpPicResultEntity.PicEntity entity=result.getData();
							picUrl=entity.getImageUrl();
							// Only a successful upload goes on to saving the share record.
							doSave(picUrl);
						} else {
							waitingDialog.dismiss();
							Use.showToastShort(result.getMsg());
						}
					}
					@Override
	                public void onFailure(String strMsg) {
	                	super.onFailure(strMsg);
	                	waitingDialog.dismiss();
	                	Use.showToastShort(strMsg);
	                }
				});
	}

	private void doSave(String imageUrl) {
		// Without a share product, the product id stays empty and orderId keeps whatever value it
		// held before.
		String proId="";
		if (shareInfo!=null) {
			orderId=shareInfo.getOrderNo();
			orderType=shareInfo.getOrderType();
			proId=shareInfo.getProductId();
		}
		SaveShareProEntity saveShareEntity=new SaveShareProEntity();
		saveShareEntity.setOrderNo(orderId);
		saveShareEntity.setProductId(proId);
		saveShareEntity.setContent(contentEt.getText().toString());
		saveShareEntity.setImageUrl(imageUrl);
		if (getMarksString()!=null&&!getMarksString().equals("[]")) {
		   saveShareEntity.setMarkList(getMarksString());
		}
		khttp.urlPostJSON(UrlKey.SAVE_SHARE, saveShareEntity,ShareSucessReturnEntity.class,new KCallBack<ShareSucessReturnEntity>() {
					@Override
					public void onkCache(ShareSucessReturnEntity object) {}
					@Override
					public void onFailure(String strMsg) {
						super.onFailure(strMsg);
						waitingDialog.dismiss();
					}
					@Override
					public void onkSuccess(ShareSucessReturnEntity object) {
						waitingDialog.dismiss();
						if (object.getCode() == 0) {
							// The event is posted as soon as the record is saved, before the
							// external share is attempted.
							EventBus.getDefault().post(new SendSucessEvent());
							doShare(object.getData().getShareOrderId());
						}else {
							Use.showToastShort(object.getMsg());
						}
					}
				});
	}

	/**
	 * Asks the server for share content for the saved record. The activity finishes whether this
	 * succeeds or fails.
	 */
	private void doShare(String id) {
		KHttp kHttp = new KHttp(false);
		JSONObject js = new JSONObject();
		KParams kParams = new KParams();
		try {
			js.put("sourceId", id);
			js.put("contentType", "11");
			js.put("sourceType", "1");
			js.put("ptType", "2");
			js.put("osType", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kParams.put("json", js);
		kHttp.urlGet(UrlKey.TaskShare, kParams, ShareEntity.class,
				new KCallBack<ShareEntity>() {
					@Override
					public void onkCache(ShareEntity object) {
					}
					@Override
					public void onFailure(String error) {
						waitingDialog.dismiss();
						finish();
					}
					@Override
					public void onkSuccess(ShareEntity object) {
						shareWeiXinFre(object);
						waitingDialog.dismiss();
						finish();
					}
				});
	}

	private void shareWeiXinFre(ShareEntity object) {
		ShareEntity.Share data = object.getData();
		// The share image is read synchronously from the image loader's disc cache; it is null
		// when the image was never loaded.
		LModelManager.getInstance().getShareSDK().sendShare(this, ISocialDefine.SHARETYPE_WECHARTMONENTS, data.getShareImage(),data.getContent(), data.getShareUrl(), data.getTitle(),
				new ShareSDKProvider.ISendCallBack() {
					// The callbacks are empty, so the result of the share is not reported.
					@Override
					public void onSuccess() {
					}
					@Override
					public void onStart() {
					}
					@Override
					public void onFail(String errMsg) {
					}
				}, BitmapFactory.decodeFile(ImageLoader.getInstance().getDiscCache().get(data.getShareImage()).getPath()),
				"");
	}


	@Override
	public void Click(View v) {
		String content=contentEt.getText().toString();
		if (LstrUtil.isEmpty(content)) {
			Use.showToastShort("请输试穿心得");
		} else {
			upLoadFile();
		}
	}
}
