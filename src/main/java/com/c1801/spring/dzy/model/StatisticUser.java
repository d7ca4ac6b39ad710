/*
 * A count for one date; the date is kept as a String.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class StatisticUser {
    private String createDate;
    private Integer count;
}
