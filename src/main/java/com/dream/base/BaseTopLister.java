/*
 * A callback that BaseTopFragment fires while its header is still sliding.
 */
package com.dream.base;

public interface BaseTopLister {
	public void SetStateChange();
}
