/*
 * A named collection of books with a cover, a description, a Boolean state and a creation date.
 */
package com.c1801.spring.dzy.model;

import java.util.Date;

import lombok.Data;

@Data
public class BookCollection {
    private Integer id;
    private String name;
    private String cover;
    private String description;
    private Boolean state;
    private Date createDate;
}
