/*
 * Holds request parameters in a map and renders them as a URL-encoded "key=value" string joined by
 * "&". KHttp uses that string as a query, a form body and part of cache keys, and reads urlParams
 * directly to build multipart parts, where File values become file uploads.
 */
package com.dream.http;

import com.dream.core.KException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backed by a ConcurrentHashMap, so toString() does not follow insertion order and null keys or
 * values are never stored.
 */
public class KParams {
	public ConcurrentHashMap<String, Object> urlParams;
	
	protected void init(){
		urlParams=new ConcurrentHashMap<String, Object>();
	}
	public KParams(){
		init();
	}
	public KParams(Map<String,Object> source)
	{
		init();
		for(Map.Entry<String, Object> entry : source.entrySet())
		{
			put(entry.getKey(),entry.getValue());
		}
	}
	public KParams(String key,Object object)
	{
		init();
		put(key,object);
	}

    /**
     * 支持所有基本类型,文件
     */
    public void put(String key,Object object)
    {
        // Both checks run before the map sees the entry, so a null key or value raises KException
        // instead of the map's NullPointerException.
        if (key == null || object == null) {
            throw new KException("key or value is NULL");
        }
        urlParams.put(key, object);
    }
    
    public void remove(String key)
    {
    	if (key == null) {
            throw new KException("key or value is NULL");
        }
        urlParams.remove(key);
    }
    
    /**
     * 清除所有
     */
    public void Clear() {
		// Removing entries while iterating is allowed here because ConcurrentHashMap iterators are
		// weakly consistent.
		for (Map.Entry<String, Object> entry : urlParams.entrySet()) {
			urlParams.remove(entry.getKey());
		}
	}

    @Override
    public String toString() {
        String value = "";
        Iterator<Map.Entry<String,Object>> it = urlParams.entrySet().iterator();
        StringBuffer result = new StringBuffer();
        while (it.hasNext()) {
            Map.Entry<String,Object> entry = it.next();
            String key = entry.getKey();
            Object object = entry.getValue();
            try {
				// Every value is turned into text first, so a File contributes its path; for
				// example "x y" encodes to "x+y".
				value=URLEncoder.encode(String.valueOf(object),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
            result.append(key).append("=").append(value).append("&");
        }

        // Each entry leaves a trailing "&", so only the last one is dropped; an empty map has none
        // and yields "".
        int index = result.lastIndexOf("&");
        if (index != -1) {
            result.replace(index, index + 1, "");
        }
        return result.toString();
    }

}
