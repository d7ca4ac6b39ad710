/*
 * Declares the mail contract: two methods that each take an Email and return nothing.
 */
package com.c1801.spring.dzy.common.email;

public interface IMailService {

    void send(Email email);

    void sendFreemarker(Email email);

}
