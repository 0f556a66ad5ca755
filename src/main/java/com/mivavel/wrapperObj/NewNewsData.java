package com.mivavel.wrapperObj;

/**
 * 用来保存消息列表数据
 *
 */
public class NewNewsData {
}
