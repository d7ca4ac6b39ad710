/*
 * Turns any exception that escapes a controller into a ResData failure body, choosing a numeric
 * code from the exception's type. A single handler checks the types in a fixed if-else chain.
 * Validation, missing parameter, type mismatch, unsupported media type, unreadable body and wrong
 * method give codes 1000 to 1005. Book API failures give 1006, the SMS-related client, server and
 * ShortException failures give 1007, and anything else gives 2000. Only the 1007 branch also
 * passes the exception to the injected exceptionEmial bean.
 */
package com.c1801.spring.dzy.config;

import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.exceptions.ServerException;
import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.common.exception.CusBookException;
import com.c1801.spring.dzy.common.exception.ShortException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;

/*
 * 全局异常处理
 */
@RestControllerAdvice
public class ContronllerAdvice {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private ExceptionEmial exceptionEmial;

	/**
	 * No exception types are listed, so Spring takes the handled type from the parameter, and this
	 * method applies to Exception and all its subclasses.
	 */
	@ExceptionHandler
	public ResData exception(Exception e) {
		logger.info("拦截异常e = " + e);
		if (e instanceof MethodArgumentNotValidException) {
			BindingResult bindingResult = ((MethodArgumentNotValidException) e).getBindingResult();
			List<FieldError> fieldErrors = bindingResult.getFieldErrors();
			// Each field name maps to its message plus the rejected value. For example, field
			// phone rejected as abc with message 格式错误 becomes 格式错误 【abc】. A field with several
			// errors keeps only the last one put.
			Map<String, String> errorsMsg = new HashMap<>();
			fieldErrors.forEach(fieldError -> errorsMsg.put(fieldError.getField(),
					fieldError.getDefaultMessage() + " 【" + fieldError.getRejectedValue() + "】"));
			logger.info("errorcode = 1000");
			return ResData.ofFail(1000, null, errorsMsg);
		} else if (e instanceof MissingServletRequestParameterException) {
			// 	拦截丢参异常 统一 错误码 1001
			logger.info("errorcode = 1001");
			return ResData.ofFail(1001, e.getMessage());
		} else if (e instanceof MethodArgumentTypeMismatchException) {
			logger.info("errorcode = 1002");
			return ResData.ofFail(1002, e.getMessage());
		} else if (e instanceof HttpMediaTypeNotSupportedException) {
			logger.info("errorcode = 1003");
			return ResData.ofFail(1003, e.getMessage());

		} else if (e instanceof HttpMessageNotReadableException) {
			logger.info("errorcode = 1004");
			return ResData.ofFail(1004, e.getMessage());

		} else if (e instanceof HttpRequestMethodNotSupportedException) {
			logger.info("errorcode = 1005");
			return ResData.ofFail(1005, "请求方法不匹配", e.getMessage());
		} else if (e instanceof CusBookException) {
			logger.error(e.getMessage());
			return ResData.ofFail(1006, "请求图书api失败", e.getMessage());
		} else if (e instanceof ClientException || e instanceof ServerException || e instanceof ShortException) {
			// The exception is handed to exceptionEmial before it is logged, and this happens only
			// for the 1007 types.
			exceptionEmial.exceptionEmial(e);
			logger.error(e.getMessage());
			return ResData.ofFail(1007, "发送短信失败", e.getMessage());
		} else {
			// For unmatched exceptions the stack trace goes to standard error, while the client
			// receives only the message.
			e.printStackTrace();
			return ResData.ofFail(2000, e.getMessage());
		}
	}
}
