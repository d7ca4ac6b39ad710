/*
 * Maps a list of book ids to the distinct category ids those books belong to, through MyBatis.
 */
package com.c1801.spring.dzy.mapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CategoryMapper {
    //查询这些书籍所属的种类，每种一次
    List<Integer> getCategoryMapByBooksId(@Param("bookIds") List<Integer> bookIds);
}
