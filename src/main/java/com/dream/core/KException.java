/*
 * Unchecked, so callers need not declare it; it carries only a message.
 */
package com.dream.core;

/**
 * Unchecked error of the framework, thrown for bad arguments such as a null request parameter.
 */
public class KException extends RuntimeException {

	public KException(String msg) {
		super(msg);
	}
}
