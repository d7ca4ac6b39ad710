/*
 * Checks that posting to /dzy/applaud/{id} toggles the signed-in user's applause and answers the
 * new count, and that an unknown id stores nothing.
 */
package com.c1801.spring.dzy.controller.applaud;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.c1801.spring.dzy.WebTestBase;

import org.junit.Test;

public class ApplaudTest extends WebTestBase {

    @Test
    public void togglesApplauseAndAnswersCount() throws Exception {
        signIn(7, "p");
        jdbc.update("INSERT INTO book_tb (id, name) VALUES (1, 'b')");
        jdbc.update("INSERT INTO book_collection_list_tb (id, collection_id, book_id, user_id) VALUES (5, 1, 1, 8)");
        // Recommendation 5 already holds one applause from user 8, so user 7's first post brings
        // the count to 2 and the second brings it back to 1.
        jdbc.update("INSERT INTO recommend_applaud_tb VALUES (5, 8)");
        assertEquals(2, call(post("/dzy/applaud/5")).getJSONObject("data").getIntValue("applaudCount"));
        assertEquals(1, call(post("/dzy/applaud/5")).getJSONObject("data").getIntValue("applaudCount"));
        // an unknown recommendation stores no applause
        assertNull(call(post("/dzy/applaud/6")).get("data"));
        // Only user 8's applause remains after both toggles and the post to the unknown id.
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM recommend_applaud_tb", Integer.class));
    }
}
