package com.c1801.spring.dzy.service;

import static org.junit.Assert.assertEquals;

import com.c1801.spring.dzy.WebTestBase;
import com.c1801.spring.dzy.model.UserCoupon;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class CouponServiceTest extends WebTestBase {

    @Autowired
    CouponService coupons;

    @Test
    public void sendsTheMatchedCouponCountTimesAndOneCoupon() {
        jdbc.update("INSERT INTO coupon_tb (id, money, count) VALUES (1, 10, 1), (2, 20.40, 3)");
        coupons.queryCouponByMoney(7, "r", null);
        coupons.sendCoupon(new UserCoupon(8, 1, "s", null));
        assertEquals("[7-2, 7-2, 7-2, 8-1]", jdbc.queryForList(
                "SELECT CONCAT(user_id, '-', coupon_id) FROM user_coupon_tb ORDER BY id", String.class) + "");
    }
}
