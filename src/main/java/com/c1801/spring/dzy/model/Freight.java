/*
 * The freight price charged for one province.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class Freight {
    private Integer id;
    private String province;
    private Double price;
}
