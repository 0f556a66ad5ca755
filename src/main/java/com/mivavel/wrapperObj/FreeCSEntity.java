package com.mivavel.wrapperObj;

/**
 * Reply with a free sale's stock.
 */
public class FreeCSEntity {
    int code;
    ProductStockEntity data;

    public int getCode() {
        return code;
    }

    public ProductStockEntity getData() {
        return data;
    }
}
