/*
 * Sends mail through Spring's JavaMailSender from the dzy.mail.from address. send builds a
 * plain-text SimpleMailMessage from the Email's recipients, subject and content. sendFreemarker
 * looks up the named template in the injected Freemarker Configuration, fills it with kvMap and
 * sends the result as UTF-8 HTML. Neither method keeps state between calls.
 */
package com.c1801.spring.dzy.common.email;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.MailPreparationException;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;
import org.springframework.ui.freemarker.FreeMarkerTemplateUtils;

/**
 * Sends mail through the configured SMTP server; Freemarker templates are read from
 * spring.freemarker.template-loader-path, the classpath folder templates/ by default.
 */
@Service
public class MailService implements IMailService {

    @Autowired
    private JavaMailSender mailSender;

    @Value("${dzy.mail.from}")
    private String from;

    @Autowired
    private Configuration freemarker;

    @Override
    public void send(Email email) {
        // Only recipients, subject and content are used here; template and kvMap are ignored.
        SimpleMailMessage message = new SimpleMailMessage();
        message.setFrom(from);
        message.setTo(email.getEmail());
        message.setSubject(email.getSubject());
        message.setText(email.getContent());
        mailSender.send(message);
    }

    @Override
    public void sendFreemarker(Email email) {
        try {
            MimeMessage message = mailSender.createMimeMessage();
            // Naming UTF-8 keeps Chinese subjects and bodies intact; the helper is not multipart,
            // so the mail has one body part.
            MimeMessageHelper helper = new MimeMessageHelper(message, "UTF-8");
            helper.setFrom(from);
            helper.setTo(email.getEmail());
            helper.setSubject(email.getSubject());
            // A template missing from the loader path raises IOException, and a missing variable
            // raises TemplateException; both are rethrown below.
            String text = FreeMarkerTemplateUtils.processTemplateIntoString(
                    freemarker.getTemplate(email.getTemplate()), email.getKvMap());
            // true marks the text as HTML, so the template output goes out as text/html.
            helper.setText(text, true);
            mailSender.send(message);
        } catch (MessagingException | IOException | TemplateException e) {
            // Wrapping keeps the method free of checked exceptions; MailPreparationException is a
            // MailException, the type ExceptionEmial catches.
            throw new MailPreparationException(e);
        }
    }
}
