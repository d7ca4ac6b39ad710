/*
 * Holds a user id together with a User and an Address.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class Account {
    private Integer userId;
    private User user;
    private Address address;
}
