/*
 * Response wrapper with success flag, code, message and ShareProduct payload.
 */
package com.mivavel.entity;

public class SharedProductResult {
    public boolean ok;
    public int code;
    public String msg;
    public ShareProduct data;

}
