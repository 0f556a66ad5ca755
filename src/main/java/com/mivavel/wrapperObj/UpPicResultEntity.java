package com.mivavel.wrapperObj;

/**
 * Reply to an uploaded picture.
 */
public class UpPicResultEntity {
    int code;
    PicEntity data;

    public int getCode() {
        return code;
    }

    public PicEntity getData() {
        return data;
    }

    /**
     * The uploaded picture.
     */
    public static class PicEntity extends com.mivavel.entity.PicEntity {
    }
}
