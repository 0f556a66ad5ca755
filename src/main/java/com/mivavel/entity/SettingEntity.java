/*
 * Holds user setting flags for auto push, daily push, auto update and sound, plus a push time.
 */
package com.mivavel.entity;

public class SettingEntity {
    boolean autoPush;

    /**
     * pushTime is a boxed Long, so it is null until set, and unboxing getPushTime() into a long
     * would then throw NullPointerException.
     */
    Long pushTime;

    boolean pushOfDay;
    boolean autoUpdate;
    boolean sound;

    public boolean isAutoPush() {
        return autoPush;
    }

    public void setAutoPush(boolean autoPush) {
        this.autoPush = autoPush;
    }

    public Long getPushTime() {
        return pushTime;
    }

    public void setPushTime(Long pushTime) {
        this.pushTime = pushTime;
    }

    public boolean isPushOfDay() {
        return pushOfDay;
    }

    public void setPushOfDay(boolean pushOfDay) {
        this.pushOfDay = pushOfDay;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }
}
