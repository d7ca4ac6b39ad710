/*
 * A province's id and name, as /dzy/provincial lists them.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class Provincial {
    private Integer id;
    private String name;
}
