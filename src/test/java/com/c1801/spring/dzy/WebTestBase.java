/*
 * Gives integration tests a full application context with MockMvc and JdbcTemplate, a session per
 * test, and helpers that send a request in that session and read back the body or the parsed
 * ResData. The reset and schema scripts run at startup. The class-level @Transactional rolls back
 * every row a test writes, including rows written by controllers, since MockMvc runs them on the
 * test thread. The property overrides point the WeChat, SMS and mail endpoints at local ports.
 */
package com.c1801.spring.dzy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.c1801.spring.dzy.model.User;

import java.nio.charset.StandardCharsets;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs the whole service against MariaDB, each test in a transaction that is rolled back. The
 * host stand-ins (stubs/) are expected on port 18090 and SMTP (GreenMail) on 3025.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
@TestPropertySource(properties = {
        "spring.sql.init.schema-locations=classpath:reset.sql,classpath:schema.sql",
        "wx.subscription.api=http://localhost:18090",
        "aliyun.sms.domain=localhost:18090",
        "spring.mail.port=3025"})
public abstract class WebTestBase {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    // JUnit 4 creates a new instance for each test method, so every test starts with an empty
    // session.
    protected MockHttpSession session = new MockHttpSession();

    /**
     * Performs the request in this test's session and answers its body as text.
     */
    protected String body(MockHttpServletRequestBuilder request) throws Exception {
        // Attaching the shared session keeps sign-in and invalidation visible across calls. UTF-8
        // is named so Chinese messages decode correctly whatever charset the response declares.
        return mvc.perform(request.session(session)).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8);
    }

    /**
     * Performs the request in this test's session and answers its ResData as JSON.
     */
    protected JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(body(request));
    }

    /**
     * Stores an enabled user with this id, name and phone, and signs them in to the session.
     */
    protected User signIn(int id, String phone) {
        // Only id, name and phone are inserted, so enabled and the other columns take their table
        // defaults; the name is set to the phone, so signIn(7, "p") stores name p and phone p.
        jdbc.update("INSERT INTO user_tb (id, name, phone) VALUES (?, ?, ?)", id, phone, phone);
        User user = new User();
        user.setId(id);
        user.setName(phone);
        user.setPhone(phone);
        // The session holds this locally built User, not a row read back from the table, so later
        // changes to the row are not reflected in it.
        session.setAttribute("user", user);
        return user;
    }
}
