package com.mivavel.http;

import com.dream.util.LstrUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivavel.entity.ShareImage;
import com.mivavel.entity.ShareMark;
import com.mivavel.entity.ShareProduct;
import com.mivavel.entity.ShareProductSetting;
import com.mivavel.entity.SharedProduct;
import com.mivavel.entity.SharedProductResult;
import com.mivavel.entity.SharingProduct;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the share-list response by hand. A JSONException is printed, and whatever was filled in
 * so far is returned.
 */
public class PaseJson {

	/**
	 * For malformed input this returns a result with default fields. A missing "code" becomes 0.
	 */
	public static SharedProductResult paseAttentList(String httpResult) {
		SharedProductResult event = new SharedProductResult();
		try {
			JSONObject json = new JSONObject(httpResult);
			event.code = json.optInt("code");
			event.msg = json.optString("msg");
			event.data = paseAttentProduct(json.optString("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return event;
	}

	public static ShareProduct paseAttentProduct(String json) {
		ShareProduct evtent = new ShareProduct();
		try {
			JSONObject data = new JSONObject(json);
			evtent.setting = paseProductSetting(data.optString("setting"));
			evtent.orders = paseAttentOrder(data.optString("orders"));
			evtent.setListData(paseShareProduct(data.optString("listData")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return evtent;
	}
	
	private static ShareProductSetting paseProductSetting(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, ShareProductSetting.class);
	}
	
	/**
	 * "", "[]" and "null" all give null rather than an empty list, so callers must check for null.
	 */
	private static List<SharingProduct> paseAttentOrder(String json) {
		List<SharingProduct> rgs = null;
		if (!LstrUtil.isEmpty(json) && !json.equals("[]") && !json.equals("null")) {
			rgs = new ArrayList<SharingProduct>();
			Type type = new TypeToken<List<SharingProduct>>() {
			}.getType();
			Gson gson = new Gson();
			rgs.addAll(gson.<List<SharingProduct>> fromJson(json,type));
		}
		return rgs;
	}

	/**
	 * clickGreat and hasClickGreat use getInt and getBoolean, so if either is missing the loop
	 * stops. Items already added are kept and the partial list is returned.
	 */
	private static List<SharedProduct> paseShareProduct(String json) {
		List<SharedProduct> event = null;
		if (!LstrUtil.isEmpty(json) && !json.equals("[]") && !json.equals("null")) {
			event = new ArrayList<SharedProduct>();
			try {
				JSONArray array = new JSONArray(json);
				int len = array.length();
				for (int i = 0; i < len; ++i) {
					JSONObject data = array.optJSONObject(i);
					SharedProduct eve = new SharedProduct();
					eve.shareProductId = data.optInt("shareProductId");
					eve.nickName = data.optString("nickName");
					eve.userLogo = data.optString("userLogo");
					eve.shareTimeName = data.optString("shareTimeName");
					eve.shareContent = data.optString("shareContent");
					eve.clickGreat = data.getInt("clickGreat");
					eve.commentCount = data.optInt("commentCount");
					eve.hasClickGreat = data.getBoolean("hasClickGreat");
					eve.shareImages = paseShareImage(data.optString("shareImages"));
					eve.marks = paseShareMark(data.optString("marks"));
					event.add(eve);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return event;
	}

	private static List<ShareImage> paseShareImage(String json) {
		List<ShareImage> rgs = null;
		if (!LstrUtil.isEmpty(json) && !json.equals("[]") && !json.equals("null")) {
			rgs = new ArrayList<ShareImage>();
			Type type = new TypeToken<List<ShareImage>>() {
			}.getType();
			Gson gson = new Gson();
			rgs.addAll(gson.<List<ShareImage>> fromJson(json,type));
		}
		return rgs;
	}

	/**
	 * Missing fields default to "" for strings and 0 for coordinates. An empty or null array gives
	 * null.
	 */
	private static List<ShareMark> paseShareMark(String json) {
		List<ShareMark> event = null;
		if (!LstrUtil.isEmpty(json) && !json.equals("[]") && !json.equals("null")) {
			event = new ArrayList<ShareMark>();
			try {
				JSONArray array = new JSONArray(json);
				int len = array.length();
				for (int i = 0; i < len; ++i) {
					JSONObject data = array.optJSONObject(i);
					ShareMark eve = new ShareMark();
					eve.setMarkName(data.optString("markName"));
					eve.setMarkType(data.optString("markType"));
					eve.setKeyWord(data.optString("keyWord"));
					eve.setMarkX(data.optInt("markX"));
					eve.setMarkY(data.optInt("markY"));
					event.add(eve);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return event;
	}
}
