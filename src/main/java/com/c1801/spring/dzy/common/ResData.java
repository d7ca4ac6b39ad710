/*
 * Wraps each endpoint's answer as a code, a message and an optional payload. The factories differ
 * only in name; each builds the same three-field bean, and data is null when it is not given.
 */
package com.c1801.spring.dzy.common;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The answer of every endpoint: code 0 is success, any other code names the failure.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResData {
    private Integer code;
    private String msg;
    /**
     * The Lombok all-args constructor takes code, msg and data in field order, and every factory
     * relies on that order.
     */
    private Object data;

    public static ResData of(Integer code, String msg, Object data) {
        return new ResData(code, msg, data);
    }

    public static ResData ofSuccess(Integer code, String msg) {
        return new ResData(code, msg, null);
    }

    public static ResData ofSuccess(Integer code, String msg, Object data) {
        return new ResData(code, msg, data);
    }

    public static ResData ofFail(Integer code, String msg) {
        return new ResData(code, msg, null);
    }

    public static ResData ofFail(Integer code, String msg, Object data) {
        return new ResData(code, msg, data);
    }
}
