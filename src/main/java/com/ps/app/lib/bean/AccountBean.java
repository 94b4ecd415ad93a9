/*
 * Holds an account identifier and a nickname as two public mutable string fields.
 */
package com.ps.app.lib.bean;

public class AccountBean {
    public String account;
    public String nickName;


}
