/*
 * MyBatis mapper for freight settings. add and update return Boolean, query returns a PageHelper
 * Page, and lookups go by id or province.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.Freight;
import com.github.pagehelper.Page;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FreightMapper {

    Boolean add(@Param("freight") Freight freight);

    Boolean update(@Param("freight") Freight freight);

    Page<Freight> query();

    Freight queryUser(@Param("id") Integer id);

    Freight queryByProvince(@Param("province") String mProvincial);
}
