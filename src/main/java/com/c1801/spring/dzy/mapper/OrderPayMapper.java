/*
 * MyBatis mapper that writes one order payment record and returns nothing.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.OrderPay;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrderPayMapper {

    void orderPaymentRecord(OrderPay orderPay);
}
