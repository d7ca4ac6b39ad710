/*
 * Spring-managed singleton holding verification codes in a HashMap keyed by string, with
 * Lombok-generated getter and setter.
 */
package com.c1801.spring.dzy.config;

import com.c1801.spring.dzy.model.ValidCode;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.springframework.context.annotation.Configuration;

/*
 * 用户验证码 实体
 */
@Configuration

@Data
public class UserValids {
    private Map<String, ValidCode> userValidsList = new HashMap<>();

}
