/*
 * One book in one condition recorded against an order; BookService adds one unit of stock for
 * each.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class OrderBookRecord {
    private Integer id;
    private Integer orderId;
    private Integer userId;
    private Integer bookId;
    private Integer condition;
}
