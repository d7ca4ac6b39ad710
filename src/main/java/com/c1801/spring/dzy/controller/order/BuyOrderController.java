package com.c1801.spring.dzy.controller.order;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName：BookOrder 购买图书单
 * @Description 图书购买的图书、购买管理
 */
@RestController
@RequestMapping("/dzy/purchase")
public class BuyOrderController {}
