/*
 * Reads a user's sell list as books or as bare ids, and sets the in-order flag on chosen entries.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.BookPacking;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * The user's sell list: the books they offer the shop, and whether each is already in an order.
 */
@Mapper
public interface SellBookMapper {
    //出售单中未加入订单的书籍
    List<BookPacking> getSellBookListByUserId(Integer userId);

    /**
     * Returns only the book ids on the user's sell list.
     */
    List<Integer> getBookIdByUserId(Integer userId);

    //标记出售记录是否已加入订单
    int sellBookWhetherInOrder(@Param("userId") Integer userId, @Param("bookIds") List<Integer> bookIds,
                               @Param("inOrder") Integer inOrder);
}
