/*
 * One sent verification code, with its send time and a thread-safe count of failed tries that
 * starts at 0.
 */
package com.c1801.spring.dzy.model;

import java.util.concurrent.atomic.AtomicInteger;

import lombok.Data;

@Data
public class ValidCode {
    private String code;
    /**
     * When the code was sent, in milliseconds.
     */
    private Long updateDate;
    /**
     * Failed attempts at this code.
     */
    private AtomicInteger failures = new AtomicInteger();
}
