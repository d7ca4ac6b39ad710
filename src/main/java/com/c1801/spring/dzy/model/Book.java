/*
 * A book's catalogue row: ISBN, name, author, cover, price, doubanRate and category id.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class Book {
    private Integer id;
    private String isbn;
    private String name;
    private String author;
    private String cover;
    private Double price;
    private Double doubanRate;
    private Integer categoryId;
}
