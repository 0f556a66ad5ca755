/*
 * Wraps ShareSDK to authorize, log out, share, follow and read user profiles on Sina Weibo, QZone,
 * QQ, WeChat, WeChat Moments and SMS, keyed by the integer ISocialDefine share types. Each
 * operation maps the type to a platform name through getPlatformName, fetches that platform from
 * ShareSDK, attaches a PlatformActionListener and then starts the action, so results arrive
 * through the listener rather than as return values. Share requests are queued as SendShareRun or
 * SendShareAppRun tasks on a single-thread pool, and both build per-platform parameters with
 * getShareParams. The app variant also posts the finished share to a server before it reports
 * success. The constructor must run before anything else because it initialises ShareSDK, and the
 * context it keeps is used for string lookups in getShareParams and shareSina.
 */
package com.dream.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.My.Dream.R;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.http.wrapper.EntityWrapper;
import com.dream.util.LDialog;
import com.dream.util.LappUtil;
import com.dream.util.LstrUtil;
import com.dream.util.ProgressDialogView;
import com.dream.util.Use;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * shareSDK 封装处理
 */
public class ShareSDKProvider {
    /**
     * Context from the constructor. getShareParams reads the app name through it and shareSina
     * looks up its platform with it, while most other methods use the context passed to them.
     */
    private Context context;
    private ThreadPoolExecutor threadPool;// 线程池

    /**
     * Calls ShareSDK.initSDK, so an instance must exist before any platform is fetched. Each new
     * instance initialises the SDK again and gets its own pool.
     */
    public ShareSDKProvider(Context context) {
        this.context = context;
        // Core and maximum size are both 1 and the queue is an unbounded LinkedBlockingQueue, so
        // queued shares run one at a time in submission order and the discard-oldest policy is not
        // reached while the pool is running.
        threadPool = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        ShareSDK.initSDK(context);
    }

