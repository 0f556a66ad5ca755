package com.dream.http.downloader;

/**
 * 文件加载器需要实现的功能列表
 * 
 */
public interface I_FileLoader
{
    /**
     * 去加载
     * 
     * @param path
     * @param isresume
     */
    public void doDownload (String path, boolean isresume);

    /**
     *  终止下载
     */
    public void stop ();

    /**
     * 是否已经停止了下载
     * 
     * @return
     */
    public boolean isStop ();

}
