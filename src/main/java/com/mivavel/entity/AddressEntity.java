/*
 * Read-only serializable address record. It has no setters, so its values come only from whatever
 * fills the fields directly. id reads 0 and the strings read null until filled.
 */
package com.mivavel.entity;

import java.io.Serializable;

/**
 * A delivery address of the older order screens.
 */
public class AddressEntity implements Serializable {
    int id;
    String phone;
    String receiveAddress;
    String receiver;
    String zone;

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getZone() {
        return zone;
    }
}
