/*
 * Drives the manager's order endpoints under /manage/order over the orders that
 * OrderTestBase.arrange inserts, and each test calls arrange first. RECORDS is the body for order
 * 100 that both the proofread and the settlement endpoint take: one entry per book with the
 * condition found. Checks read the response and then query the tables through count and value. The
 * helper ids accepts both shapes the list endpoints return: a bare array under data, or a page
 * object whose own data field holds the array.
 */
package com.c1801.spring.dzy.controller.order;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class ManageOrderControllerTest extends OrderTestBase {

    /**
     * Gives books 1, 2 and 3 of order 100 the conditions 0, 1 and 2 for user 7.
     */
    private static final String RECORDS = "[{'orderId':100,'userId':7,'bookId':1,'condition':0},"
            + "{'orderId':100,'userId':7,'bookId':2,'condition':1},{'orderId':100,'userId':7,'bookId':3,'condition':2}]";

    @Test
    public void showsOrderAndChangesStatus() throws Exception {
        arrange();
        assertEquals(3, call(get("/manage/order/100")).getJSONObject("data").getJSONArray("orderBooksConditions").size());
        // A status change in the body succeeds with code 0 and is stored on order 100.
        assertEquals(0, send(put("/manage/order"), "{'id':100,'status':2}").getIntValue("code"));
        assertEquals(1, count("order_tb WHERE id = 100 AND status = 2"));
    }

    @Test
    public void proofreadsAndSettles() throws Exception {
        arrange();
        // A Sku for book 1 in condition 0 exists beforehand with stock 4, and the final stock
        // check expects settlement to raise it to 5 and to create book 2's condition-1 Sku with
        // stock 1, while book 3 in condition 2 gets none.
        jdbc.update("INSERT INTO sku_tb (book_id, `condition`, stock) VALUES (1, 0, 4)");
        // Proofreading moves order 100 to status 5 with total 8 and writes each record's condition
        // onto the order's books, which the read-back shows as 0, 1, 2.
        assertEquals("校对完成", send(put("/manage/order/proofread"), RECORDS).getString("msg"));
        assertEquals(8, value("SELECT total FROM order_tb WHERE status = 5 AND id = 100"), 0);
        assertEquals("[0, 1, 2]", call(get("/manage/order/100")).getJSONObject("data")
                .getJSONArray("orderBooksConditions").stream().map(b -> ((JSONObject) b).get("condition")).toList().toString());
        // Settlement credits user 7's balance with 8 and moves the order to status 6.
        assertEquals("结算完成", send(put("/manage/order/settlement"), RECORDS).getString("msg"));
        assertEquals(8, value("SELECT balance FROM user_tb WHERE id = 7"), 0);
        assertEquals(1, count("order_tb WHERE status = 6 AND id = 100"));
        assertEquals("1-0-5,2-1-1", jdbc.queryForObject(
                "SELECT GROUP_CONCAT(book_id, '-', `condition`, '-', stock ORDER BY book_id) FROM sku_tb", String.class));
    }

    @Test
    public void emptyRecordListsChangeNothing() throws Exception {
        arrange();
        // With no records, both endpoints reply with the same message and order 100 stays at
        // status 0.
        assertEquals("当前订单没有书籍", send(put("/manage/order/proofread"), "[]").getString("msg"));
        assertEquals("当前订单没有书籍", send(put("/manage/order/settlement"), "[]").getString("msg"));
        assertEquals(1, count("order_tb WHERE id = 100 AND status = 0"));
    }

    @Test
    public void listsFindOrdersByDateNameAndOrder() throws Exception {
        arrange();
        // Order 102 is dated today like order 100, so the date listing returns those two but not
        // 101.
        jdbc.update("INSERT INTO order_tb (id, user_id, status, total, create_date) VALUES (102, 7, 3, 40, CURDATE())");
        assertEquals("[100,102]", ids(call(get("/manage/order/date"))));
        // With pageSize 1 the list holds only order 100, but total still counts all three orders.
        assertEquals("[100]", ids(list("pageSize=1")));
        assertEquals(3, list("pageSize=1").getJSONObject("data").getIntValue("total"));
        // totalPriceStatus 1 sorts by total descending: 102 (40), 100 (18), 101 (5). Value 0
        // reverses that.
        assertEquals("[102,100,101]", ids(list("totalPriceStatus=1")));
        assertEquals("[101,100,102]", ids(list("totalPriceStatus=0")));
        // totalStatus 1 sorts by status descending: 101 (6), 102 (3), 100 (0).
        assertEquals("[101,102,100]", ids(list("totalStatus=1")));
        // A start and end on the same day still match order 101, which was created in the
        // afternoon.
        assertEquals("[101]", ids(list("start=2024-01-10&end=2024-01-10")));
        // The name filter matches order 101 both by user 8's name and by the contact name stored
        // on the order.
        assertEquals("[101]", ids(list("name=Wang")));
        assertEquals("[101]", ids(list("name=Zhao")));
        assertEquals("[100,102]", ids(list("name=Li&start=2024-01-11")));
        // The complete section lists only the settled order 101, and its total is 1.
        JSONObject complete = call(get("/manage/order/list/section/complete"));
        assertEquals("[101]", ids(complete));
        assertEquals(1, complete.getJSONObject("data").getIntValue("total"));
    }

    private JSONObject list(String query) throws Exception {
        return call(get("/manage/order?" + query));
    }

    private static String ids(JSONObject res) {
        // The spaces that List.toString puts after commas are removed so results compare as
        // [100,102].
        Object data = res.get("data");
        return (data instanceof JSONObject ? ((JSONObject) data).getJSONArray("data") : res.getJSONArray("data"))
                .stream().map(o -> ((JSONObject) o).getString("id")).toList().toString().replace(" ", "");
    }
}
