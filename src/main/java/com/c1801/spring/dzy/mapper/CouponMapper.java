/*
 * Looks up a coupon by a money amount and records a coupon issued to a user, through MyBatis.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.UserCoupon;

import java.util.HashMap;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CouponMapper {
    /**
     * The coupon for this amount, as its "id" and the "count" of copies to send.
     */
    HashMap<String, Integer> queryCouponByMoney(Double money);

    //发放优惠券
    void sendCoupon(UserCoupon coupon);
}
