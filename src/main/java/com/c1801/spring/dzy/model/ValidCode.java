package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class ValidCode {
    private String code;
    /**
     * When the code was sent, in milliseconds.
     */
    private Long updateDate;
}
