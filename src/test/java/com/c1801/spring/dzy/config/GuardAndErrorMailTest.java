/*
 * Checks the request guard, the error codes some endpoints answer, and mail. An SMS failure must
 * answer 1007 and mail the stack trace to the admin address, and MailService must deliver both
 * plain and template mails. GreenMail's rule starts an SMTP server on ServerSetupTest's port 3025,
 * which WebTestBase sets as spring.mail.port, so the received messages can be inspected.
 */
package com.c1801.spring.dzy.config;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import com.c1801.spring.dzy.WebTestBase;
import com.c1801.spring.dzy.common.email.Email;
import com.c1801.spring.dzy.common.email.IMailService;
import com.c1801.spring.dzy.model.ShortMessageConfiguration;
import com.icegreen.greenmail.junit4.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.util.Collections;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class GuardAndErrorMailTest extends WebTestBase {

    /**
     * The rule restarts the server for each test, so getReceivedMessages holds only this test's
     * mails, and index 0 is the first one sent.
     */
    @Rule
    public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

    @Autowired
    private ShortMessageConfiguration smc;
    @Autowired
    private IMailService mailService;
    @Value("${dzy.exception.mail.to}")
    private String admin;

    private int code(MockHttpServletRequestBuilder request) throws Exception {
        return call(request).getIntValue("code");
    }

    @Test
    public void guardAsksForSignInAndShutsOutDisabledUsers() throws Exception {
        // With no session user, /dzy/addr answers 2002 while /dzy/cart/count answers 0, so the
        // guard does not cover every path.
        assertEquals(2002, code(get("/dzy/addr")));
        assertEquals(0, code(get("/dzy/cart/count")));
        signIn(5, "13800000005");
        // The row is disabled after sign-in, yet the next call answers 2003 and invalidates the
        // session, so the stored row decides, not just the session bean.
        jdbc.update("UPDATE user_tb SET enabled = 0 WHERE id = 5");
        assertEquals(2003, code(get("/dzy/addr")));
        assertTrue(session.isInvalid());
    }

    @Test
    public void smsFailureAnswers1007AndMailsTheException() throws Exception {
        // User 1 exists only in the table, never in the session, so the captcha path needs no
        // sign-in.
        jdbc.update("INSERT INTO user_tb (id, name) VALUES (1, '13800000001')");
        String domain = smc.getDomain();
        // Nothing is expected to listen on localhost port 1, so the SMS client reports
        // SDK.ServerUnreachable. smc is the shared singleton, so the finally block restores the
        // domain for later tests.
        smc.setDomain("localhost:1");
        try {
            assertEquals(1007, code(get("/dzy/captcha/13800000001")));
        } finally {
            smc.setDomain(domain);
        }
        // The mail is already there when the request returns, so the report is sent within the
        // request.
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals(admin, mail.getAllRecipients()[0].toString());
        assertTrue(GreenMailUtil.getBody(mail).contains("SDK.ServerUnreachable"));
    }

    @Test
    public void otherErrorsAnswerTheirCodes() throws Exception {
        // Each code follows from the request alone: the WeChat login without any query, a
        // non-numeric id, and an id with no user row.
        assertEquals(1001, code(get("/dzy/wx/login")));
        assertEquals(1002, code(put("/manage/user/abc")));
        assertEquals(2000, code(put("/manage/user/999")));
    }

    @Test
    public void mailServiceSendsTextAndTemplates() throws Exception {
        Email email = new Email();
        email.setEmail(new String[] {"reader@localhost"});
        email.setSubject("hi");
        email.setContent("plain text");
        mailService.send(email);
        // The same Email is reused; sendFreemarker ignores content and renders hello.ftl with name
        // set.
        email.setTemplate("hello.ftl");
        email.setKvMap(Collections.singletonMap("name", "读者"));
        mailService.sendFreemarker(email);
        MimeMessage[] mails = greenMail.getReceivedMessages();
        // trim drops any line ending GreenMail's body carries.
        assertEquals("plain text", GreenMailUtil.getBody(mails[0]).trim());
        // The template mail is a single HTML part, so getContent returns the rendered string.
        assertEquals("<p>你好，读者</p>", mails[1].getContent().toString().trim());
    }
}
