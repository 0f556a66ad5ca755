/*
 * Sends HTTP requests through HttpURLConnection on a background task and turns each response into
 * callbacks, with an optional response cache and an error log kept in shared preferences. The
 * public url methods add login headers to the config's header map, read the cache, then start a
 * VolleyTask. The task calls openConnection, which writes the request body, then reads the
 * response text and routes it in onPostExecute to success, failure, parse-error or logout
 * handling. The config, its cacher and its header map are shared by every request made through one
 * instance, and download keeps the last downloader so it can be stopped later.
 */
package com.dream.http;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.ShpfKey;
import com.dream.core.KTaskExecutor;
import com.dream.http.cache.HttpCache;
import com.dream.http.downloader.I_FileLoader;
import com.dream.http.downloader.SimpleDownloader;
import com.dream.http.wrapper.EntityWrapper;
import com.dream.http.wrapper.ErrorLogEntity;
import com.dream.http.wrapper.LoginOutWrapper;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.LfileUtils;
import com.dream.util.LogUtil;
import com.dream.util.LstrUtil;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Runs requests on a VolleyTask. When caching is on, a cached body for the same key goes to
 * onCache first, and the network result follows later through onSuccess, onFailure or
 * onParseException, so a callback can receive both. The cache key is the url plus the params string
 * or JSON body, and it is built the same way when reading and writing.
 */
public class KHttp {
	/**
	 * Separates the parts of a multipart body; the same value goes into the Content-Type header
	 * and into every part, so the server can split the body only if they match.
	 */
	public static final String BOUNDARY = "---------7d4a6d158c9";

	/**
	 * POSTJSON writes a JSON string body and FILE writes a multipart body, while GET and POST
	 * carry a query string or a form body.
	 */
	private enum Method {
		UNKNOW, GET, POST, FILE, POSTJSON
	}

	/**
	 * Holds the timeout, headers, cacher, SSL socket factory and download save path, which every
	 * request from this instance reads.
	 */
	private HttpConfig config;
	/**
	 * Set by download, so stopDownload and isStopDownload act on the most recent download; null
	 * until the first one.
	 */
	private I_FileLoader downloader;

	/**
	 * Every constructor leaves the config with a non-null cacher, because the url methods and
	 * VolleyTask call getCacher() without a null check.
	 */
	public KHttp() {
		config = new HttpConfig();
		if (config.getCacher() == null) {
			config.setCacher(HttpCache.create());
		}
	}

	public KHttp(boolean UseCache) {
		config = new HttpConfig();
		config.setUseCache(UseCache);
		if (config.getCacher() == null) {
			config.setCacher(HttpCache.create());
		}
	}

	public void setUseCache(boolean UseCache) {
		config.setUseCache(UseCache);
	}

	/**
	 * The given config is kept as it is, so later changes to it affect this instance.
	 */
	public KHttp(HttpConfig config) {
		this.config = config;
		if (config.getCacher() == null) {
			this.config.setCacher(HttpCache.create());
		}
	}

