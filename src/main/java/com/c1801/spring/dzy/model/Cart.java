/*
 * One cart line: a user's book in one condition with an Integer selected flag, carrying the book's
 * display fields for listing.
 */
package com.c1801.spring.dzy.model;

import java.util.Date;

import lombok.Data;

@Data
public class Cart {
    private Integer id;
    private Integer userId;
    private Integer bookId;
    private Integer condition;
    private Integer selected;
    private Date createDate;
    /**
     * The book's fields, with the price and stock of its Sku in this condition.
     */
    private String name;
    private String author;
    private String cover;
    private Double price;
    private Integer stock;
}
