/*
 * Exercises the cart endpoints under /dzy/cart against the rows that arrange inserts for signed-in
 * user 1, then checks either the response code or the cart_tb row afterwards through jdbc. The
 * helper code sends a JSON body and reads the integer code field, where 0 means success and the
 * 1001 and 3000-series values are the rejections the tests expect. The helper cell reads one
 * column of one cart row. The rows split the cart by stock, selection and owner, and user 2's row
 * 14 is the item that user 1's calls must leave untouched.
 */
package com.c1801.spring.dzy.controller.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.c1801.spring.dzy.WebTestBase;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class CartControllerTest extends WebTestBase {

    // User 1's items: 11 and 15 have stock, 12 (stock 0) and 13 (no Sku in condition 2) have not.
    @Before
    public void arrange() {
        // Signing in first puts user 1 into the session that every later request in the test
        // reuses, and the cart endpoints take the user from there rather than from the body.
        signIn(1, "13800000001");
        jdbc.update("INSERT INTO book_tb (id, name, author, cover) VALUES"
                + " (1, 'A', 'a', 'a.png'), (2, 'B', 'b', 'b.png'), (3, 'C', 'c', 'c.png'), (4, 'D', 'd', 'd.png')");
        // Only condition 1 has Sku rows, so cart row 13 (book 3, condition 2) matches no Sku, and
        // book 2's Sku has stock 0; books 1 and 4 are the ones with stock.
        jdbc.update("INSERT INTO sku_tb (book_id, `condition`, price, stock) VALUES"
                + " (1, 1, 9.5, 2), (2, 1, 5, 0), (3, 1, 7, 4), (4, 1, 6, 1)");
        // Rows 11 and 12 start selected while 13 and 15 do not; row 14 is user 2's and is the
        // target of the ownership checks.
        jdbc.update("INSERT INTO cart_tb (id, user_id, book_id, `condition`, selected) VALUES"
                + " (11, 1, 1, 1, 1), (12, 1, 2, 1, 1), (13, 1, 3, 2, 0), (14, 2, 1, 1, 1), (15, 1, 4, 1, 0)");
    }

    /**
     * Sets the JSON content type because the endpoints bind the body as JSON; callers that pass an
     * empty string send an empty body and use only the returned code.
     */
    private int code(MockHttpServletRequestBuilder request, String json) throws Exception {
        return call(request.contentType(MediaType.APPLICATION_JSON).content(json)).getIntValue("code");
    }

    /**
     * The column name is pasted into the SQL, so callers must backquote the reserved word
     * condition themselves, as the condition test does.
     */
    private int cell(String column, int cartId) {
        return jdbc.queryForObject("SELECT " + column + " FROM cart_tb WHERE id = ?", Integer.class, cartId);
    }

    @Test
    public void addsABook() throws Exception {
        // Book 5 has no book_tb or sku_tb row, yet the add still succeeds and the new row keeps
        // the requested condition 2.
        assertEquals(0, code(post("/dzy/cart"), "{\"bookId\":5,\"condition\":2}"));
        assertEquals(2, (int) jdbc.queryForObject(
                "SELECT `condition` FROM cart_tb WHERE user_id = 1 AND book_id = 5", Integer.class));
    }

    @Test
    public void addRules() throws Exception {
        // A body missing either bookId or condition is rejected with 1001.
        assertEquals(1001, code(post("/dzy/cart"), "{\"condition\":2}"));
        assertEquals(1001, code(post("/dzy/cart"), "{\"bookId\":5}"));
        // User 1 already holds book 1 (row 11, condition 1), so adding it again, even in condition
        // 2, gives 3000.
        assertEquals(3000, code(post("/dzy/cart"), "{\"bookId\":1,\"condition\":2}"));
        // The sequence table yields 96 rows (100 to 195), which takes user 1 from 4 items to 100;
        // the next add then gets 3001, and the count stays at 100.
        jdbc.update("INSERT INTO cart_tb (user_id, book_id, `condition`) SELECT 1, seq, 1 FROM seq_100_to_195");
        assertEquals(3001, code(post("/dzy/cart"), "{\"bookId\":5,\"condition\":2}"));
        assertEquals(100, (int) jdbc.queryForObject("SELECT COUNT(*) FROM cart_tb WHERE user_id = 1", Integer.class));
    }

    @Test
    public void removesOnlyOwnItem() throws Exception {
        // Row 11 is user 1's and goes; row 14 is user 2's, so the call gets 3002 and exactly one
        // of the two ids survives.
        assertEquals(0, code(delete("/dzy/cart/11"), ""));
        assertEquals(3002, code(delete("/dzy/cart/14"), ""));
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM cart_tb WHERE id IN (11, 14)", Integer.class));
    }

    @Test
    public void changesConditionOfSessionUsersItem() throws Exception {
        // The userId of 2 in the body has no effect: the change lands on user 1's row 11 for book
        // 1, while user 2's row 14 for the same book keeps condition 1.
        assertEquals(0, code(patch("/dzy/cart"), "{\"bookId\":1,\"condition\":3,\"userId\":2}"));
        assertEquals(3, cell("`condition`", 11));
        assertEquals(1, cell("`condition`", 14));
        // Book 9 is not in user 1's cart, which yields 3003.
        assertEquals(3003, code(patch("/dzy/cart"), "{\"bookId\":9,\"condition\":1}"));
    }

    @Test
    public void togglesSelection() throws Exception {
        // A PATCH on an id with no body flips selected, so row 11 goes from 1 to 0 and a second
        // call brings it back to 1.
        assertEquals(0, code(patch("/dzy/cart/11"), ""));
        assertEquals(0, cell("selected", 11));
        code(patch("/dzy/cart/11"), "");
        assertEquals(1, cell("selected", 11));
        // Toggling user 2's row is refused with 3004.
        assertEquals(3004, code(patch("/dzy/cart/14"), ""));
    }

    @Test
    public void selectsManyOfSessionUser() throws Exception {
        // The new flag comes from the query string and the ids from the JSON array; data is 2
        // because row 14 belongs to user 2 and stays at 1.
        JSONObject res = call(put("/dzy/cart?selected=0").contentType(MediaType.APPLICATION_JSON).content("[11,12,14]"));
        assertEquals(2, res.getIntValue("data"));
        assertEquals(0, cell("selected", 12));
        assertEquals(1, cell("selected", 14));
        // An empty id array is rejected with 1001.
        assertEquals(1001, code(put("/dzy/cart?selected=1"), "[]"));
    }

    @Test
    public void pagesItemsWithAndWithoutStock() throws Exception {
        // The main cart page lists only items with stock, rows 11 and 15, so total is 2; the entry
        // at index 1 carries book 1's fields joined with its Sku price and stock.
        JSONObject page = call(get("/dzy/cart")).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        JSONObject item = page.getJSONArray("list").getJSONObject(1);
        assertEquals("A a a.png 9.5 2", item.getString("name") + " " + item.getString("author") + " "
                + item.getString("cover") + " " + item.getDouble("price") + " " + item.getInteger("stock"));
        // The stock-out page holds rows 12 and 13, so with pageSize 1 and pageNum 2 its one entry
        // is row 12, while total still counts both rows.
        page = call(get("/dzy/cart/stockout?pageSize=1&pageNum=2")).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(12, page.getJSONArray("list").getJSONObject(0).getIntValue("id"));
    }

    @Test
    public void checksOutSelectedItemsWithStock() throws Exception {
        // Checkout keeps only rows that are selected and have stock: 11 qualifies, 12 is selected
        // but has stock 0, and 15 has stock but is unselected.
        JSONArray items = call(get("/dzy/cart/checkout")).getJSONArray("data");
        assertEquals(1, items.size());
        assertEquals(11, items.getJSONObject(0).getIntValue("id"));
    }

    @Test
    public void findsBookAndCountsItemsWithStock() throws Exception {
        // Book 3's lookup returns cart row 13 even though that row matches no Sku, and book 9
        // returns no data at all.
        assertEquals(13, call(get("/dzy/cart/book/3")).getJSONObject("data").getIntValue("id"));
        assertNull(call(get("/dzy/cart/book/9")).get("data"));
        assertEquals(2, call(get("/dzy/cart/count")).getIntValue("data"));
        // A fresh session drops the signed-in user, so lookup and checkout then answer 3005, while
        // count answers 0 instead of an error code.
        session = new MockHttpSession();
        assertEquals(3005, call(get("/dzy/cart/book/3")).getIntValue("code"));
        assertEquals(0, call(get("/dzy/cart/count")).getIntValue("data"));
        assertEquals(3005, call(get("/dzy/cart/checkout")).getIntValue("code"));
    }
}
