/*
 * Serializable holder for the privacy terms text as a single string with plain accessors.
 */
package com.mivavel.entity;

import java.io.Serializable;

/**
 * @Function: 保密条款
 */
public class PrivacyEntity implements Serializable {
   String privacy;

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }
}
