/*
 * Serializable holder for a single loginout flag, read and set through its accessors.
 */
package com.dream.http.wrapper;

import java.io.Serializable;

public class LoginOutWrapper implements Serializable
{

    boolean loginout;

    public boolean isLoginout ()
    {
        return loginout;
    }

    public void setLoginout (boolean loginout)
    {
        this.loginout = loginout;
    }

}
