/*
 * Checks that /dzy/addr shows the signed-in user's address, and that PUT rewrites both the address
 * row and the named order's copy of it. It also checks that the PUT is refused when the user row
 * is gone. arrange, send and count come from OrderTestBase; these tests rely on arrange leaving
 * user 7 and orders 100 and 101.
 */
package com.c1801.spring.dzy.controller.addr;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.c1801.spring.dzy.controller.order.OrderTestBase;

import org.junit.Test;

public class AddrControllerTest extends OrderTestBase {

    @Test
    public void showsAndChangesTheAddress() throws Exception {
        arrange();
        jdbc.update("INSERT INTO addr_tb (id, street) VALUES (50, 'old')");
        jdbc.update("UPDATE user_tb SET addr_id = 50 WHERE id = 7");
        assertEquals("old", call(get("/dzy/addr")).getJSONObject("data").getString("street"));
        // data answers 1 for the one order rewritten.
        assertEquals(1, send(put("/dzy/addr?orderId=100"), "{'name':'Ma','street':'new'}").getIntValue("data"));
        assertEquals(1, count("addr_tb WHERE id = 50 AND name = 'Ma' AND street = 'new'"));
        assertEquals(1, count("order_tb WHERE id = 100 AND user_name = 'Ma' AND street = 'new'"));
        // Order 101 keeps its street, unlike order 100, so the PUT does not rewrite every order id
        // it is given.
        send(put("/dzy/addr?orderId=101"), "{'street':'x'}");
        assertEquals(0, count("order_tb WHERE street = 'x'"));
    }

    @Test
    public void refusesAUserWhoIsGone() throws Exception {
        arrange();
        // The session stays signed in after the row is deleted. The refusal with 10033 therefore
        // comes from the missing row, and no order is touched.
        jdbc.update("DELETE FROM user_tb WHERE id = 7");
        assertEquals(10033, send(put("/dzy/addr?orderId=100"), "{'street':'new'}").getIntValue("code"));
        assertEquals(0, count("order_tb WHERE street = 'new'"));
    }
}
