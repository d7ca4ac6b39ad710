/*
 * A payment toward an order: the user, the total and when it was made.
 */
package com.c1801.spring.dzy.model;

import java.util.Date;

import lombok.Data;

@Data
public class OrderPay {
    private Integer id;
    private Integer orderId;
    private Integer userId;
    private Double total;
    private Date createDate;
}
