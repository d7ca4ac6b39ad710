/*
 * A postal address with the recipient's name and phone, broken into province, city, district and
 * street.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;

@Data
public class Address {
    private Integer id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String street;
}
