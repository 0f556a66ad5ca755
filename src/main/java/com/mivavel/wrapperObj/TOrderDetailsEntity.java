/*
 * Reply whose data is an order's details.
 */
package com.mivavel.wrapperObj;

/**
 * Reply with an order's details.
 */
public class TOrderDetailsEntity extends ReturnEntity {
    TOrderDetails data;

    public TOrderDetails getData() {
        return data;
    }
}
