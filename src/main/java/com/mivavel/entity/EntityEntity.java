/*
 * Base reply shape that LoginEntity and RushBuyEntity extend. The fields have no setters, so only
 * same-package code or reflection can set them.
 */
package com.mivavel.entity;

import java.io.Serializable;

/**
 * The plain reply envelope: code (0 ok), msg and ok.
 */
public class EntityEntity implements Serializable {
    int code;
    String msg;
    boolean ok;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return ok;
    }
}
