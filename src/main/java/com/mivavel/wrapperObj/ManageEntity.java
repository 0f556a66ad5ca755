package com.mivavel.wrapperObj;

import com.mivavel.entity.AccountManageEntity;

/**
 * Reply with the user's profile.
 */
public class ManageEntity {
    int code;
    String msg;
    AccountManageEntity data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AccountManageEntity getData() {
        return data;
    }
}
