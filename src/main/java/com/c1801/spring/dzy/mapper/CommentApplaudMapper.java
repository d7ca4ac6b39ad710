/*
 * MyBatis mapper for comment applauds keyed by commentId and userId: add one, cancel one, or check
 * for one.
 */
package com.c1801.spring.dzy.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommentApplaudMapper {
    Integer cancleApplaud( @Param("commentId") Integer id,@Param("userId") Integer userId);
    void addApplaud(@Param("commentId") Integer id,@Param("userId") Integer userId);
    Integer isApplaud(@Param("commentId") Integer id,@Param("userId") Integer userId);
}
