package com.mivavel.wrapperObj;

/**
 * Event: the order has been paid.
 */
public class PayOk {
}
