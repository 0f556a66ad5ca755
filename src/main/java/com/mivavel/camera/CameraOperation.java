package com.mivavel.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

/**
 * Camera controls behind one interface; flash modes are CameraView.FlashMode values.
 */
public interface CameraOperation
{
    /**
     * 设置闪光灯
     * 
     * @param mode
     *            闪光灯模式
     */
    public void setFlashMode(CameraView.FlashMode mode);

    /**
     * 设置变焦倍数
     * 
     * @param factor
     *            变焦系数
     */
    public void setZoom(int factor);

    /**
     * 切换摄像头（前置 or 后置）
     */
    public void switchCamera();

    /**
     * 获取闪光灯的模式
     * 
     * @return 闪光灯当前模式
     */
    public CameraView.FlashMode getFlashMode();

    /**
     * 获取Camera支持的最大倍数
     * 
     * @return 最大倍数
     */
    public int getMaxZoom();

    /**
     * 获取当前变焦倍数
     * 
     * @return 变焦倍数
     */
    public int getZoom();

    /**
     * rawCallback is an android.hardware.Camera callback; pictureFinishedListener comes from
     * CameraContainer.
     */
    public void takePicture(Camera.PictureCallback rawCallback, CameraContainer.TakePictureListener pictureFinishedListener);

    public boolean startRecord();

    /**
     * Ending a recording hands back a Bitmap.
     */
    public Bitmap stopRecord();

}
