/*
 * Book collection extended with contributor and item counts and the list of contributing users.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

import java.util.List;

@Data
public class BookCollectionPack extends BookCollection {
    private Integer contributorsCount;
    private Integer itemsCount;
    private List<User> contributors;
}