	/**
	 * Builds the connection and, for POST, POSTJSON and FILE, writes the whole body before
	 * returning, so the caller's first response read sends the request; a GET is not sent until
	 * that read.
	 */
	private HttpURLConnection openConnection(Method requestMethod, String uri, KParams params, String charsetName,
			String json, String cookie) throws Exception {
		URL url = new URL(uri);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// config.timeOut bounds both connecting and each read, in milliseconds.
		connection.setConnectTimeout(config.timeOut);
		connection.setReadTimeout(config.timeOut);
		connection.setUseCaches(false);
		connection.setDoInput(true);
		connection.setRequestProperty("Accept-Charset", "UTF-8");

		switch (requestMethod) {
		case GET:
			connection.setRequestMethod("GET");
			break;
		case POST:
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			break;
		case POSTJSON:
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			break;
		case FILE:
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			break;
		default:
			new IllegalStateException("unsupported http request method");
			break;
		}
		// The socket factory is set before any body is written, which connects.
		if ("https".equals(url.getProtocol()) && config.sslSocketFactory != null) {
			((HttpsURLConnection) connection).setSSLSocketFactory(config.sslSocketFactory);
		}
		// Headers come from the shared map that addHeader fills, so each request carries the
		// client, userToken and userId entries from the most recent addHeader call.
		for (String str : config.getHeader().keySet()) {
			String value = config.getHeader().get(str);
			connection.addRequestProperty(str, value);
			// the user token is a credential and is not written to the log
			LogUtil.i(str, "userToken".equals(str) ? "***" : value);
		}
		LogUtil.i("url", uri);
		
		// The form body is params.toString() in UTF-8, the same string urlPost puts into the cache
		// key.
		if (requestMethod == Method.POST && params != null) {
			DataOutputStream out = null;
			try {
				out = new DataOutputStream(connection.getOutputStream());
				out.write(params.toString().getBytes("UTF-8"));
				LogUtil.i("params", params.toString());
				out.flush();
			} finally {
				LfileUtils.closeIO(out);
			}
		} else if (requestMethod == Method.POSTJSON) {
			DataOutputStream out = null;
			try {
				out = new DataOutputStream(connection.getOutputStream());
				// json must be non-null here or getBytes throws; urlPostJSON always supplies it.
				out.write(json.getBytes("UTF-8"));
				LogUtil.i("params", json);
				out.flush();
			} finally {
				LfileUtils.closeIO(out);
			}
		} else if (requestMethod == Method.FILE && params != null) {
			DataOutputStream out = null;
			try {
				out = new DataOutputStream(connection.getOutputStream());
				byte[] end_data = ("\r\n--" + BOUNDARY + "--" + "\r\n").getBytes(charsetName);
				StringBuilder sb = new StringBuilder();
				// Each entry becomes one part: a File is streamed under a filename header, and any
				// other value is written as its toString() text. For example, a text entry named a
				// with value 1 becomes --BOUNDARY, a Content-Disposition line with name="a", a
				// blank line, 1, and a CRLF.
				for (Map.Entry<String, Object> entry : params.urlParams.entrySet()) {
					Object object = entry.getValue();
					if (object instanceof File) {
						File file = (File) object;
						sb.append("--").append(BOUNDARY)
								.append("\r\nContent-Disposition: form-data;name=\"")
								.append(entry.getKey()).append("\";filename=\"")
								.append(file.getName())
								.append("\"\r\nContent-Type:application/octet-stream\r\n\r\n");
						byte[] data = sb.toString().getBytes(charsetName);
						out.write(data);
						DataInputStream in = new DataInputStream(
								new FileInputStream(file));
						// Copies the file 1024 bytes at a time, so a large file is never held in
						// memory whole.
						int bytes = 0;
						byte[] buf = new byte[1024];
						while ((bytes = in.read(buf)) != -1) {
							out.write(buf, 0, bytes);
						}
						out.write("\r\n".getBytes(charsetName));
						// The builder is reused across entries and must be emptied, or the next
						// part would resend this part's headers.
						sb.delete(0, sb.length());
					} else {
						sb.append("--");
						sb.append(BOUNDARY);
						sb.append("\r\nContent-Disposition: form-data; name=\"");
						sb.append(entry.getKey());
						sb.append("\"");
						sb.append("\r\n\r\n");
						sb.append(entry.getValue());
						out.write(sb.toString().getBytes(charsetName));
						out.write("\r\n".getBytes(charsetName));
						sb.delete(0, sb.length());
					}
				}
				// The closing boundary with its trailing -- marks the end of the multipart body.
				out.write(end_data);
				out.flush();
			} finally {
				LfileUtils.closeIO(out);
			}
		}

		return connection;
	}
	
	/**
	 * Appends one entry to the list stored under ShpfKey.errorlog and creates the list on first
	 * use; nothing here trims it, so it grows by one with each failure. A null exception message
	 * is stored as the text "null".
	 */
	public void addError(Exception e, String url) {
		ErrorLogEntity errorLogEntity = new ErrorLogEntity();
		errorLogEntity.setApiUrl(url);
		errorLogEntity.setMessage(e.getMessage() + "");
		
		ArrayList<ErrorLogEntity> errorLogEntitys = (ArrayList<ErrorLogEntity>) ShpfUtil.getObject(ShpfKey.errorlog);
		if (errorLogEntitys == null) {
			errorLogEntitys = new ArrayList<ErrorLogEntity>();
		}
		
		errorLogEntitys.add(errorLogEntity);
		ShpfUtil.setObject(ShpfKey.errorlog, errorLogEntitys);
	}

	/**
	 * With params, the query string is appended to the url, and that combined url is both the
	 * request url and the cache key.
	 */
	public void urlGet(String UrlKey, KParams kparams, Class<?> classz, HttpCallBack callback) {
		if (kparams != null) {
			StringBuilder str = new StringBuilder(UrlKey);
			str.append("?").append(kparams.toString());
			UrlKey = str.toString();
		}
		urlGet(UrlKey, classz, callback);
	}

	/**
	 * addHeader runs first so the header map is current before the task reads it in
	 * openConnection.
	 */
	public void urlGet(String UrlKey, Class<?> classz, HttpCallBack callback) {
		addHeader(config.getHeader(), UrlKey);
		if (config.isUseCache()) {
			String res = config.getCacher().get(UrlKey);
			if (res != null) {
				// A cached body is parsed and delivered on the caller's thread, before the network
				// task starts.
				callback.onCache(new Gson().fromJson(res, classz));
			}
		}
		new VolleyTask(Method.GET, UrlKey, null, callback, classz).execute();
	}

