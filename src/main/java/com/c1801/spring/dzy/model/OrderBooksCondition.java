/*
 * A Book together with the condition it has in an order.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class OrderBooksCondition extends Book {
    private Integer condition;
}
