/*
 * MyBatis mapper that looks up a user's record for a category and adds a user-category record.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.Category;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserOperationRecordController {

    Category IsUserHasCategory(@Param("userId") Integer userId, @Param("categoryId") Integer categoryId);

    void UserRecordAdd(@Param("userId") Integer userId, @Param("categoryId") Integer categoryId);
}
