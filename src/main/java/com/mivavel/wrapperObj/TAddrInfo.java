/*
 * A delivery address, Serializable so it can be passed between screens. Every field has a getter
 * and a setter.
 */
package com.mivavel.wrapperObj;

import java.io.Serializable;

/**
 * A delivery address.
 */
public class TAddrInfo implements Serializable {
    /**
     * The id that picks out this address; the text fields describe it.
     */
    int addrId;
    String address;
    String mobile;
    String receiver;
    /**
     * Kept apart from address, so the two are set and shown separately.
     */
    String region;
    String zipCode;

    public int getAddrId() {
        return addrId;
    }

    public void setAddrId(int addrId) {
        this.addrId = addrId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
