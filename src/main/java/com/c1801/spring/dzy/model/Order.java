/*
 * An order with its status, type and total. The address fields are stored on the order itself, so
 * changing the address also rewrites them, as AddrControllerTest checks.
 */
package com.c1801.spring.dzy.model;

import java.util.Date;

import lombok.Data;

@Data
public class Order {
    private Integer id;
    private Integer userId;
    private Integer status;
    private Integer type;
    private Double total;
    private String province;
    private String city;
    private String district;
    private String street;
    private String userName;
    private String phone;
    private Date createDate;
}
