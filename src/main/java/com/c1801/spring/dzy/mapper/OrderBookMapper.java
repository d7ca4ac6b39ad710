/*
 * MyBatis mapper linking orders to books: it stores a list of book ids under one order id and
 * reads that order's books back.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.Book;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrderBookMapper {

    void addOrderBook(@Param("orderId") Integer orderId, @Param("bookId") List<Integer> list);


    List<Book> queryOrderBookByOrderId(Integer id);
}
