/*
 * The price and stock of one book in one condition.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class Sku {
    private Integer id;
    private Integer bookId;
    private Integer condition;
    private Double price;
    private Integer stock;
}
