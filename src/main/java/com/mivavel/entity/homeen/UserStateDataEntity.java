/*
 * Parcelable holder of the user's sale state that can be turned into a Task by copying every
 * field. writeToParcel and the Parcel constructor must handle the same fields in the same order:
 * name, x, y, five booleans as bytes, btnsrc, taskType. Android uses CREATOR to rebuild an
 * instance from a Parcel.
 */
package com.mivavel.entity.homeen;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivavel.entity.Task;

/**
 * The user's state in the current sale: the task to do and whether it, the reservation and the
 * order are done.
 */
public class UserStateDataEntity implements Parcelable {
    private String name;
    private int x;
    private int y;
    private boolean taskState;
    private boolean preOrderState;
    private boolean orderState;
    private boolean hasOrder;
    private boolean rushOver;
    private String btnsrc;
    private int taskType;

    /** The same state as the Task the order screens work on. */
    public Task toTask() {
        // Copies all ten fields one to one into a new Task; a field added to this class must also
        // be added here and to the parcel write and read.
        Task task = new Task();
        task.setName(name);
        task.setX(x);
        task.setY(y);
        task.setTaskState(taskState);
        task.setPreOrderState(preOrderState);
        task.setOrderState(orderState);
        task.setHasOrder(hasOrder);
        task.setRushOver(rushOver);
        task.setBtnsrc(btnsrc);
        task.setTaskType(taskType);
        return task;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(taskState ? (byte) 1 : (byte) 0);
        dest.writeByte(preOrderState ? (byte) 1 : (byte) 0);
        dest.writeByte(orderState ? (byte) 1 : (byte) 0);
        dest.writeByte(hasOrder ? (byte) 1 : (byte) 0);
        dest.writeByte(rushOver ? (byte) 1 : (byte) 0);
        dest.writeString(this.btnsrc);
        dest.writeInt(this.taskType);
    }

    /**
     * Declared because writing the Parcel constructor removes the implicit no-argument one.
     */
    public UserStateDataEntity() {
    }

    /**
     * Reads in exactly the write order. Two ints read in swapped order would silently trade
     * values: reading y before x would put x's value into y.
     */
    protected UserStateDataEntity(Parcel in) {
        this.name = in.readString();
        this.x = in.readInt();
        this.y = in.readInt();
        this.taskState = in.readByte() != 0;
        this.preOrderState = in.readByte() != 0;
        this.orderState = in.readByte() != 0;
        this.hasOrder = in.readByte() != 0;
        this.rushOver = in.readByte() != 0;
        this.btnsrc = in.readString();
        this.taskType = in.readInt();
    }

    public static final Creator<UserStateDataEntity> CREATOR = new Creator<UserStateDataEntity>() {
        @Override
        public UserStateDataEntity createFromParcel(Parcel source) {
            return new UserStateDataEntity(source);
        }

        @Override
        public UserStateDataEntity[] newArray(int size) {
            // Only allocates the array; every element stays null until filled.
            return new UserStateDataEntity[size];
        }
    };
}
