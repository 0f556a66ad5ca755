package com.mivavel.entity;

import java.io.Serializable;

/**
 * The share a comment list belongs to.
 */
public class ShareInfo implements Serializable {
}
