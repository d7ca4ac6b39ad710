/*
 * A user's recommendation of a book, given by id and ISBN, into a collection, with its text and
 * date.
 */
package com.c1801.spring.dzy.model;

import java.util.Date;

import lombok.Data;

@Data
public class RecommendBook {
    private Integer id;
    private Integer collectionId;
    private Integer bookId;
    private String isbn;
    private Integer userId;
    private String content;
    private Date createDate;
}
