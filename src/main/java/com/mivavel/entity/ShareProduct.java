/*
 * Groups a ShareProductSetting with SharingProduct entries under orders and SharedProduct entries
 * under listData. The fields are public and the accessors only read or replace references, so
 * callers share the same list objects.
 */
package com.mivavel.entity;

import java.util.List;

public class ShareProduct {
    public ShareProductSetting setting;
    public List<SharingProduct> orders;
    public List<SharedProduct> listData;

    public ShareProductSetting getSetting() {
        return setting;
    }

    public void setSetting(ShareProductSetting setting) {
        this.setting = setting;
    }

    public List<SharingProduct> getOrders() {
        return orders;
    }

    public void setOrders(List<SharingProduct> orders) {
        this.orders = orders;
    }

    public List<SharedProduct> getListData() {
        return listData;
    }

    public void setListData(List<SharedProduct> listData) {
        this.listData = listData;
    }
}
