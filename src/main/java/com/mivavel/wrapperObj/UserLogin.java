/*
 * Login request written through setters only: clientID, mobile and pwd are never read back in this
 * class.
 */
package com.mivavel.wrapperObj;

/**
 * Request to log in with a phone number and password.
 */
public class UserLogin {
    String clientID;
    String mobile;
    String pwd;

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
