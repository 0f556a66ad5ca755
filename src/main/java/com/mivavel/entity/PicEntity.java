/*
 * Holds a single imageUrl string, readable only through its getter.
 */
package com.mivavel.entity;

import java.io.Serializable;

/**
 * An uploaded picture.
 */
public class PicEntity implements Serializable {
    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
