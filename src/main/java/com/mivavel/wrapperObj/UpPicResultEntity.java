/*
 * Exposes the picture reply's data as a nested subclass of com.mivavel.entity.PicEntity that adds
 * nothing of its own.
 */
package com.mivavel.wrapperObj;

/**
 * Reply to an uploaded picture.
 */
public class UpPicResultEntity extends ReturnEntity {
    PicEntity data;

    public PicEntity getData() {
        return data;
    }

    /**
     * The uploaded picture.
     */
    public static class PicEntity extends com.mivavel.entity.PicEntity {
    }
}
