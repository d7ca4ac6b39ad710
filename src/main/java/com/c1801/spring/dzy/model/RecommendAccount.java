/*
 * A recommendation joined with its author, its book, its collection and its applause count, as
 * ApplaudService returns it after a toggle.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class RecommendAccount extends RecommendBook {
    private User user;
    private Book book;
    private BookCollectionPack bookCollectionPack;
    private Integer applaudCount;
    /**
     * Whether the asking user applauded this recommendation.
     */
    private Boolean applauded;
}
