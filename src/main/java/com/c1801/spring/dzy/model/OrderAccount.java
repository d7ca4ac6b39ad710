/*
 * Order extended with a list of per-book condition entries, which is either left unset or supplied
 * through the constructor.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

import java.util.List;

@Data
public class OrderAccount extends Order {
    List<OrderBooksCondition> orderBooksConditions;
    public OrderAccount() {
    }
    public OrderAccount(List<OrderBooksCondition> orderBooksConditions) {
        this.orderBooksConditions = orderBooksConditions;
    }
}
