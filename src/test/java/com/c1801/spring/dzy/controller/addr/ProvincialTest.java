/*
 * Checks that /dzy/provincial answers a bare JSON array of 34 provinces, with 北京市 first.
 */
package com.c1801.spring.dzy.controller.addr;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.c1801.spring.dzy.WebTestBase;

import org.junit.Test;

public class ProvincialTest extends WebTestBase {

    @Test
    public void provincesAreListed() throws Exception {
        // The body is parsed as an array directly, since this endpoint's answer is not wrapped in
        // ResData's code and data fields.
        JSONArray provinces = JSON.parseArray(body(get("/dzy/provincial")));
        assertEquals(34, provinces.size());
        assertEquals("北京市", provinces.getJSONObject(0).getString("name"));
    }
}
