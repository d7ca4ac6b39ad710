/*
 * One balance detail line for a user: amount, remarks and creation time.
 */
package com.c1801.spring.dzy.model;

import java.util.Date;

import lombok.Data;

@Data
public class BalanceDetail {
    private Integer id;
    private Integer userId;
    private Double amount;
    private String remarks;
    private Date createDate;
}
