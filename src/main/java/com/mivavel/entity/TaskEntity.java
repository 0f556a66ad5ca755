/*
 * Wraps one Task as data. Unlike LoginEntity, it carries no code or msg.
 */
package com.mivavel.entity;

/**
 * Reply with the user's task for a sale.
 */
public class TaskEntity {
    Task data;

    public Task getData() {
        return data;
    }
}
