/*
 * A message left under a comment, with its author and creation time.
 */
package com.c1801.spring.dzy.model;

import java.util.Date;

import lombok.Data;

@Data
public class BookMessage {
    private Integer id;
    private Integer commentId;
    private Integer userId;
    private String content;
    private Date createDate;
}
