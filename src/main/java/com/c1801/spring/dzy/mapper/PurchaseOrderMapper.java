/*
 * Registers a MyBatis mapper interface that declares no methods.
 */
package com.c1801.spring.dzy.mapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PurchaseOrderMapper {


}
