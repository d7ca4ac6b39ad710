/*
 * MyBatis mapper that lists balance detail rows for a user id and inserts one new balance detail.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.BalanceDetail;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BalanceDetailMapper {
    List<BalanceDetail> getUserById(Integer userId);
    int addBalanceDetail(@Param("balanceDetail") BalanceDetail balanceDetail);

}
