/*
 * MyBatis mapper for address rows: read one by id, insert one, and update one for a user.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.Address;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AddrMapper {
    Address getAddrById(Integer addrId);
    int addAddr(@Param("address") Address address);
    /**
     * The user id is bound under the name id, not userId.
     */
    int updateAddr(@Param("address") Address address, @Param("id") Integer userId);
}
