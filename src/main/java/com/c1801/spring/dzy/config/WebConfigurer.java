/*
 * Registers the login-check interceptor for the paths in Constant.URL, minus those in
 * Constant.IGNORE_URL. It also supplies the account map that the interceptor injects.
 */
package com.c1801.spring.dzy.config;

import com.c1801.spring.dzy.common.Constant;
import com.c1801.spring.dzy.model.Account;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/*
 * 为了让 interceptor 工作，必须把他们加到注册中心
 */
@Configuration
public class WebConfigurer implements WebMvcConfigurer {

	/*
	 * 在注册中心注册
	 */

	//注册一个bean的注解
	@Bean
	public LogCostInterceptor LogCostInterceptor() {
		// addInterceptors calls this method directly. In a @Configuration class, Spring routes
		// that call to the container's bean, so the interceptor's @Autowired fields get filled.
		return new LogCostInterceptor();
	}

	//拦截器读取的账户表
	@Bean
	public Map<String, Account> accountMap() {
		// A single ConcurrentHashMap bean, injected by type into LogCostInterceptor's accountMap
		// field.
		return new ConcurrentHashMap<>();
	}

	//拦截器注册类（InterceptorRegistry）
	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// 配置拦截器
		// addInterceptor 会将传入的拦截器注册进去，返回值为 InterceptorRegistration类
		// 配置拦截路径
		// addPathPatterns：指定拦截路径，/**表示该项目下的所有路径
		// excludePathPatterns：用来设置除了哪些路径之外的其它路径
		registry.addInterceptor(LogCostInterceptor()).addPathPatterns(Constant.URL).excludePathPatterns(Constant.IGNORE_URL);
	}
}
