/*
 * Reply with the user's settings. Unlike the other replies, it does not extend ReturnEntity.
 */
package com.mivavel.wrapperObj;

import com.mivavel.entity.SettingEntity;

/**
 * Reply with the user's settings.
 */
public class SettingGetEntity {
    SettingEntity data;

    public SettingEntity getData() {
        return data;
    }
}
