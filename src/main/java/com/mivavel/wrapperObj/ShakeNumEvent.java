package com.mivavel.wrapperObj;

/**
 * 摇一摇获取信息
 *
 */
public class ShakeNumEvent {

}
