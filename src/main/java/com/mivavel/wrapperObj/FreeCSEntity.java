/*
 * Reply whose data is the stock of a free sale.
 */
package com.mivavel.wrapperObj;

/**
 * Reply with a free sale's stock.
 */
public class FreeCSEntity extends ReturnEntity {
    ProductStockEntity data;

    public ProductStockEntity getData() {
        return data;
    }
}
