/*
 * Spring-bound settings read from properties under the wx.subscription prefix: app credentials,
 * domain, merchant id and an API base that keeps its default unless the property is set.
 */
package com.c1801.spring.dzy.model;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties("wx.subscription")
public class WXSubscription {
    private String appid;
    private String appsecret;
    private String domain;
    private String mchid;
    /**
     * Base of the WeChat API that the sign-in calls.
     */
    private String api = "https://api.weixin.qq.com";
}
