/*
 * Reply whose data is an order's delivery progress.
 */
package com.mivavel.wrapperObj;

import com.mivavel.entity.UserlogisticsEntity;

/**
 * Reply with an order's delivery progress.
 */
public class LogisticsEntity extends ReturnEntity {
    UserlogisticsEntity data;

    public UserlogisticsEntity getData() {
        return data;
    }
}
