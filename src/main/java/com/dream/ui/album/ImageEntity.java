/*
 * Holds an absolute file path; TakePicUtil fills it with its cache copy of each picked picture.
 */
package com.dream.ui.album;

import java.io.Serializable;

/**
 * A picture picked from the album or camera, by its file path.
 */
public class ImageEntity implements Serializable {
	String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
