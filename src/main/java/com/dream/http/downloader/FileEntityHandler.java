/*
 * Streams an HTTP response body into a file, optionally after the bytes already on disk for a
 * resumed download, and reports total and written byte counts to a progress callback after every
 * chunk. A stop flag, set through setStop, ends the copy early, and a stop that leaves the file
 * short is reported as an IOException.
 */
package com.dream.http.downloader;

import com.dream.util.LfileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;

/**
 * 文件缓存实体处理类，该项目用于下载文件，处理的文件实体内容<p>将InputStream内容读写到File文件中</p>
 */

public class FileEntityHandler
{

    /**
     * Checked before copying and after each read, so setting it mid-download ends the loop at the
     * next chunk; the chunk read at that moment is not written.
     */
    private boolean mStop = false;

    public boolean isStop ()
    {
        return mStop;
    }

    public void setStop (boolean stop)
    {
        this.mStop = stop;
    }

    /**
     * 处理HttpEntity的Inputstream
     * 
     * @param entity
     *            http协议的请求体
     * @param callback
     *            回调
     * @param save
     *            保存文件
     * @param isResume
     *            是否续点下载
     * @return
     * @throws IOException
     */
    public File handleEntity (HttpEntity entity,
            SimpleDownloader.DownloadProgress callback, File save, boolean isResume)
            throws IOException
    {
        // 文件流
        long current = 0;
        RandomAccessFile file = new RandomAccessFile(save, "rw");
        if (isResume)
        {
            current = file.length();
        }

        // 返回流
        InputStream input = entity.getContent();
        // Example: resuming with 4096 bytes on disk and a 6000-byte body gives count 10096, and
        // progress starts from 4096.
        long count = entity.getContentLength() + current;

        // If already stopped, the file is closed and returned without any bytes written.
        if (!mStop)
        {
            // The body holds only the bytes after those on disk, so writing goes on from the
            // file's end.
            file.seek(current);

            // 开始读写数据
            byte[] buffer = new byte[1024];
            int readLen = 0;
            while (true)
            {
                readLen = input.read(buffer, 0, 1024);
                if (readLen == -1 || mStop)
                    break;
                file.write(buffer, 0, readLen);
                current += readLen;
                callback.onProgress(count, current);
            }
            callback.onProgress(count, current);
            if (mStop && current < count)
            {
                LfileUtils.closeIO(file);
                throw new IOException("user stop download thread");
            }
        }
        LfileUtils.closeIO(file);

        return save;
    }

}
