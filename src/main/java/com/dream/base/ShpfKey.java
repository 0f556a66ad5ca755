/*
 * Gives callers one shared spelling for each stored preference key.
 */
package com.dream.base;

/**
 * Keys of values kept through ShpfUtil.
 */
public class ShpfKey {
	public static final String errorlog = "errorlog";
	public static final String movementId = "movementId";
}
