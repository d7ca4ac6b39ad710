/*
 * A total count with one slice of rows of any element type.
 */
package com.c1801.spring.dzy.model;

import java.util.List;

import lombok.Data;

@Data
public class Pager {
    private Integer total;
    private List<?> data;
}
