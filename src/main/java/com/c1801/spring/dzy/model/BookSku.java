/*
 * Book extended with its SKU list and its category list.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

import java.util.List;

@Data
public class BookSku extends Book {
    private List<Sku> skus;
    private List<Category> categorys;
}
