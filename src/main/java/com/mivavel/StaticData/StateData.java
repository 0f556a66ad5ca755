/*
 * Maps an order state code to its display label and to its action button labels. Codes 11 and 12
 * share a label, but 12 adds a third button. Codes 31 and 32 share buttons but differ in label.
 */
package com.mivavel.StaticData;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What an order's state is called, and which actions it offers.
 */
public class StateData {

	public static String getState(int state) {
		switch (state) {
		case 1:
			return "待付款";
		case 11:
		case 12:
			return "待收货";
		case 21:
		case 22:
		case 23:
			return "售后处理中";
		case 31:
			return "售后已关闭";
		case 32:
			return "待晒单";
		case 33:
			return "已完成";
		default:
			// Unknown codes give an empty label here and an empty list below.
			return "";
		}
	}

	public static ArrayList<String> getStateBtn(int state) {
		switch (state) {
		case 1:
			// A new list is built on each call, so callers may change it freely.
			return new ArrayList<String>(Arrays.asList("付款", "取消订单"));
		case 11:
			return new ArrayList<String>(Arrays.asList("我要分享", "确认收货"));
		case 12:
			return new ArrayList<String>(Arrays.asList("确认收货", "查看物流", "我要分享"));
		case 21:
		case 22:
			return new ArrayList<String>(Arrays.asList("查看物流", "撤销申请"));
		case 23:
			return new ArrayList<String>(Arrays.asList("查看物流"));
		case 31:
		case 32:
			return new ArrayList<String>(Arrays.asList("查看物流", "删除订单"));
		case 33:
			return new ArrayList<String>(Arrays.asList("删除订单"));
		default:
			return new ArrayList<String>();
		}
	}
}
