/*
 * Shared fixture and helpers for the order tests. arrange inserts users, books, two orders and
 * their book links, and signs user 7 in; subclasses call it at the start of each test instead of
 * through @Before. send posts JSON, while count and value run ad-hoc queries on the test database
 * through jdbc.
 */
package com.c1801.spring.dzy.controller.order;

import static org.springframework.http.MediaType.APPLICATION_JSON;

import com.alibaba.fastjson.JSONObject;
import com.c1801.spring.dzy.WebTestBase;

import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public abstract class OrderTestBase extends WebTestBase {

    /**
     * User 7 (Li) signed in, user Wang (8), books 1-3 priced 10, 20, 30; Li's order 100 of today
     * holds them, Wang's settled order 101 (contact Zhao) of 2024-01-10 holds book 1.
     */
    protected void arrange() {
        signIn(7, "Li");
        jdbc.update("INSERT INTO user_tb (id, name) VALUES (8, 'Wang')");
        jdbc.update("INSERT INTO book_tb (id, name, price) VALUES (1,'a',10), (2,'b',20), (3,'c',30)");
        // Order 100 is stamped with NOW so that filters for today find it, while 101 keeps a fixed
        // earlier timestamp.
        jdbc.update("INSERT INTO order_tb (id, user_id, status, total, user_name, create_date) VALUES"
                + " (100, 7, 0, 18, 'Li', NOW()), (101, 8, 6, 5, 'Zhao', '2024-01-10 15:00')");
        // The inserts give only order id and book id, with order 100 linked to all three books.
        jdbc.update("INSERT INTO order_book_tb VALUES (100,1), (100,2), (100,3), (101,1)");
    }

    /** Sends JSON written with single quotes. */
    protected JSONObject send(MockHttpServletRequestBuilder request, String json) throws Exception {
        // Every single quote becomes a double quote, so a value in the JSON cannot contain a
        // literal single quote.
        return call(request.contentType(APPLICATION_JSON).content(json.replace('\'', '"')));
    }

    protected int count(String from) {
        // The argument is pasted after FROM, so it can carry a WHERE clause, as the callers'
        // arguments do.
        return jdbc.queryForObject("SELECT COUNT(*) FROM " + from, Integer.class);
    }

    protected double value(String sql) {
        // queryForObject expects exactly one row and throws when the query returns none or
        // several.
        return jdbc.queryForObject(sql, Double.class);
    }
}
