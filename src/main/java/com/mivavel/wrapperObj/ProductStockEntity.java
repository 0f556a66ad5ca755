/*
 * Holds three stock lookup maps for one product. The setters store the given map objects and the
 * getters return those same objects, so a caller's later changes show through.
 */
package com.mivavel.wrapperObj;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductStockEntity {
    /**
     * Each color key lists its sizes; in the ShopCartDetailsEntity sample one list repeats a size,
     * so a list can contain duplicates.
     */
    HashMap<String, ArrayList<String>> colorSizeMap;

    HashMap<String, ArrayList<String>> sizeColorMap;

    /**
     * Maps each key to one stock count; the sample uses the key sizecolor with the value 3.
     */
    HashMap<String, Integer> sizeColorStockMap;

    public HashMap<String, ArrayList<String>> getColorSizeMap() {
        return colorSizeMap;
    }

    public void setColorSizeMap(HashMap<String, ArrayList<String>> colorSizeMap) {
        this.colorSizeMap = colorSizeMap;
    }

    public HashMap<String, ArrayList<String>> getSizeColorMap() {
        return sizeColorMap;
    }

    public void setSizeColorMap(HashMap<String, ArrayList<String>> sizeColorMap) {
        this.sizeColorMap = sizeColorMap;
    }

    public HashMap<String, Integer> getSizeColorStockMap() {
        return sizeColorStockMap;
    }

    public void setSizeColorStockMap(HashMap<String, Integer> sizeColorStockMap) {
        this.sizeColorStockMap = sizeColorStockMap;
    }
}
