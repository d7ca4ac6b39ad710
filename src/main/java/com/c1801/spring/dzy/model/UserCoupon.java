/*
 * A coupon given to a user, with remarks and an expiry. The all-args constructor takes the fields
 * in their declared order.
 */
package com.c1801.spring.dzy.model;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserCoupon {
    private Integer userId;
    private Integer couponId;
    private String remarks;
    private Date expirationDate;
}
