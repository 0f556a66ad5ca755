package com.mivavel.wrapperObj;

import com.mivavel.entity.UserlogisticsEntity;

/**
 * Reply with an order's delivery progress.
 */
public class LogisticsEntity {
    int code;
    String msg;
    UserlogisticsEntity data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserlogisticsEntity getData() {
        return data;
    }
}