	public void urlPost(String UrlKey, KParams kparams, Class<?> classz, HttpCallBack callback) {
		addHeader(config.getHeader(), UrlKey);
		if (config.isUseCache()) {
			String paramString = "";
			if (kparams != null) {
				paramString = kparams.toString();
			}
			// The key is the url followed directly by the form string, which matches what
			// VolleyTask writes when kparams is non-null.
			String res = config.getCacher().get(UrlKey + paramString);
			if (res != null) {
				callback.onCache(new Gson().fromJson(res, classz));
			}
		}
		new VolleyTask(Method.POST, UrlKey, kparams, callback, classz).execute();
	}
	
	public void urlPost(String UrlKey, Class<?> classz, HttpCallBack callback) {
		addHeader(config.getHeader(), UrlKey);
		if (config.isUseCache()) {
			String res = config.getCacher().get(UrlKey);
			if (res != null) {
				callback.onCache(new Gson().fromJson(res, classz));
			}
		}
		new VolleyTask(Method.POST, UrlKey, null, callback, classz).execute();
	}

	public void urlPostJSON(String UrlKey,
			Object object, Class<?> classz, HttpCallBack callback) {
		addHeader(config.getHeader(), UrlKey);
		String json;
		// A JSONObject is sent as its own text, and any other object is serialized with Gson; the
		// resulting string is both the body and part of the cache key.
		if (object instanceof JSONObject) {
			json = object.toString();
		} else {
			json = new Gson().toJson(object);
		}
		
		if (config.isUseCache()) {
			String res = config.getCacher().get(UrlKey + json);
			if (res != null) {
				callback.onCache(new Gson().fromJson(res, classz));
			}
		}

		new VolleyTask(UrlKey, Method.POSTJSON, json, callback, classz)
				.execute();
	}

	/**
	 * Sends kparams as a multipart body (Method.FILE), so entries holding a File are uploaded as
	 * file parts.
	 */
	public void urlPut(String UrlKey, KParams kparams, Class<?> classz, HttpCallBack callback) {
		addHeader(config.getHeader(), UrlKey);
		String paramString = "";
		if (config.isUseCache()) {
			if (kparams != null) {
				paramString = kparams.toString();
			}
			String res = config.getCacher().get(UrlKey + paramString);
			if (res != null) {
				callback.onCache(new Gson().fromJson(res, classz));
			}
		}
		new VolleyTask(Method.FILE, UrlKey, kparams, callback, classz).execute();
	}

	public void download(String url, File save, HttpCallBack callback) {
		download(url, save, new SimpleDownloader(config, callback), callback);
	}

	/**
	 * Creates the target file if it is missing and throws a RuntimeException if that fails; the
	 * path is stored in the shared config before doDownload starts.
	 */
	public void download(String url, File save, I_FileLoader downloader,
			HttpCallBack callback) {
		try {
			if (!save.exists()) {
				save.createNewFile();
			}
		} catch (Exception e) {
			throw new RuntimeException("save file can not create");
		}
		this.downloader = downloader;
		config.savePath = save;
		downloader.doDownload(url, true);
	}

	public void stopDownload() {
		if (downloader != null) {
			downloader.stop();
		}
	}

	/**
	 * Returns false when no download has been started.
	 */
	public boolean isStopDownload() {
		if (downloader != null) {
			return downloader.isStop();
		}
		return false;
	}

	/**
	 * Handles one request per instance; doInBackground runs off the main thread, and onPostExecute
	 * receives the text it returns.
	 */
	public class VolleyTask extends KTaskExecutor<String, Object, String> {
		/**
		 * Stays -1 when the connection fails before a status is read, so the 401 check matches
		 * only a real response.
		 */
		private int respondCode = -1;
		private Method requestMethod;
		private String url;
		private KParams kparams;
		private HttpCallBack callback;
		private String respondMsg = "";
		/**
		 * charsetName encodes the multipart text and responseCharsetName decodes the response
		 * body.
		 */
		private String charsetName = "UTF-8";
		private String responseCharsetName = "UTF-8";
		Class<?> classz;
		String json;

		String cookie = "";

		public VolleyTask(Method requestMethod, String uri,
				KParams params, HttpCallBack callback, Class<?> classz) {
			this.requestMethod = requestMethod;
			this.url = uri;
			this.kparams = params;
			this.callback = callback;
			this.classz = classz;
		}

		/**
		 * Constructor for JSON bodies; kparams stays null, so on success the cache key is the url
		 * plus json.
		 */
		public VolleyTask(String UrlKey, Method requestMethod,
				String json, HttpCallBack callback, Class<?> classz) {
			this.requestMethod = requestMethod;
			this.url = UrlKey;
			this.json = json;
			this.callback = callback;
			this.classz = classz;
		}

