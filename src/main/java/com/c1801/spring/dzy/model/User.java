/*
 * A user account: profile, WeChat openId and wxName, an enabled flag, balance, the chosen address
 * id, and sign-up and login times. GuardAndErrorMailTest shows that enabled 0 shuts the user out.
 */
package com.c1801.spring.dzy.model;

import java.util.Date;

import lombok.Data;

@Data
public class User {
    private Integer id;
    private String name;
    private String phone;
    private String wxName;
    private String openId;
    private String cover;
    private Integer enabled;
    private Double balance;
    private Integer addrId;
    private Date createDate;
    private Date loginDate;
}
