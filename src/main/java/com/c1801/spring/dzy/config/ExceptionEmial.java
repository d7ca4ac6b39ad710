/*
 * Mails an exception to the address in dzy.exception.mail.to. The subject names the exception's
 * class, and the plain-text body holds the full stack trace.
 */
package com.c1801.spring.dzy.config;

import com.c1801.spring.dzy.common.email.Email;
import com.c1801.spring.dzy.common.email.IMailService;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.MailException;
import org.springframework.stereotype.Component;

/*
 * 把异常发邮件给管理员
 */
@Component
public class ExceptionEmial {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private IMailService mailService;

	@Value("${dzy.exception.mail.to}")
	private String to;

	/**
	 * Mails the exception's stack trace to the configured address. A mail that can't be sent is
	 * logged, so the caller still answers its error.
	 */
	public void exceptionEmial(Exception e) {
		StringWriter trace = new StringWriter();
		// printStackTrace writes into the StringWriter, so the body holds the trace with its
		// causes, as the console would print it.
		e.printStackTrace(new PrintWriter(trace));
		Email email = new Email();
		email.setEmail(new String[] {to});
		email.setSubject("dzy 异常：" + e.getClass().getSimpleName());
		email.setContent(trace.toString());
		// Only MailException is caught here; any other failure from send still reaches the caller.
		try {
			mailService.send(email);
		} catch (MailException me) {
			logger.error("异常邮件发送失败", me);
		}
	}
}
