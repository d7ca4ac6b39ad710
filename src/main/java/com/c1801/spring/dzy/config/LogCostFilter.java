/*
 * Times each request through the rest of the filter chain and logs its URI with the elapsed
 * milliseconds.
 */
package com.c1801.spring.dzy.config;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * 记录每个请求的耗时
 */
public class LogCostFilter implements Filter {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		long start = System.currentTimeMillis();
		// The timing wraps the whole chain, so the figure includes every later filter and the
		// handler. If the chain throws, the log line below is skipped.
		chain.doFilter(request, response);
		// The cast expects an HTTP request.
		logger.info(((HttpServletRequest) request).getRequestURI() + " 耗时 "
				+ (System.currentTimeMillis() - start) + "ms");
	}
}
