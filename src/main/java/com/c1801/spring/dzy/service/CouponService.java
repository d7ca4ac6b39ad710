/*
 * Issues user coupons through CouponMapper, either repeated copies of one looked-up coupon or a
 * single given coupon.
 */
package com.c1801.spring.dzy.service;

import com.c1801.spring.dzy.mapper.CouponMapper;
import com.c1801.spring.dzy.model.UserCoupon;

import java.util.Date;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CouponService {
    @Autowired
    CouponMapper couponMapper;

    /**
     * Reads the coupon id and the number of copies from the mapper's map under the keys id and
     * count. It then inserts the same UserCoupon for user id count times, so a count of 0 inserts
     * nothing.
     */
    public void queryCouponByMoney(Integer id, String remarks, Date expirationDate){
        HashMap<String, Integer> map = couponMapper.queryCouponByMoney(20.40);
        Integer couponID = map.get("id");
        Integer count = map.get("count");
        UserCoupon coupon = new UserCoupon(id, couponID, remarks, expirationDate);
        for(Integer i = 0; i < count; i++){
            couponMapper.sendCoupon(coupon);
        }
    }

    public void sendCoupon(UserCoupon coupon){
        couponMapper.sendCoupon(coupon);
    }
}
