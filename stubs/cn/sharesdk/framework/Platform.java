package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (see ShareSDK). authorize() and showUser() complete at once
 * with an identity made from the platform's name; share() and followFriend() complete at once
 * and send nothing;
 * removeAccount() clears the identity.
 */
public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_FOLLOWING_USER = 6;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db;
	/**
	 * Only onComplete is ever called on this listener here, whereas ShareSDK also calls onError
	 * when an action fails and onCancel when the user backs out.
	 */
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
		this.db = new PlatformDb();
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public boolean isValid() {
		return db.get("token") != null;
	}

	public void authorize() {
		String id = String.valueOf(name).toLowerCase();
		db.put("openid", "openid_" + id);
		db.put("token", "token_" + id);
		db.put("nickname", name + " user");
		db.put("icon", "http://img.sharehost.example/" + id + ".png");
		db.put("gender", "0");
		db.put("city", "北京市");
		db.put("refresh_token", "refresh_" + id);
		db.put("unionid", "union_" + id);
		if (listener != null) {
			listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
		}
	}

	/** Completes with the user's profile under the keys each platform uses. */
	public void showUser(String account) {
		// The account argument is ignored, so the reply is always the signed-in user's own
		// profile; ShareSDK's showUser looks up the named account, or the signed-in user when it
		// is null.
		if (!isValid()) {
			authorize();
		}
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("nickname", db.getUserName());
		res.put("name", db.getUserName());
		res.put("nick", db.getUserName());
		res.put("headimgurl", db.getUserIcon());
		res.put("figureurl_qq_2", db.getUserIcon());
		res.put("avatar_large", db.getUserIcon());
		res.put("head", db.getUserIcon());
		res.put("sex", 0);
		res.put("gender", "m");
		res.put("province", "北京市");
		res.put("city", "北京市");
		res.put("country", "中国");
		res.put("location", "北京 东城区");
		res.put("description", "");
		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, res);
		}
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/** Following an account completes at once and sends nothing. */
	public void followFriend(String account) {
		if (listener != null) {
			listener.onComplete(this, ACTION_FOLLOWING_USER, new HashMap<String, Object>());
		}
	}

	public void removeAccount() {
		db.clear();
	}

	public static class ShareParams {
		public String title;
		public String text;
		public String imageUrl;
		public String titleUrl;
		public String url;
		public String site;
		public String siteUrl;
		public String comment;
		public String address;
		public int shareType;
		public Bitmap imageData;

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}
	}
}
