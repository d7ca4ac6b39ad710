package com.c1801.spring.dzy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.c1801.spring.dzy.controller.order.OrderTestBase;
import com.c1801.spring.dzy.mapper.FreightMapper;
import com.c1801.spring.dzy.mapper.OrderMapper;
import com.c1801.spring.dzy.mapper.OrderPayMapper;
import com.c1801.spring.dzy.mapper.SkuMapper;
import com.c1801.spring.dzy.model.Freight;
import com.c1801.spring.dzy.model.OrderPay;
import com.c1801.spring.dzy.model.Sku;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The order data layer's calls that no controller makes. */
public class OrderDataTest extends OrderTestBase {

    @Autowired FreightMapper freightMapper;
    @Autowired OrderPayMapper orderPayMapper;
    @Autowired SkuMapper skuMapper;
    @Autowired OrderMapper orderMapper;

    @Test
    public void statementsWorkWhenCalled() {
        arrange();
        Freight freight = new Freight();
        freight.setProvince("浙江省");
        freight.setPrice(8.0);
        assertTrue(freightMapper.add(freight));
        freight.setPrice(10.0);
        assertTrue(freightMapper.update(freight));
        assertEquals(10.0, freightMapper.queryByProvince("浙江省").getPrice(), 0);
        assertEquals("浙江省", freightMapper.queryUser(freight.getId()).getProvince());
        assertEquals(1, freightMapper.query().size());

        OrderPay pay = new OrderPay();
        pay.setOrderId(100);
        pay.setUserId(7);
        pay.setTotal(9.5);
        orderPayMapper.orderPaymentRecord(pay);
        assertEquals(9.5, value("SELECT total FROM order_pay_tb WHERE order_id = 100 AND id = " + pay.getId()), 0);

        Sku sku = new Sku();
        sku.setBookId(1);
        sku.setCondition(0);
        sku.setStock(2);
        assertEquals(1, skuMapper.addSku(sku));
        sku.setPrice(3.0);
        assertEquals(1, skuMapper.updateSku(sku));
        skuMapper.addStock(sku);
        assertEquals(1, count("sku_tb WHERE price = 3 AND stock = 4 AND id = " + sku.getId()));
        assertEquals(1, skuMapper.delSku(sku.getId()));
        assertEquals(0, count("sku_tb"));

        assertEquals(2, orderMapper.queryOrderListTotal().size());
        assertEquals(101, (int) orderMapper.queryOrderList(1, 1).get(0).getId());
    }
}
