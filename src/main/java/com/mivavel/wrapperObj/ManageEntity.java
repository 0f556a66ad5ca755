/*
 * Reply whose data is the account profile.
 */
package com.mivavel.wrapperObj;

import com.mivavel.entity.AccountManageEntity;

/**
 * Reply with the user's profile.
 */
public class ManageEntity extends ReturnEntity {
    AccountManageEntity data;

    public AccountManageEntity getData() {
        return data;
    }
}
