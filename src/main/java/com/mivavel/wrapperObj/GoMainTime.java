package com.mivavel.wrapperObj;

/**
 * 时间
 *
 */
public class GoMainTime {
}