		@Override
		protected String doInBackground(String... params) {
			InputStream input = null;
			BufferedReader reader = null;
			StringBuilder respond = new StringBuilder();
			HttpURLConnection conn = null;
			try {
				conn = openConnection(requestMethod, url, kparams, charsetName,
						json, cookie);
				// Reading the message sends the request; an error status then makes getInputStream
				// throw, which lands in the catch block.
				respondMsg = conn.getResponseMessage();
				respondCode = conn.getResponseCode();
				LogUtil.i("respondCode",respondCode+"");
				input = conn.getInputStream();
				reader = new BufferedReader(new InputStreamReader(input,
						responseCharsetName));
				int len = 0;
				char[] buf = new char[1024];
				while ((len = reader.read(buf)) != -1) {
					respond.append(buf, 0, len);
				}
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
				addError(e, url);

				// A 401 status, or an exception whose message holds this text, returns the text as
				// a marker for onPostExecute; any other failure returns an empty string, which is
				// reported as a failure.
				if (respondCode == 401 || e.getMessage() != null && e.getMessage().contains("No authentication challenges found")) {
					return "No authentication challenges found";
				} else {
					return "";
				}
			} finally {
				LfileUtils.closeIO(input, reader);
			}
			return respond.toString();
		}
		
		@Override
		protected void onPostExecute(String result) {
			LogUtil.i("httplog" + url, result);
			try {
				super.onPostExecute(result);
				// The order matters: empty means network failure, a leading [ is passed on as the
				// raw string without parsing or caching, the marker posts a logout event with no
				// callback, and anything else is parsed into classz.
				if (LstrUtil.isEmpty(result)) {
					callback.onFailure("网络连接失败，请重试");
				} else if (result.startsWith("[")) {
					callback.onSuccess(result);
				} else if (result.contains("No authentication challenges found")) {
					LoginOutWrapper entityWrapper = new LoginOutWrapper();
					entityWrapper.setLoginout(true);
					EventBus.getDefault().post(entityWrapper);
				} else {
					Object object = new Gson().fromJson(result, classz);

					// getString throws when the body has no "code" field, which goes to
					// onParseException like any other parse error.
					if (object != null) {
						// code 105: the account was logged in elsewhere
						if (!new JSONObject(result).getString("code").equals("105")) {
							callback.onSuccess(object);
						}else {
							LoginOutWrapper loginOutWrapper = new LoginOutWrapper();
							loginOutWrapper.setLoginout(true);
							EventBus.getDefault().post(loginOutWrapper);
							Use.showToastShort("帐号在别处登录~");
						}
					} else {
						// Fallback for when Gson yields null for classz, such as a body that is
						// the JSON literal null; if this is null too, onFailure is called.
						EntityWrapper entitywrapper = new Gson().fromJson(result, EntityWrapper.class);
						if (entitywrapper != null) {
							callback.onSuccess(entitywrapper);
						}else {
							callback.onFailure("网络连接失败，请重试");
						}
					}

					// Only responses that reach this point are cached, including the code 105
					// case; the key order of kparams, then json, then the bare url mirrors how the
					// url methods build their lookup keys.
					if (config.isUseCache()) {
						if (kparams != null) {
							config.getCacher().add(
									url + kparams.toString(), result);
						} else if (!LstrUtil.isEmpty(json)) {
							config.getCacher().add(url + json, result);
						} else {
							config.getCacher().add(url, result);
						}
					}
				}
			} catch (Exception e) {
				// Any exception in routing, parsing or caching reports the raw result through
				// onParseException and records it with addError.
				LogUtil.i("httplog json is error");
				callback.onParseException(result);
				addError(e, url);
			}

		}
	}

	/**
	 * Returns the MD5 of str as 32 lowercase hex digits, or an empty string if MD5 is unavailable.
	 */
	public static String getMD5Key(String str) {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		// Each char is cast to a byte, which keeps only its low 8 bits, so characters above U+00FF
		// hash the same as any character sharing those bits.
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];
		for (int i = 0; i < charArray.length; i++) {
			byteArray[i] = (byte) charArray[i];
		}

		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masks to the range 0..255 and pads single digits, so the byte 0x0A gives "0a" rather
			// than "a".
			int val = md5Bytes[i] & 0xff;
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	/**
	 * Writes into the shared config header map; userToken and userId are set only when a stored
	 * login has non-null data.
	 */
	private void addHeader(Map<String, String> request, String uri) {
		request.put("client", "android");
		LoginWrapper login = (LoginWrapper) ShpfUtil.getObject("login");
		if (login != null && login.getData() != null) {
			request.put("userToken", login.getData());
			request.put("userId", login.getOpenid());
		}
	}
}
