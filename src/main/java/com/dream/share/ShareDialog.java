/*
 * Builds a bottom-sheet share dialog and runs the share request behind it. create inflates the
 * layout and wires each target button to dismiss the dialog, call callBack.onStart, store the
 * target in the static shareType and call sendShare. sendShare shows a waiting dialog, fetches
 * share text from UserShare with a json parameter, fills the ShareContent from the reply and
 * passes it to the share provider obtained through LModelManager. mContext and shareType are
 * static, so the latest create or click overwrites them for every open dialog.
 */
package com.dream.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.My.Dream.R;
import com.dream.application.LModelManager;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LDialog;
import com.dream.util.LstrUtil;
import com.dream.util.LviewUtil;
import com.dream.util.Use;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialog {

  static Context mContext;
  private static Dialog  waitingDialog;

  private ShareDialog() {}

  /**
   * ShareDone and UserShare are built from BaseUrl when the class is initialized, so changing
   * BaseUrl later does not change them.
   */
  public static String BaseUrl = "http://app.sharehost.example/api/";
  //分享完成上报接口
  public static String ShareDone = BaseUrl + "share/done";
  //获取分享内容接口
  public static String UserShare = BaseUrl + "share/templateDetail";

  private static int    shareType;

  /**
   * flag 1 显示复制的网址， flag 2，不需要显示复制链接
   */
  public static Dialog create(Context context, int flag, final ShareContent shareContent,
                              final ShareSDKProvider.ISendCallBack callBack) {
    // Every click handler below reads this static field, so it uses the context of the most recent
    // create call, not necessarily its own.
    mContext = context;
    final View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
    final Dialog dialog = new Dialog(context, R.style.bottom_dialog);
    LinearLayout lin_share_main = (LinearLayout) view.findViewById(R.id.lin_share_main);
    TextView tv_share_to_wx_friends = (TextView) view.findViewById(R.id.tv_share_to_wx_friends);
    TextView title = (TextView) view.findViewById(R.id.tittle);
    TextView tv_share_to_weixin = (TextView) view.findViewById(R.id.tv_share_to_weixin);
    TextView tv_share_to_qzon = (TextView) view.findViewById(R.id.tv_share_to_qzon);
    TextView tv_share_to_tx_weibo = (TextView) view.findViewById(R.id.tv_share_to_tx_weibo);
    TextView tv_share_to_sina_weibo = (TextView) view.findViewById(R.id.tv_share_to_sina_weibo);
    final TextView tv_copy_url = (TextView) view.findViewById(R.id.tv_copy_url);

    if (!LstrUtil.isEmpty(shareContent.getDialogTitle())) {
      title.setText(shareContent.getDialogTitle());
    }

    // Any other flag leaves the copy row as the layout declares it.
    if (flag == 1) {
      tv_copy_url.setVisibility(View.VISIBLE);
    } else if (flag == 2) {
      tv_copy_url.setVisibility(View.GONE);
    }

    TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
    // 微信朋友圈
    tv_share_to_wx_friends.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (callBack != null) {
          callBack.onStart();
        }
        // Stored in the static field first, then passed on, so the field keeps the last target
        // chosen.
        shareType = ISocialDefine.SHARETYPE_WECHARTMONENTS;
        sendShare(mContext, shareType, shareContent, callBack);
      }
    });

    // 微信好友
    tv_share_to_weixin.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (callBack != null) {
          callBack.onStart();
        }
        shareType = ISocialDefine.SHARETYPE_TENCENT_WEIXIN;
        sendShare(mContext, shareType, shareContent, callBack);
      }
    });

    // 腾讯空间
    tv_share_to_qzon.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (callBack != null) {
          callBack.onStart();
        }
        shareType = ISocialDefine.SHARETYPE_TENCENT_KONGJIAN;
        sendShare(mContext, shareType, shareContent, callBack);
      }
    });

    // 腾讯微博
    tv_share_to_tx_weibo.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // This button ends after onStart: no shareType is set and sendShare is not called.
        dialog.dismiss();
        if (callBack != null) {
          callBack.onStart();
        }
      }
    });

    // 新浪微博
    tv_share_to_sina_weibo.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (callBack != null) {
          callBack.onStart();
        }
        //从返回的服务器数据中取模板Id,
        // 填充分享内容，并分享
        shareType = ISocialDefine.SHARETYPE_SINA_WEIBO;
        sendShare(mContext, shareType, shareContent, callBack);
      }
    });

    /**
     * 取消
     */
    tv_cancel.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    tv_copy_url.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only dismisses; nothing is copied here.
        dialog.dismiss();
      }
    });

    Window dialogWindow = dialog.getWindow();
    // lp is changed in place and takes effect only when setAttributes applies it below.
    final WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
    dialogWindow.setGravity(Gravity.BOTTOM);
    int width = LviewUtil.getwidth();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
    lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度

    // The inner panel gets its width from LviewUtil.getwidth() while the window itself matches its
    // parent.
    LinearLayout.LayoutParams linLP = (LinearLayout.LayoutParams) lin_share_main.getLayoutParams();
    linLP.width = width;
    lin_share_main.setLayoutParams(linLP);

    dialogWindow.setBackgroundDrawableResource(R.color.transparent);
    dialogWindow.setAttributes(lp);
    dialogWindow.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT));
    dialog.setCanceledOnTouchOutside(true);

    return dialog;
  }

  /** 请求分享模板内容，填充后发起分享 */
  public static void sendShare(final Context context,final int shareType,final ShareContent sharecontent, final ShareSDKProvider.ISendCallBack callBack) {
    // This local hides the static waitingDialog, so each call shows and dismisses its own waiting
    // dialog.
    final Dialog waitingDialog = LDialog.getWaitingDialog(context);
    KParams kParams = new KParams();
    waitingDialog.show();
    KHttp http = new KHttp();

    JSONObject jsonObject = new JSONObject();
    //1:qq/qq空间  2:微信/朋友圈
    try {
      // Only the moments target sends ptType 2; WeChat friends, Qzone and Sina Weibo all send 1.
      if (shareType == ISocialDefine.SHARETYPE_WECHARTMONENTS) {
        jsonObject.put("ptType", 2);
        sharecontent.setPt_type(2);
      }else {
        jsonObject.put("ptType", 1);
        sharecontent.setPt_type(1);
      }
      jsonObject.put("sourceId", sharecontent.getMovementId());
      jsonObject.put("contentType", sharecontent.getShareType());
      jsonObject.put("sourceType", sharecontent.getShareForm());
    } catch (JSONException e) {
      // On a JSONException the request still goes out with whatever keys were put before it.
      e.printStackTrace();
    }
    // The JSON object is sent as the single json parameter of a GET to UserShare, with ShareEntity
    // as the reply type.
    kParams.put("json", jsonObject);
    http.urlGet(UserShare,kParams, ShareEntity.class, new KCallBack<ShareEntity>() {
      @Override
      public void onkCache(ShareEntity object) {}

      @Override
      public void onFailure(String strMsg) {
        // Only the waiting dialog is closed; callBack hears nothing of the failure.
        waitingDialog.dismiss();
      }

      @Override
      public void onkSuccess(ShareEntity object) {
         waitingDialog.dismiss();
         // A non-zero code shows a toast instead, and nothing is shared.
         if (object.getCode() == 0) {
           ShareEntity.Share data = object.getData();
           sharecontent.setIcon(data.getShareImage()+"");
           sharecontent.setTitle(data.getTitle());
           sharecontent.setContent(data.getContent());
           sharecontent.setShareUrl(data.getShareUrl());
           // A missing or empty id keeps the previous templateId; a non-numeric one makes
           // Integer.valueOf throw NumberFormatException.
           if (data.getTemplateId() != null && !"".equals(data.getTemplateId())) {
             sharecontent.setTemplateId(Integer.valueOf(data.getTemplateId()));
           }

           String title;
           // Example: a moments share uses the content as its title; any other target uses the
           // server title, or the app_name string when that is empty.
           if (shareType == ISocialDefine.SHARETYPE_WECHARTMONENTS) {
             title = sharecontent.getContent();
           } else {
             if (LstrUtil.isEmpty(sharecontent.getTitle())) {
               title = context.getString(R.string.app_name);
             } else {
               title = sharecontent.getTitle();
             }
           }
            LModelManager.getInstance().getShareSDK().sendShareApp(context, shareType, sharecontent.getContent(),
           title, sharecontent.getIcon(), sharecontent.getShareUrl(),
           "分享", sharecontent, callBack);
         }else Use.showToastShort("分享失败~");
      }
    });


  }

}
