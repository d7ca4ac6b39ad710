/*
 * Keeps the SMS settings in a mutable singleton bean. GuardAndErrorMailTest changes domain at
 * runtime and the next request fails, so the values are read at send time. domain is a host and
 * port with no scheme, such as localhost:18090 in tests.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The SMS gateway settings, bound from properties under the aliyun.sms prefix. accessKey is the
 * region id that ShortMessage builds its profile with; accessId and secret are the credentials.
 */
@Data
@Component
@ConfigurationProperties("aliyun.sms")
public class ShortMessageConfiguration {
    private String accessKey;
    private String accessId;
    private String secret;
    private String domain;
    private String version;
    private String action;
    private String signName;
    private String templateCode;
}
