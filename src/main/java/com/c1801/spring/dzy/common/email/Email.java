/*
 * Carries one mail for IMailService: send uses content as plain text, while sendFreemarker renders
 * template with kvMap instead.
 */
package com.c1801.spring.dzy.common.email;

import java.util.Map;

import lombok.Data;

/**
 * A mail to send: its recipients, subject and text, or the Freemarker template and the values it
 * is filled with.
 */
@Data
public class Email {
    private String[] email;
    private String subject;
    private String content;
    private String template;
    private Map<String, Object> kvMap;
}
