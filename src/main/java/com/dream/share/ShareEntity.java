/*
 * Reply carrying a code and a share template; the fields are package-private with no setters, so
 * values arrive only through deserialization.
 */
package com.dream.share;

/**
 * Reply with the share template to use: title, text, picture and link.
 */
public class ShareEntity {
	int code;
	Share data;

	public int getCode() {
		return code;
	}

	public Share getData() {
		return data;
	}

	/**
	 * Template text, picture and link to fill one share; templateId tells which template was
	 * returned.
	 */
	public static class Share {
		String templateId;
		String title;
		String content;
		String shareImage;
		String shareUrl;

		public String getTemplateId() {
			return templateId;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getShareImage() {
			return shareImage;
		}

		public String getShareUrl() {
			return shareUrl;
		}
	}
}
