/*
 * Spring-managed singleton holding authorization validation records in a HashMap keyed by string,
 * exposed through Lombok-generated getter and setter.
 */
package com.c1801.spring.dzy.config;

import com.c1801.spring.dzy.model.AuthorizedValids;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.springframework.context.annotation.Configuration;

/*
 * 微信授权验证记录
 */
@Configuration
@Data
public class WXAuthorizedValids {

    private Map<String, AuthorizedValids> wxAuthorizedValids = new HashMap<>();
   
   
}
