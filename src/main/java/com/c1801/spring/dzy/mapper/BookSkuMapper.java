/*
 * Reads a book together with the stock it has on sale, through MyBatis.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.BookInfo;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BookSkuMapper {
    //查询书籍信息及其在售库存
    BookInfo getIsSellBookInfo(Integer bookId);
}
