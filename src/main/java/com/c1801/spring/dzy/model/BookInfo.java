/*
 * A Book plus its stock, as BookSkuMapper reads it.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class BookInfo extends Book {
    /**
     * The stock of all the book's conditions; above 0 while the book is on sale.
     */
    private Integer stock;
}
