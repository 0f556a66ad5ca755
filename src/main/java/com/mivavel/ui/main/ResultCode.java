/*
 * Int codes passed between activities; MainActivity matches head, OrderIndex, re_nickname and
 * bindphone against resultCode, so values compared there must stay distinct.
 */
package com.mivavel.ui.main;

public class ResultCode {        //页面跳转界面
    public static final int order = 1;
    public static final int head = 2;
    public static int history = 4;
    public static int delete = 5;
    public static int Modify = 6;
    public static int addaddress = 7;
    public static final int ordersuccess = 8;
    public static int orderss = 9;
    public static int destinaddress = 10;
    public static int orderfail = 11;
    public static final int accountmanage = 3;
    public static final int ModifyOrder = 23;
    public static final int re_nickname = 13;
    public static final int bindphone = 14;
    public static final int OrderIndex = 3231;
    public static final int fail = 231;
    public static final int success =897;
    public static final int IsFromdstin = 1232;
    public static int task = 112;
    public static int HasBind = 233;
}
