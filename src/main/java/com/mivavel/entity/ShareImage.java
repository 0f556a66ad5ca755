package com.mivavel.entity;

import java.io.Serializable;

/**
 * A picture of a shared product.
 */
public class ShareImage implements Serializable {
}
