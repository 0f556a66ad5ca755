package com.mivavel.entity;

import com.dream.http.wrapper.EntityWrapper;

/**
 * Reply to a login: the session in data.
 */
public class LoginEntity extends EntityEntity {
    EntityWrapper.Data data;

    public EntityWrapper.Data getData() {
        return data;
    }
}
