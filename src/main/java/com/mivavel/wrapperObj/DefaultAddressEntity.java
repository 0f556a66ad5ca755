/*
 * Reply whose data is a single address.
 */
package com.mivavel.wrapperObj;

/**
 * Reply with the user's default address.
 */
public class DefaultAddressEntity extends ReturnEntity {
    TAddrInfo data;

    public TAddrInfo getData() {
        return data;
    }
}
