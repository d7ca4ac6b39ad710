/*
 * MyBatis mapper that adds or cancels one user's applaud on a recommendation, keyed by recommendId
 * and userId.
 */
package com.c1801.spring.dzy.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ApplaudMapper {
    boolean applaudBook(@Param("recommendId") Integer recommendId, @Param("userId") Integer userId);

    boolean cancelApplaudBook(@Param("recommendId") Integer recommendId, @Param("userId") Integer userId);
}
