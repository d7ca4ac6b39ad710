/*
 * Book extended with its highest and lowest discount values.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class BookPacking extends Book {
    private Double maxDiscount;
    private Double minDiscount;
}
