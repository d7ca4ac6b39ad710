/*
 * Pairs a raw LinkedHashMap of user info with the application's User record.
 */
package com.c1801.spring.dzy.model;

import java.util.LinkedHashMap;

import lombok.Data;

@Data
public class AuthorizedValids {
    /**
     * The WeChat user info fetched for this state.
     */
    private LinkedHashMap linkedHashMap;
    private User user;
}
