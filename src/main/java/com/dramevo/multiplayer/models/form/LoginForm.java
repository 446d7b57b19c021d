/*
 * Set once by the constructor; with no setters, the values cannot change afterwards.
 */
package com.dramevo.multiplayer.models.form;

/**
 * Login credentials.
 */
public class LoginForm {
    private String uid;
    private String password;

    public LoginForm(String uid, String password) {
        this.uid = uid;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getPassword() {
        return password;
    }
}
