/*
 * Looks up a single book, either by ISBN or by id, through MyBatis.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.Book;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BookMapper {
    //根据isbn查询书籍
    Book queryBookByIBSN(String isbn);

    //根据id查询书籍
    Book queryBookById(Integer id);
}
