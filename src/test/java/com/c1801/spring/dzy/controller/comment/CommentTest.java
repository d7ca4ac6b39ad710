/*
 * Checks the comment endpoints and the applaud mapper against rows inserted before each test. Book
 * 1 has comments 1 to 3 from users 7 and 8, and comment 4 belongs to book 2. Messages hang off
 * comments 2 and 3, and user 7 has applauded comment 3. The helper list folds each returned
 * comment into its id followed by its applaud flag, so one string captures both the order and the
 * flags. Each test makes its anonymous calls first, then signIn switches the shared session to
 * user 7.
 */
package com.c1801.spring.dzy.controller.comment;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import com.alibaba.fastjson.JSONObject;
import com.c1801.spring.dzy.WebTestBase;
import com.c1801.spring.dzy.mapper.CommentApplaudMapper;

import org.junit.Before;
import org.junit.Test;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;

public class CommentTest extends WebTestBase {

    @Autowired
    CommentApplaudMapper applauds;
    @Autowired
    SqlSessionTemplate sql;

    @Before
    public void arrange() {
        jdbc.update("INSERT INTO book_tb (id, name) VALUES (1, 'b')");
        // Book 1's two Sku rows hold stock 2 and 3, and the detail test expects the book info to
        // report 5.
        jdbc.update("INSERT INTO sku_tb (book_id, `condition`, stock) VALUES (1, 1, 2), (1, 2, 3)");
        jdbc.update("INSERT INTO comment_tb (id, book_id, user_id, create_date) VALUES "
                + "(1, 1, 7, '2020-01-02'), (2, 1, 8, '2020-01-01'), (3, 1, 7, '2020-01-03'), (4, 2, 7, NOW())");
        jdbc.update("INSERT INTO message_tb (id, comment_id, user_id) VALUES (1, 2, 7), (2, 2, 8), (3, 3, 8)");
        jdbc.update("INSERT INTO comment_applaud_tb VALUES (3, 7)");
    }

    private String list() throws Exception {
        // Concatenates id and applaud in response order, so comment 2 without applause shows as
        // 2false.
        return call(get("/dzy/comment?bookId=1")).getJSONArray("data").toJavaList(JSONObject.class).stream()
                .map(c -> c.getString("id") + c.getString("applaud")).reduce("", String::concat);
    }

    @Test
    public void listsFirstCommentThenOthersWithApplause() throws Exception {
        // Comment 2 has the oldest date and comes first, followed by 3 and then 1, the newer
        // before the older; an anonymous caller sees no applause.
        assertEquals("2false3false1false", list());
        sql.clearCache(); // requests share the test's session, whose cache keeps the list the service grew
        signIn(7, "p");
        // Signed in as user 7, only comment 3 reports applauded.
        assertEquals("2false3true1false", list());
        // An unknown book gives an empty array rather than no data.
        assertEquals(0, call(get("/dzy/comment?bookId=9")).getJSONArray("data").size());
    }

    @Test
    public void opensCommentWithMessagesBookAndFlags() throws Exception {
        JSONObject c = call(get("/dzy/comment/message?commentId=2&bookId=1")).getJSONObject("data");
        // Comment 2 has two messages; an anonymous caller sees neither applaud nor replied.
        assertEquals("[false, false, 2, 5]", flags(c));
        signIn(7, "p");
        c = call(get("/dzy/comment/message?commentId=3&bookId=1")).getJSONObject("data");
        // As user 7, comment 3 is applauded but not replied, because its only message is user 8's;
        // comment 2 shows replied because message 1 there is user 7's.
        assertEquals("[true, false, 1, 5]", flags(c));
        c = call(get("/dzy/comment/message?commentId=2&bookId=1")).getJSONObject("data");
        assertEquals("[false, true, 2, 5]", flags(c));
    }

    private String flags(JSONObject c) {
        return java.util.Arrays.asList(c.get("applaud"), c.get("replied"), c.getJSONArray("bookMessage").size(),
                c.getJSONObject("bookInfo").get("stock")).toString();
    }

    @Test
    public void deletesOnlyOwnMessageAndCommentWithItsMessages() throws Exception {
        signIn(7, "p");
        // Message 2 and comment 2 belong to user 8 and survive user 7's deletes; deleting comment
        // 3 also takes its message 3, which leaves only message 2.
        call(delete("/dzy/comment/message?messageId=2"));
        call(delete("/dzy/comment/message?messageId=1"));
        call(delete("/dzy/comment?commentId=2"));
        assertEquals(0, (int) call(delete("/dzy/comment?commentId=3")).getInteger("code"));
        assertEquals("[1, 2, 4]", jdbc.queryForList("SELECT id FROM comment_tb ORDER BY id", Integer.class) + "");
        assertEquals("[2]", jdbc.queryForList("SELECT id FROM message_tb ORDER BY id", Integer.class) + "");
    }

    @Test
    public void applaudStatementsAddCancelAndTell() {
        // After the same applaud is added twice, cancel reports one row and isApplaud then reads
        // 0, so the duplicate add left a single row.
        applauds.addApplaud(1, 7);
        applauds.addApplaud(1, 7);
        assertEquals(1, (int) applauds.isApplaud(1, 7));
        assertEquals(1, (int) applauds.cancleApplaud(1, 7));
        assertEquals(0, (int) applauds.isApplaud(1, 7));
    }
}
