/*
 * Covers the customer order endpoints under /dzy/order, using the data from OrderTestBase.arrange
 * with user 7 signed in. Placing an order takes the user's sell-list rows that are not yet in an
 * order and turns them into order_book rows. It also marks those rows in_order and saves the
 * posted address as the user's default, and the tests check each of these effects through table
 * counts. The later tests read orders back and step through the status rules with PUT.
 */
package com.c1801.spring.dzy.controller.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.c1801.spring.dzy.model.User;

import org.junit.Test;

public class OrderControllerTest extends OrderTestBase {

    /**
     * Address body for placing an order; its street S is what the tests look for in order_tb and
     * addr_tb.
     */
    private static final String ADDR = "{'name':'Li','phone':'139','province':'P','city':'C','street':'S'}";

    @Test
    public void placesOrderFromSellList() throws Exception {
        arrange();
        // Only the three rows with in_order 0 should join the order; the fourth, book 2, already
        // has in_order 1, which is why order_book gets 3 rows.
        jdbc.update("INSERT INTO sell_book_tb (user_id, book_id, in_order) VALUES (7,1,0), (7,2,0), (7,3,0), (7,2,1)");
        JSONObject order = send(post("/dzy/order"), ADDR).getJSONObject("data");
        int id = order.getIntValue("id");
        assertEquals(0, order.getIntValue("status"));
        // The new order stores type 0 and the posted street.
        assertEquals(18, value("SELECT total FROM order_tb WHERE type = 0 AND street = 'S' AND id = " + id), 0);
        assertEquals(3, count("order_book_tb WHERE order_id = " + id));
        assertEquals(0, count("sell_book_tb WHERE in_order = 0"));
        // After placing, the user's addr_id points to an address row holding the posted street.
        assertEquals("S", jdbc.queryForObject("SELECT a.street FROM user_tb u JOIN addr_tb a ON a.id = u.addr_id", String.class));
    }

    @Test
    public void placingUpdatesTheDefaultAddressOrFindsNoBooks() throws Exception {
        arrange();
        // With default address 50 already linked, placing overwrites that row in place instead of
        // adding another, so addr_tb still has one row.
        jdbc.update("INSERT INTO addr_tb (id, street) VALUES (50, 'old')");
        jdbc.update("UPDATE user_tb SET addr_id = 50 WHERE id = 7");
        jdbc.update("INSERT INTO sell_book_tb (user_id, book_id) VALUES (7, 1)");
        assertEquals("订单成功", send(post("/dzy/order"), ADDR).getString("msg"));
        assertEquals(1, count("addr_tb WHERE street = 'S' AND id = 50"));
        assertEquals(1, count("addr_tb"));
        // The only sell row is now in an order, so a second attempt finds no books and creates
        // none; user 7 ends with order 100 plus the one new order.
        assertEquals("订单中没有书籍", send(post("/dzy/order"), ADDR).getString("msg"));
        assertEquals(2, count("order_tb WHERE user_id = 7"));
    }

    @Test
    public void showsAndListsOrders() throws Exception {
        arrange();
        JSONArray books = call(get("/dzy/order/100")).getJSONObject("data").getJSONArray("orderBooksConditions");
        assertEquals(3, books.size());
        // On the customer side the books of an unproofread order carry no condition.
        assertNull(books.getJSONObject(0).get("condition"));
        // Order 101 belongs to user 8, so user 7 gets no data for it.
        assertNull(call(get("/dzy/order/101")).get("data"));
        // Without filters the list holds only user 7's own order 100, together with its three
        // books.
        JSONArray mine = call(get("/dzy/order")).getJSONArray("data");
        assertEquals(1, mine.size());
        assertEquals(3, mine.getJSONObject(0).getJSONArray("orderBooksConditions").size());
        // With user 7 in the session, the name filter still returns order 100.
        assertEquals(100, call(get("/dzy/order?name=Wang")).getJSONArray("data").getJSONObject(0).getIntValue("id"));
        session.setAttribute("user", new User()); // the manager's session user has no id
        assertEquals(101, call(get("/dzy/order?name=Wang")).getJSONArray("data").getJSONObject(0).getIntValue("id"));
        // A name that matches nothing gives no data instead of an empty list.
        assertNull(call(get("/dzy/order?name=Nobody")).get("data"));
    }

    @Test
    public void changesStatusByTheRules() throws Exception {
        arrange();
        // Three sell rows are in an order: two of user 7's and one of user 8's.
        jdbc.update("INSERT INTO sell_book_tb (user_id, book_id, in_order) VALUES (7,1,1), (7,2,1), (8,1,1)");
        // Status 3 moves order 100 to 3.
        assertEquals(3, send(put("/dzy/order"), "{'id':100,'status':3}").getIntValue("data"));
        assertEquals(1, count("order_tb WHERE status = 3"));
        // Status 10 leaves order 100 at 13 and releases user 7's two sell rows, so only user 8's
        // row stays in_order.
        send(put("/dzy/order"), "{'id':100,'status':10}");
        assertEquals(1, count("order_tb WHERE status = 13"));
        assertEquals(1, count("sell_book_tb WHERE in_order = 1"));
        // Order 101 at status 6 refuses cancelling and keeps 6; order 100 at 13 refuses 10 with
        // the same message, and 7 gets the not-modifiable message and leaves the status alone.
        assertEquals("当前订单不支持取消", send(put("/dzy/order"), "{'id':101,'status':3}").getString("msg"));
        assertEquals(1, count("order_tb WHERE id = 101 AND status = 6"));
        assertEquals("当前订单不支持取消", send(put("/dzy/order"), "{'id':100,'status':10}").getString("msg"));
        assertEquals("当前状态不支持修改", send(put("/dzy/order"), "{'id':100,'status':7}").getString("msg"));
        assertEquals(1, count("order_tb WHERE status = 13"));
    }
}
