package com.mivavel.entity;

import java.io.Serializable;

/**
 * There is no serialVersionUID, so the default one is computed from the class shape. Adding,
 * removing or retyping a field makes earlier serialized Task instances unreadable. The fields are
 * package-private, so classes in com.mivavel.entity can reach them directly.
 */
public class Task implements Serializable {
    String name;
    int x;
    int y;
    boolean taskState;  //true完成，false未完成
    boolean preOrderState;
    boolean orderState;
    boolean hasOrder;
    boolean rushOver;
    String btnsrc;
    /**
     * Plain int and 0 when unset. Its values are not checked here.
     */
    int taskType;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public boolean isHasOrder() {
        return hasOrder;
    }

    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
    }

    public boolean isRushOver() {
        return rushOver;
    }

    public void setRushOver(boolean rushOver) {
        this.rushOver = rushOver;
    }

    public String getBtnsrc() {
        return btnsrc;
    }

    public void setBtnsrc(String btnsrc) {
        this.btnsrc = btnsrc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isTaskState() {
        return taskState;
    }

    public void setTaskState(boolean taskState) {
        this.taskState = taskState;
    }

    public boolean isPreOrderState() {
        return preOrderState;
    }

    public void setPreOrderState(boolean preOrderState) {
        this.preOrderState = preOrderState;
    }

    public boolean isOrderState() {
        return orderState;
    }

    public void setOrderState(boolean orderState) {
        this.orderState = orderState;
    }

}
