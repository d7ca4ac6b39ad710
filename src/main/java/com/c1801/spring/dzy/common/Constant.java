package com.c1801.spring.dzy.common;

public interface Constant {
    String[] URL = {
            "/dzy/sell/**",
            "/dzy/addr/**",
            "/dzy/orderbook/**",
            "/dzy/order/**",
            "/dzy/user/info/**",
            "/dzy/collection/recommend",
            "/dzy/recommend/**",
            "/dzy/cart/**",
            "/dzy/applaud/**"};

    String[] IGNORE_URL = {
            "/dzy/cart/count",
            "/dzy/cart/checkout",
            "/dzy/cart/book/**"
    };
}
