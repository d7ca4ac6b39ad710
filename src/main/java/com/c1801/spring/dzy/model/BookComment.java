/*
 * A user's comment on a book, with applaud and replied flags; when loaded, it also holds its
 * messages and the book's info.
 */
package com.c1801.spring.dzy.model;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class BookComment {
    private Integer id;
    private Integer bookId;
    private Integer userId;
    private String content;
    private Date createDate;
    private Boolean applaud;
    private Boolean replied;
    private List<BookMessage> bookMessage;
    private BookInfo bookInfo;
}
