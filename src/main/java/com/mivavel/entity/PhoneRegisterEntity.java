/*
 * Registration request filled in through setters as the steps go on. Only phone has a getter, so
 * nickName, pwd, step and verifyCode are read back only through reflection or serialization.
 */
package com.mivavel.entity;

import java.io.Serializable;

/**
 * The phone account request: number, code, password and nickname by step.
 */
public class PhoneRegisterEntity implements Serializable {
    String phone;
    String nickName;
    String pwd;
    /**
     * Stays 0 until setStep is called.
     */
    int step;
    String verifyCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
