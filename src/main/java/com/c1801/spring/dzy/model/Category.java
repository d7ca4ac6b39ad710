/*
 * A book category's id and name, referenced by Book.categoryId.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class Category {
    private Integer id;
    private String name;
}
