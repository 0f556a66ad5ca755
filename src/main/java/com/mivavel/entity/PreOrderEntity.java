/*
 * Wraps a response whose data holds a rush time string and a pre-order count. PreOrder is an
 * inner, non-static class, so each instance keeps a reference to its enclosing PreOrderEntity.
 * Because both classes implement Serializable, serializing a PreOrder also writes that enclosing
 * object.
 */
package com.mivavel.entity;

import java.io.Serializable;

public class PreOrderEntity extends EntityEntity implements Serializable {
    PreOrder data;

    public PreOrder getData() {
        return data;
    }

    public void setData(PreOrder data) {
        this.data = data;
    }

    public class PreOrder implements Serializable {
        String rushTime;
        int preOrders;

        public String getRushTime() {
            return rushTime;
        }

        public void setRushTime(String rushTime) {
            this.rushTime = rushTime;
        }

        public int getPreOrders() {
            return preOrders;
        }

        public void setPreOrders(int preOrders) {
            this.preOrders = preOrders;
        }
    }
}
