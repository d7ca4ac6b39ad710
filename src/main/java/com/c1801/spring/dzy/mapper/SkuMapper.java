/*
 * MyBatis mapper for SKU rows: add, update, delete by id, and addStock, each returning the int
 * result.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.Sku;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SkuMapper {
    //增加商品
    int addSku(@Param("sku") Sku sku);
    //修改商品
    int updateSku(@Param("sku") Sku sku);
    //删除商品信息
    int delSku(Integer id);

    int addStock(@Param("sku") Sku sku);
}
