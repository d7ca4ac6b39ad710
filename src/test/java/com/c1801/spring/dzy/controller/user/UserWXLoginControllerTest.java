/*
 * Tests WeChat sign-in, registration, the SMS captcha and phone binding. The WeChat and SMS calls
 * reach a separate Java process on port 18090, which the class starts once before its tests; the
 * tests expect the open id it yields to be o- plus the code sent. The tests also reach into the
 * in-memory stores WXAuthorizedValids and UserValids and into ShortMessageConfiguration. They put
 * entries or settings in place and remove or restore them in finally blocks, so later tests find
 * those stores unchanged.
 */
package com.c1801.spring.dzy.controller.user;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import com.c1801.spring.dzy.WebTestBase;
import com.c1801.spring.dzy.config.*;
import com.c1801.spring.dzy.model.*;

import java.io.File;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Starts stubs/HostStandIns.java once per JVM; its log: target/stand-ins.log. */
public class UserWXLoginControllerTest extends WebTestBase {

    /**
     * Static so the handle survives across test instances; once it is set, the startup method
     * returns at once.
     */
    private static Process standIn;

    @Autowired
    private WXAuthorizedValids states;
    @Autowired
    private UserValids codes;
    @Autowired
    private ShortMessageConfiguration smc;

    @BeforeClass
    public static synchronized void startStandIn() throws Exception {
        // Nothing is started when a process already exists or when some listener already accepts
        // connections on 18090.
        if (standIn != null || answers()) return;
        standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/HostStandIns.java",
                "18090").redirectErrorStream(true).redirectOutput(new File("target/stand-ins.log")).start();
        // Destroys the child process when the JVM exits, because nothing else stops it.
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::destroy));
        // Polls up to 150 times at 200 ms, about 30 seconds, and returns afterwards even if the
        // port never opens.
        for (int i = 0; i < 150 && !answers(); i++) Thread.sleep(200);
    }

    private static boolean answers() {
        // Any successful connect counts as ready, and every kind of failure counts as not ready.
        try (Socket s = new Socket("localhost", 18090)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private int code(MockHttpServletRequestBuilder request) throws Exception {
        return call(request).getIntValue("code");
    }

    private int bind(String phone, String code) throws Exception {
        return code(put("/dzy/wx").param("phone", phone).param("code", code));
    }

    @Test
    public void signInKnowsOldUsersKeepsNewOnesAndChecksState() throws Exception {
        jdbc.update("INSERT INTO user_tb (id, open_id) VALUES (7, 'o-old')");
        // Code old yields open id o-old, which finds user 7 and puts that user into the session.
        assertEquals(0, code(get("/dzy/wx/login").param("code", "old")));
        assertEquals(7, (int) ((User) session.getAttribute("user")).getId());
        session = new MockHttpSession();
        // With state s1 registered, login returns a URL instead of signing in and stores the open
        // id under s1; an unregistered state gets 1017.
        states.getWxAuthorizedValids().put("s1", new AuthorizedValids());
        try {
            assertEquals("http://wx.host.example/head/o-new",
                    call(get("/dzy/wx/login?code=new&state=s1")).getString("data"));
            assertEquals("o-new", states.getWxAuthorizedValids().get("s1").getLinkedHashMap().get("openid"));
            assertEquals(1017, code(get("/dzy/wx/login?code=new&state=gone")));
        } finally {
            states.getWxAuthorizedValids().remove("s1");
        }
    }

    @Test
    public void registersTheSignedInWeChatUser() throws Exception {
        // An empty code gets 20013, and so does registering before any WeChat login.
        assertEquals(20013, code(get("/dzy/wx/login").param("code", "")));
        assertEquals(20013, code(post("/dzy/wx")));
        // Login with c2 finds no user, so the registration that follows creates one whose wx_name
        // is a prefix plus the open id.
        call(get("/dzy/wx/login").param("code", "c2"));
        assertEquals(0, code(post("/dzy/wx")));
        Integer id = ((User) session.getAttribute("user")).getId();
        assertEquals("书友·o-c2", jdbc.queryForObject("SELECT wx_name FROM user_tb WHERE id = ?", String.class, id));
    }

    @Test
    public void captchaChecksInOrderThenSendsAndKeepsTheCode() throws Exception {
        jdbc.update("INSERT INTO user_tb (id, name, enabled, open_id) VALUES (1, '13800000001', 0, 'o'),"
                + " (2, '13800000002', 1, 'o2'), (3, '13800000003', 1, NULL)");
        // The checks run in this order: a four-digit number gets 10062, an 11-digit number
        // starting 12 gets 10064, unknown numbers get 10065, disabled user 1 gets 2003, and user
        // 2, who already has an open id, gets 2004.
        assertEquals(10062, code(get("/dzy/captcha/1234")));
        assertEquals(10064, code(get("/dzy/captcha/12345678901")));
        assertEquals(10065, code(get("/dzy/captcha/13800000009")));
        assertEquals(10065, code(get("/dzy/captcha/19900000009")));
        assertEquals(2003, code(get("/dzy/captcha/13800000001")));
        assertEquals(2004, code(get("/dzy/captcha/13800000002")));
        // The SMS settings are swapped for this request and restored afterwards, and user 3,
        // enabled and without an open id, is accepted with 0.
        String sign = smc.getSignName(), template = smc.getTemplateCode();
        smc.setSignName("dzy");
        smc.setTemplateCode("SMS_1");
        try {
            assertEquals(0, code(get("/dzy/captcha/13800000003")));
        } finally {
            smc.setSignName(sign);
            smc.setTemplateCode(template);
        }
        // remove both cleans the store and returns the saved code, which must be six digits.
        assertTrue(codes.getUserValidsList().remove("13800000003").getCode().matches("\\d{6}"));
    }

    @Test
    public void bindsThePhoneUserWithAValidCode() throws Exception {
        jdbc.update("INSERT INTO user_tb (id, phone, enabled, open_id) VALUES (1, '13800000001', 0, NULL),"
                + " (2, '13800000002', 1, 'o2'), (3, '13800000003', 1, NULL)");
        // Binding walks the same user checks; user 2, who already has an open id, gets 10074, and
        // user 3 gets 20013 while no WeChat login is in the session.
        assertEquals(10065, bind("13800000009", "1"));
        assertEquals(2003, bind("13800000001", "1"));
        assertEquals(10074, bind("13800000002", "1"));
        assertEquals(20013, bind("13800000003", "1"));
        call(get("/dzy/wx/login").param("code", "c3"));
        ValidCode sent = new ValidCode();
        sent.setCode("123456");
        // A code saved 300000 ms (five minutes) ago is refused with 20008 even though it matches.
        sent.setUpdateDate(System.currentTimeMillis() - 300000);
        codes.getUserValidsList().put("13800000003", sent);
        try {
            assertEquals(20008, bind("13800000003", "123456"));
            sent.setUpdateDate(System.currentTimeMillis());
            // After four wrong tries even the right code is refused; once the failure counter is
            // reset, a single wrong try still leaves the right code accepted.
            for (int i = 0; i < 4; i++) assertEquals(20008, bind("13800000003", "654321"));
            assertEquals(20008, bind("13800000003", "123456"));
            sent.getFailures().set(0);
            codes.getUserValidsList().put("13800000003", sent);
            assertEquals(20008, bind("13800000003", "654321"));
            assertEquals(0, bind("13800000003", "123456"));
        } finally {
            codes.getUserValidsList().remove("13800000003");
        }
        // The bind puts the open id from login c3 onto the session user and gives user 3 the
        // prefixed wx_name.
        assertEquals("o-c3", ((User) session.getAttribute("user")).getOpenId());
        assertEquals("书友·o-c3", jdbc.queryForObject("SELECT wx_name FROM user_tb WHERE id = 3", String.class));
    }
}