    /**
     * Starts ShareSDK authorization for the platform chosen by type and reports the outcome to
     * callback. With no network it fails at once with a message and shows no dialog. Otherwise a
     * progress dialog stays up until one of the three listener outcomes dismisses it, and on
     * success the callback receives the value of plat.getDb().
     */
    public void authorize(final ICallback<String> callback, final Activity context, int type) {

        if (!LappUtil.isNetworkAvailable()) {
            callback.onFail("网络不给力");
            return;
        }

        final Dialog dialog = ProgressDialogView.create(context, "正在授权...");
        dialog.show();

        // The Activity parameter shadows the context field, so the platform is fetched with the
        // activity.
        final Platform platform = ShareSDK.getPlatform(context,
                getPlatformName(type));

        // The listener is attached before authorize() starts, so it is in place when any outcome
        // is delivered.
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                // Every outcome goes through runOnUiThread before it touches the dialog or the
                // callback, whatever thread ShareSDK calls the listener on.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        callback.onFail("授权出错");
                    }
                });

            }

            @Override
            public void onComplete(final Platform plat, int action,
                                   HashMap<String, Object> res) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        callback.onSucceed(plat.getDb());
                    }
                });
            }

            @Override
            public void onCancel(Platform plat, int action) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        callback.onFail("取消授权");
                    }
                });
            }
        });

        platform.authorize();

    }

    /**
     * 判断是否授权
     *
     * @param context
     * @param type
     * @return
     */
    public boolean isAuthorize(Activity context, int type) {
        // The result is Platform.isValid() for the platform mapped from type. No listener is set
        // and nothing is shown.
        Platform platform = ShareSDK.getPlatform(context, getPlatformName(type));
        return platform.isValid();
    }

    /**
     * 注销所有平台授权
     *
     * @param context
     */
    public void logout(Context context) {
        // Removes stored accounts for five platforms: Sina Weibo, QZone, WeChat, WeChat Moments
        // and QQ. The SMS type is not touched.
        Platform platform;
        platform = ShareSDK.getPlatform(context, getPlatformName(ISocialDefine.SHARETYPE_SINA_WEIBO));
        platform.removeAccount();
        platform = ShareSDK.getPlatform(context, getPlatformName(ISocialDefine.SHARETYPE_TENCENT_KONGJIAN));
        platform.removeAccount();
        platform = ShareSDK.getPlatform(context, getPlatformName(ISocialDefine.SHARETYPE_TENCENT_WEIXIN));
        platform.removeAccount();
        platform = ShareSDK.getPlatform(context, getPlatformName(ISocialDefine.SHARETYPE_WECHARTMONENTS));
        platform.removeAccount();
        platform = ShareSDK.getPlatform(context, getPlatformName(ISocialDefine.SHARETYPE_QQ));
        platform.removeAccount();
    }

    /**
     * 注销授权
     *
     * @param context
     * @param type
     */
    public void logout(Context context, int type) {
        Platform platform;
        // Removes the account of the single platform mapped from type.
        platform = ShareSDK.getPlatform(context, getPlatformName(type));
        platform.removeAccount();
    }

    /**
     * Maps an ISocialDefine share type to its ShareSDK platform name. Any type without a case,
     * SHARETYPE_TENCENT_WEIBO included, returns null, and callers pass that result straight to
     * ShareSDK.getPlatform.
     */
    private String getPlatformName(int type) {
        String platformName = null;

        switch (type) {
            case ISocialDefine.SHARETYPE_TENCENT_KONGJIAN:
                platformName = QZone.NAME;
                break;
            case ISocialDefine.SHARETYPE_SINA_WEIBO:
                platformName = SinaWeibo.NAME;
                break;
            case ISocialDefine.SHARETYPE_QQ:
                platformName = QQ.NAME;
                break;
            case ISocialDefine.SHARETYPE_WECHARTMONENTS:
                platformName = WechatMoments.NAME;
                break;
            case ISocialDefine.SHARETYPE_TENCENT_WEIXIN:
                platformName = Wechat.NAME;
                break;
            case ISocialDefine.SHARETYPE_SHORTMSG:
                platformName = ShortMessage.NAME;
                break;
        }

        return platformName;
    }

    public void sendShare(Context context, int type, String imageUrl,
                          String text, String link, ISendCallBack callBack) {
        // Title, bitmap and operationTip are all null here. getShareParams therefore uses the app
        // name as the title, and operationTip stays empty, so the toasts read only 成功 or 失败.
        sendShare(context, type, imageUrl, text, link, null, callBack, null,null);
    }

    public void sendShareApp(Context context, int type, String text, String title,
                             String imageUrl, String downloadUrl, String operationTip, ShareContent shareContent, ISendCallBack callBack) {
        // Only queues the task and returns. Results arrive later through callBack, from the
        // ShareSDK listener or from the server reply.
        threadPool.execute(new SendShareAppRun(context, type, imageUrl, text,
                downloadUrl, title, operationTip, shareContent, callBack));

    }

    /**
     * 分享
     *
     * @param context
     * @param type
     * @param imageUrl
     * @param text
     * @param link
     * @param title
     * @param callBack
     */
    public void sendShare(Context context, int type, String imageUrl,
                          String text, String link, final String title, ISendCallBack callBack, Bitmap bitmap,String operationTip) {
        // Queues a SendShareRun and returns at once. Because the pool has one thread, a new task
        // waits until every earlier share task has finished, including each one's 3-second sleep.
        threadPool.execute(new SendShareRun(context, type, imageUrl, text,
                link, title, callBack, bitmap, operationTip));

    }

    /**
     * 分享到新浪微博
     */
    public void shareSina(String content, String picUrl, String linkurl, final ISendCallBack callBack) {
        // Shares to Sina Weibo on the calling thread, without the queue or getShareParams. The
        // link is set as url, title URL and site URL alike, and the platform is fetched with the
        // constructor's context.
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText(content);
        sp.setImageUrl(picUrl);
        sp.setUrl(linkurl);
        sp.setTitleUrl(linkurl);
        sp.setSiteUrl(linkurl);
        Platform weibo = ShareSDK.getPlatform(context, getPlatformName(ISocialDefine.SHARETYPE_SINA_WEIBO));
        //分享操作回调
        weibo.setPlatformActionListener(new PlatformActionListener() {
            // Each of the three outcomes skips a null callBack.
            @Override
            public void onError(Platform plat, int action, Throwable t) {
                //失败
                if (null != callBack) {
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null.
                    callBack.onFail("" + t.getMessage());
                }
            }

            @Override
            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> res) {
                //分享成功的回调
                if (null != callBack) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onCancel(Platform plat, int action) {
                //取消操作的回调
                if (null != callBack) {
                    // A cancel is reported through onFail with an empty string, not through a
                    // separate method.
                    callBack.onFail("");
                }
            }
        });
        // 执行分享操作
        weibo.share(sp);
    }


    /**
     * 关注新浪微博
     */
    public void FollowSina(final Activity context) {
        // Follows the fixed Weibo account held in followId. A waiting dialog stays up until a
        // listener outcome dismisses it on the activity's UI thread.
        String followId = "示例-每日优选";
        Platform weibo = ShareSDK.getPlatform(context, getPlatformName(ISocialDefine.SHARETYPE_SINA_WEIBO));
        final Dialog waitingDialog = LDialog.getWaitingDialog(context);
        waitingDialog.show();
        //关注操作回调
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform plat, int action, Throwable t) {
                // On error only the dialog is closed; no toast is shown and nothing else is
                // reported.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> res) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Use.showToastShort("关注每日优选微博成功");
                        waitingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onCancel(Platform plat, int action) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Use.showToastShort("取消关注");
                        waitingDialog.dismiss();
                    }
                });
            }
        });
        // 执行关注操作
        weibo.followFriend(followId);
    }

    /**
     * Builds the platform-specific ShareParams for type, after replacing an empty text or title
     * with the app name. Any type without a case returns null. shareMode matters only for Sina
     * Weibo: 2 appends link to text, 1 uses text alone, and any other value leaves the text unset.
     */
    private Platform.ShareParams getShareParams(int type, String text,
                                                String imageUrl, String title, String link, int shareMode, Bitmap bitmap) {

        if (LstrUtil.isEmpty(text)) {
            text = context.getString(R.string.app_name);
        }

        if (LstrUtil.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }

        Platform.ShareParams sp = null;
        switch (type) {

            case ISocialDefine.SHARETYPE_SHORTMSG:

                ShortMessage.ShareParams msgSP = new ShortMessage.ShareParams();
                // For SMS, the imageUrl argument is put into the address field and the title is
                // left empty.
                msgSP.address = imageUrl;
                msgSP.title = "";
                msgSP.text = text;
                sp = msgSP;

                break;
            case ISocialDefine.SHARETYPE_TENCENT_KONGJIAN:

                // QZone gets the app name as site, link as both title URL and site URL, and text
                // repeated as the comment.
                QZone.ShareParams qzoneSP = new QZone.ShareParams();
                qzoneSP.title = title;
                qzoneSP.titleUrl = link;
                qzoneSP.imageUrl = imageUrl;
                qzoneSP.text = text;
                qzoneSP.site = context.getString(R.string.app_name);
                qzoneSP.siteUrl = link;
                qzoneSP.comment = text;
                sp = qzoneSP;

                break;
            case ISocialDefine.SHARETYPE_TENCENT_WEIXIN:

                Wechat.ShareParams weixinSP = new Wechat.ShareParams();
                // WeChat friends get a web page share: title, text and link, plus one image
                // source.
                weixinSP.shareType = Wechat.SHARE_WEBPAGE;
                weixinSP.title = title;
                weixinSP.text = text;
                weixinSP.url = link;
                //图片URL分享为空且图片data不为空，使用图片data
                if (LstrUtil.isEmpty(imageUrl) && null != bitmap) {
                    weixinSP.imageData = bitmap;
                } else {
                    // This branch also runs when imageUrl is empty and there is no bitmap, and
                    // then the empty URL is set.
                    weixinSP.imageUrl = imageUrl;
                }
                sp = weixinSP;

                break;
            case ISocialDefine.SHARETYPE_WECHARTMONENTS:

                WechatMoments.ShareParams wechatmonentSP = new WechatMoments.ShareParams();
                // Same web-page layout as WeChat friends, including the rule that image data is
                // used only when imageUrl is empty.
                wechatmonentSP.shareType = WechatMoments.SHARE_WEBPAGE;
                wechatmonentSP.title = title;
                wechatmonentSP.text = text;
                wechatmonentSP.url = link;
                //图片URL分享为空且图片data不为空，使用图片data
                if (LstrUtil.isEmpty(imageUrl) && null != bitmap) {
                    wechatmonentSP.imageData = bitmap;
                } else {
                    wechatmonentSP.imageUrl = imageUrl;

                }
                sp = wechatmonentSP;
                break;
            case ISocialDefine.SHARETYPE_SINA_WEIBO:
                SinaWeibo.ShareParams weiboSP = new SinaWeibo.ShareParams();
                if (shareMode == 2) {
                    // Example: with text "Hi " and link "L", mode 2 gives "Hi L" and mode 1 gives
                    // "Hi ". Only imageUrl is set as the image, and the bitmap is ignored for
                    // Weibo.
                    weiboSP.text = text + link;
                } else if (shareMode == 1) {
                    weiboSP.text = text;
                }
                weiboSP.imageUrl = imageUrl;
                sp = weiboSP;
                break;
            // Unknown types fall through here and sp stays null.
            default:
                break;
        }

        return sp;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(final ICallback<User> callback,
                            final Activity context, final int type, String userid) {

        // Asks the platform mapped from type for the current user's profile through showUser(null)
        // and maps the returned fields into a User. Only the Sina Weibo, QZone, WeChat and Tencent
        // Weibo types fill in fields, so for any other type the callback still succeeds with an
        // empty User.
        final Platform platform = ShareSDK.getPlatform(context,
                getPlatformName(type));

        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail("获取失败");
                    }
                });

            }

            @Override
            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> res) {
                final User user = new User();
                if (type == ISocialDefine.SHARETYPE_SINA_WEIBO) {

                    // Weibo returns location as space-separated parts, and the last part is stored
                    // as the city: "广东 深圳" gives "深圳", and "北京" gives "北京".
                    user.setHeadimgurl((String) res.get("avatar_large"));
                    user.setNickName((String) res.get("name"));
                    // Weibo gender "m" maps to 男 and "f" maps to 女. Any other value leaves sex
                    // unset.
                    if ("m".equals(res.get("gender"))) {
                        user.setSex("男");
                    } else if ("f".equals(res.get("gender"))) {
                        user.setSex("女");
                    }
                    // location and description are read with toString(), so both keys must be
                    // present in res. A missing key throws inside the listener, and then the
                    // callback is never called.
                    String[] location = res.get("location").toString().split(" ");
                    user.setCity(location[location.length - 1]);
                    user.setSignature(res.get("description").toString());

                }
                if (type == ISocialDefine.SHARETYPE_TENCENT_KONGJIAN) {
                    // QZone already reports gender as 男 or 女, so the value is only checked and
                    // copied.
                    user.setHeadimgurl((String) res.get("figureurl_qq_2"));
                    user.setNickName((String) res.get("nickname"));
                    if ("男".equals(res.get("gender"))) {
                        user.setSex("男");
                    } else if ("女".equals(res.get("gender"))) {
                        user.setSex("女");
                    }
                }

                if (type == ISocialDefine.SHARETYPE_TENCENT_WEIXIN) {
                    user.setHeadimgurl((String) res.get("headimgurl"));
                    user.setNickName((String) res.get("nickname"));
                    // WeChat sex is an Integer, with 1 for male and 2 for female. The unboxing
                    // requires the key to be present.
                    if (1 == (Integer) res.get("sex")) {
                        user.setSex("男");
                    } else if (2 == (Integer) res.get("sex")) {
                        user.setSex("女");
                    }
                    // Joins province, city and country with no separator. For example, 广东 + 深圳 +
                    // 中国 gives 广东深圳中国, and a missing part appears as the text null.
                    user.setCity((String) res.get("province")
                            + (String) res.get("city")
                            + (String) res.get("country"));
                }
                if (type == ISocialDefine.SHARETYPE_TENCENT_WEIBO) {
                    // Appends "/100" to the head value, so a value h becomes h/100.
                    user.setHeadimgurl((String) res.get("head") + "/100");
                    user.setNickName((String) res.get("nick"));
                }
                // The User is built on the listener's thread and handed to the callback on the UI
                // thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSucceed(user);
                    }
                });

            }

            @Override
            public void onCancel(Platform plat, int action) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail("取消获取用户信息");
                    }
                });
            }
        });
        platform.showUser(null);


    }

    /**
     * 回调接口
     */
    public interface ISendCallBack {
        /**
         * 分享开始
         */
        public void onStart();

        /**
         * Called after a share succeeds. SendShareRun also calls it when the user cancels.
         */
        public void onSuccess();

        /**
         * 分享失败
         */
        public void onFail(String msg);
    }

    /**
     * 软件分享请求任务方法
     */
    private class SendShareAppRun implements Runnable {
        Context context;
        int type;
        String imageUrl = "";
        String text;
        String link;
        String title;
        ISendCallBack callBack;
        /**
         * Stays empty unless the constructor receives a non-empty tip. It is the prefix of the 成功
         * and 失败 toasts.
         */
        String operationTip = "";
        ShareContent sharecontent;
        int Tid;

        /**
         * @param type     分享类型
         * @param content  内容
         * @param operationTip 分享项提示文字
         * @param callBack
         */
        public SendShareAppRun(Context context, int type, String imageUrl, String content, String link, final String share_title, String operationTip, ShareContent shareContent, ISendCallBack callBack) {
            // sharecontent is read only after ShareSDK reports success, when the share is posted
            // to the server.
            this.sharecontent = shareContent;
            this.context = context;
            this.type = type;
            this.imageUrl = imageUrl;
            this.text = content;
            this.link = link;
            this.title = share_title;
            this.callBack = callBack;
            if (!LstrUtil.isEmpty(operationTip)) {
                this.operationTip = operationTip;
            }
        }

        /**
         * Runs on the pool thread and builds parameters with shareMode 2, so the Weibo text gets
         * the link appended. It then starts the share and sleeps 3 seconds, which holds the single
         * pool thread, so the next queued share starts at least 3 seconds after this one was sent.
         */
        @Override
        public void run() {
            // 获取分享内容
            Platform.ShareParams sp;

            // 获取不同平台的分享参数包装类
            sp = getShareParams(type, text, imageUrl, title, link, 2, null);

            // 获取平台实例
            Platform platform = ShareSDK.getPlatform(context,
                    getPlatformName(type));

            // 设置分享消息时操作回调
            platform.setPlatformActionListener(new PlatformActionListener() {

                // Chooses the message by the exception's simple class name. A missing WeChat
                // client, unsupported timeline, missing Google+ client or missing QQ client each
                // maps to a string resource, and anything else becomes operationTip followed by
                // 失败.
                @Override
                public void onError(Platform plat, int action, Throwable t) {
                    String errMsg;

                    String expName = t.getClass().getSimpleName();

                    if ("WechatClientNotExistException".equals(expName)
                            || "WechatTimelineNotSupportedException"
                            .equals(expName)) {
                        errMsg = context
                                .getString(R.string.wechat_client_inavailable);
                    } else if ("GooglePlusClientNotExistException"
                            .equals(expName)) {
                        errMsg = context
                                .getString(R.string.google_plus_client_inavailable);
                    } else if ("QQClientNotExistException".equals(expName)) {
                        errMsg = context
                                .getString(R.string.qq_client_inavailable);
                    } else {
                        errMsg = operationTip + "失败";
                    }
                    // Prepares a Looper on the listener's thread before the callback and the toast
                    // run.
                    Looper.prepare();
                    if (null != callBack) {
                        callBack.onFail(errMsg);
                    }
                    Use.showToastShort(errMsg);

                }

                // ShareSDK success is not reported directly. The content's platform type, content
                // id, content type and template id are posted as the json parameter to
                // ShareDialog.ShareDone, and the outcome comes from that reply.
                @Override
                public void onComplete(Platform plat, int action,
                                       HashMap<String, Object> res) {

                    KHttp http = new KHttp(false);
                    KParams kParams = new KParams();
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("ptType", sharecontent.getPt_type());
                        jsonObject.put("contentId", sharecontent.getMovementId());
                        jsonObject.put("contentType", sharecontent.getShareType());
                        jsonObject.put("templateId", sharecontent.getTemplateId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    kParams.put("json", jsonObject);
                    http.urlPost(ShareDialog.ShareDone, kParams, EntityWrapper.class, new KCallBack<EntityWrapper>() {

                        @Override
                        public void onkCache(EntityWrapper object) {

                        }

                        // A request failure passes the failure message on to callBack.
                        @Override
                        public void onFailure(String strMsg) {
                            super.onFailure(strMsg);
                            if (null != callBack) {
                                callBack.onFail(strMsg);
                            }
                        }

                        @Override
                        public void onkSuccess(EntityWrapper object) {
                            // Code 0 reports success, and Sina Weibo shares skip the success
                            // toast. Any other code shows only the failure toast, and callBack is
                            // not called.
                            if (object.getCode() == 0) {
                                if (null != callBack) {
                                    callBack.onSuccess();
                                }
                                if (type != ISocialDefine.SHARETYPE_SINA_WEIBO) {
                                    Use.showToastShort(operationTip + "成功");
                                }
                            } else {
                                Use.showToastShort(operationTip + "失败");
                            }

                        }
                    });
                    
                }

                @Override
                public void onCancel(Platform plat, int action) {
                    if (null != callBack) {
                        // A cancel ends at onFail with 取消分享, and no server request is made.
                        callBack.onFail("取消分享");
                    }
                }

            });

            // 执行分享操作
            platform.share(sp);
            // The sleep ends early only if the thread is interrupted, and the interruption is
            // swallowed.
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
            }

        }
    }

    /**
     * 分享请求任务方法
     */
    private class SendShareRun implements Runnable {

        Context context;
        int type;
        String imageUrl;
        String text;
        String link;
        String title;
        ISendCallBack callBack;
        Bitmap bitmap;// 微信朋友圈分享时，可传递分享图片
        String operationTip = "";// 即‘分享项’（如：“分享微信朋友圈上的微博”）

        /**
         * @param type     分享类型
         * @param content  内容
         * @param operationTip 分享项提示文字
         * @param bitmap   微信分享图片
         * @param callBack
         */
        public SendShareRun(Context context, int type, String imageUrl, String content, String link, final String title, ISendCallBack callBack, Bitmap bitmap, String operationTip) {
            // operationTip keeps its empty default when the argument is empty.
            this.context = context;
            this.type = type;
            this.imageUrl = imageUrl;
            this.text = content;
            this.link = link;
            this.title = title;
            this.callBack = callBack;
            this.bitmap = bitmap;
            if (!LstrUtil.isEmpty(operationTip)) {
                this.operationTip = operationTip;
            }

        }

        /**
         * Rewrites text for each platform before building parameters with shareMode 1. QZone
         * always gets a fixed prompt, WeChat friends keeps the text, WeChat Moments without a
         * bitmap uses the title as its text, and Sina Weibo gets the title, the app name tag and
         * the link in one string.
         */
        @Override
        public void run() {

            // 重组分享内容
            if (type == ISocialDefine.SHARETYPE_TENCENT_KONGJIAN) {
                text = "点击查看更多精彩内容";
            } else if (type == ISocialDefine.SHARETYPE_TENCENT_WEIXIN) {
                // 微信好友分享
                if (!LstrUtil.isEmpty(text)) {
                    text = "" + text;
                }
            } else if (type == ISocialDefine.SHARETYPE_WECHARTMONENTS) {
                // 微信分享朋友圈
                if (null == bitmap) {
                    // With a bitmap, the given text is kept and the bitmap is sent as image data
                    // when imageUrl is empty.
                    text = title;
                }
            } else if (type == ISocialDefine.SHARETYPE_SINA_WEIBO) {
                // Example: with title "T", app name "A" and link "L", the text becomes "T   来自[@A]
                // L". Mode 1 in getShareParams then does not append the link a second time.
                if (LstrUtil.isEmpty(title)) {
                    text = "来自[@" + context.getString(R.string.app_name) + "] " + link;

                } else {
                    text = title + "   来自[@" + context.getString(R.string.app_name) + "] " + link;
                }
            }

            // 获取分享内容

            Platform.ShareParams sp;

            // 获取不同平台的分享参数包装类
            sp = getShareParams(type, text, imageUrl, title, link, 1, bitmap);

            // 获取平台实例
            Platform platform = ShareSDK.getPlatform(context, getPlatformName(type));

            // 设置分享消息时操作回调
            platform.setPlatformActionListener(new PlatformActionListener() {

                // Uses the same message choice as SendShareAppRun, but the toast comes before the
                // callback and no Looper is prepared.
                @Override
                public void onError(Platform platform, int action, Throwable t) {
                    String errMsg;

                    String expName = t.getClass().getSimpleName();

                    if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName)) {
                        errMsg = context.getString(R.string.wechat_client_inavailable);
                    } else if ("GooglePlusClientNotExistException".equals(expName)) {
                        errMsg = context.getString(R.string.google_plus_client_inavailable);
                    } else if ("QQClientNotExistException".equals(expName)) {
                        errMsg = context.getString(R.string.qq_client_inavailable);
                    } else {
                        errMsg = operationTip + "失败";
                    }
                    Use.showToastShort(errMsg);
                    if (null != callBack) {
                        callBack.onFail(errMsg);
                    }

                }

                // Success is reported straight from ShareSDK, with no server request, unlike
                // SendShareAppRun.
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                    Use.showToastShort(operationTip + "成功");
                    if (null != callBack) {
                        callBack.onSuccess();
                    }
                    
                }

                // A cancel is reported through onSuccess, not onFail.
                @Override
                public void onCancel(Platform plat, int action) {
                    if (null != callBack) {
                        callBack.onSuccess();
                    }
                }
            });
            // 执行分享操作
            platform.share(sp);
            // Holds the pool thread for 3 seconds, as SendShareAppRun does, and any interruption
            // is ignored.
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
            }
        }
    }


}
