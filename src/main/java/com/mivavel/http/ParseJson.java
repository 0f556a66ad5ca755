/*
 * Turns the share-list JSON text into a SharedProductResult through nested calls. parseAttentList
 * reads code and msg and passes the data text to parseAttentProduct. That method splits it into
 * setting, orders and listData, and each listData item gets its images and marks parsed. Every
 * level gets its child through optString, which returns a nested object or array as text and a
 * missing key as "", so each level parses text again. Setting, orders and images go through Gson;
 * the rest uses org.json. No state is kept between calls.
 */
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
public class ParseJson {

	/**
	 * For malformed input this returns a result with default fields. A missing "code" becomes 0.
	 */
	public static SharedProductResult parseAttentList(String httpResult) {
		SharedProductResult result = new SharedProductResult();
		try {
			JSONObject json = new JSONObject(httpResult);
			result.code = json.optInt("code");
			result.msg = json.optString("msg");
			// A missing data key gives ""; parseAttentProduct then fails to parse it, prints the
			// error, and result.data becomes an empty ShareProduct rather than null.
			result.data = parseAttentProduct(json.optString("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static ShareProduct parseAttentProduct(String json) {
		ShareProduct product = new ShareProduct();
		try {
			JSONObject data = new JSONObject(json);
			// Gson.fromJson returns null for an empty string, so a missing setting key leaves
			// setting null.
			product.setting = parseProductSetting(data.optString("setting"));
			product.orders = parseAttentOrder(data.optString("orders"));
			// listData is stored through setListData, while setting and orders are written
			// straight to their fields.
			product.setListData(parseShareProduct(data.optString("listData")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return product;
	}
	
	private static ShareProductSetting parseProductSetting(String json) {
		// Builds a new Gson on each call. Gson's parse errors are JsonParseException subclasses,
		// not JSONException, so they pass through the callers' catch blocks.
		Gson gson = new Gson();
		return gson.fromJson(json, ShareProductSetting.class);
	}
	
	/**
	 * "", "[]" and "null" all give null rather than an empty list, so callers must check for null.
	 */
	private static List<SharingProduct> parseAttentOrder(String json) {
		List<SharingProduct> list = null;
		// The test matches only these exact strings: "[ ]" with a space passes and gives an empty
		// list, and "[{}]" gives one SharingProduct with default fields.
		if (!LstrUtil.isEmpty(json) && !json.equals("[]") && !json.equals("null")) {
			list = new ArrayList<SharingProduct>();
			Type type = new TypeToken<List<SharingProduct>>() {
			}.getType();
			Gson gson = new Gson();
			// addAll copies Gson's result into the ArrayList made above, so a non-null result is
			// always an ArrayList.
			list.addAll(gson.<List<SharingProduct>> fromJson(json,type));
		}
		return list;
	}

	/**
	 * clickGreat and hasClickGreat use getInt and getBoolean, so if either is missing the loop
	 * stops. Items already added are kept and the partial list is returned.
	 */
	private static List<SharedProduct> parseShareProduct(String json) {
		List<SharedProduct> products = null;
		// Uses the same absent-value test as parseAttentOrder, so no items gives null, not an
		// empty list.
		if (!LstrUtil.isEmpty(json) && !json.equals("[]") && !json.equals("null")) {
			products = new ArrayList<SharedProduct>();
			try {
				JSONArray array = new JSONArray(json);
				int len = array.length();
				for (int i = 0; i < len; ++i) {
					JSONObject data = array.optJSONObject(i);
					SharedProduct product = new SharedProduct();
					product.shareProductId = data.optInt("shareProductId");
					product.nickName = data.optString("nickName");
					product.userLogo = data.optString("userLogo");
					product.shareTimeName = data.optString("shareTimeName");
					product.shareContent = data.optString("shareContent");
					// getInt also accepts a numeric string such as "3", and getBoolean accepts
					// "true" or "false" as text.
					product.clickGreat = data.getInt("clickGreat");
					product.commentCount = data.optInt("commentCount");
					product.hasClickGreat = data.getBoolean("hasClickGreat");
					// Both lists are read through optString, so a missing key gives "" and the
					// item gets null for that list.
					product.shareImages = parseShareImage(data.optString("shareImages"));
					product.marks = parseShareMark(data.optString("marks"));
					// An item is added only after every field is read, so an item that throws part
					// way is left out.
					products.add(product);
				}
			} catch (JSONException e) {
				// products was created before the try, so a failure at the first step still
				// returns a list: listData "{}" passes the absent test, fails as an array, and
				// gives an empty list.
				e.printStackTrace();
			}
		}

		return products;
	}

	private static List<ShareImage> parseShareImage(String json) {
		List<ShareImage> list = null;
		if (!LstrUtil.isEmpty(json) && !json.equals("[]") && !json.equals("null")) {
			list = new ArrayList<ShareImage>();
			Type type = new TypeToken<List<ShareImage>>() {
			}.getType();
			Gson gson = new Gson();
			// Each array element becomes one ShareImage, so the list is as long as the JSON array.
			list.addAll(gson.<List<ShareImage>> fromJson(json,type));
		}
		return list;
	}

	/**
	 * Missing fields default to "" for strings and 0 for coordinates. An empty or null array gives
	 * null.
	 */
	private static List<ShareMark> parseShareMark(String json) {
		List<ShareMark> marks = null;
		if (!LstrUtil.isEmpty(json) && !json.equals("[]") && !json.equals("null")) {
			marks = new ArrayList<ShareMark>();
			try {
				JSONArray array = new JSONArray(json);
				int len = array.length();
				for (int i = 0; i < len; ++i) {
					JSONObject data = array.optJSONObject(i);
					ShareMark mark = new ShareMark();
					mark.setMarkName(data.optString("markName"));
					mark.setMarkType(data.optString("markType"));
					mark.setKeyWord(data.optString("keyWord"));
					// optInt turns "12" given as text into 12, and a non-numeric value into 0.
					mark.setMarkX(data.optInt("markX"));
					mark.setMarkY(data.optInt("markY"));
					// Every read here uses an opt method, so a missing key never throws inside
					// this loop.
					marks.add(mark);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return marks;
	}
}
