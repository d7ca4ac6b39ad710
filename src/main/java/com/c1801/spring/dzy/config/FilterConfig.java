package com.c1801.spring.dzy.config;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 过滤器配置类
 */
@Configuration
public class FilterConfig {

	/*
	 * 带有泛型的注册类
	 * 注册的类是过滤器类的类型，而不是过滤器对象。
	 * 此类必须设置 Filter 过滤器对象，可以使用方法 setFilter() 设置，否则会报错。
	 * 这个类有好几个属性：
	 *
	 * urlPatterns : Collection<String> 类型，可以设置多个 url 表达式。
	 * 那么就会对符合这多个 url 表达式的请求进行过滤。
	 *
	 * name : String 类型，设置该过滤器的名称。
	 *
	 * order : int 类型，用来设置 Filter 执行时的优先级
	 *
	 * servletNames : Collection<String> 类型，用来设置拦截哪些 servlet，
	 * 只对其进行过滤，其用法与 urlPatterns 类似。
	 */
	//注册一个bean的注解
	@Bean
	public FilterRegistrationBean registrationBean() {
		// This registration applies the filter only to paths under /dzy/. Order 1 puts it ahead of
		// any filter registered with a larger order value.
		FilterRegistrationBean registration = new FilterRegistrationBean();
		//设置拦截服务的对象
		registration.setFilter(new LogCostFilter());
		//添加需要拦截的url
		registration.addUrlPatterns("/dzy/*");
		//过滤器名称 可以由spring自动生成
		registration.setName("LogCostFilter");
		//数字越小，优先级越高
		registration.setOrder(1);

		return registration;
	}

}
