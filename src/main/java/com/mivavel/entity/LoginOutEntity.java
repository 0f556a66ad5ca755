/*
 * Adds to EntityEntity one boolean logout flag, read through isLogout.
 */
package com.mivavel.entity;

public class LoginOutEntity extends EntityEntity{
   boolean  logout;

    public boolean isLogout() {
        return logout;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }
}
