/*
 * Acts as a gatekeeper that runs before mapped controllers. It rejects requests whose session has
 * no user, and requests whose user is disabled. In both cases it writes a JSON ResData body itself
 * and returns false, so the controller never runs. For every request with a session user, it looks
 * up the enabled status through UserService by the user's id. accountMap is the ConcurrentHashMap
 * bean supplied by WebConfigurer, and it is only logged here.
 */
package com.c1801.spring.dzy.config;

import com.alibaba.fastjson.JSON;
import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.mapper.UserMapper;
import com.c1801.spring.dzy.model.Account;
import com.c1801.spring.dzy.model.User;
import com.c1801.spring.dzy.service.UserService;

import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/*
 * 拦截器
 */
public class LogCostInterceptor implements HandlerInterceptor {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private Map<String, Account> accountMap;

    @Autowired
    private UserService userService;

    @Autowired
    UserMapper userMapper;

    /**
     * 在请求处理之前进行调用（Controller方法调用之前）
     */
    @Override
    public boolean preHandle(HttpServletRequest request,
                             HttpServletResponse response, Object handler) throws Exception {
        // Only whether the Cookie and token headers exist is logged, not their values.
        logger.info("request.getHeader(\"Cookie\") present = " + (request.getHeader("Cookie") != null));
        logger.info("request.getHeader(\"token\") present = " + (request.getHeader("token") != null));
        logger.info("accountMap = " + accountMap);
        logger.info("当前请求的接口 = " + request.getRequestURI());
        // getSession() creates a session when none exists, so an anonymous request gets a fresh,
        // empty session and falls into the 2002 branch.
        HttpSession session = request.getSession();
        ServletOutputStream output = response.getOutputStream();
        response.setContentType("application/json;charset=utf-8");
        User user = (User) session.getAttribute("user");
        if (user == null) {
            ResData res = ResData.ofFail(2002, "请登录", null);
            output.write(JSON.toJSONString(res).getBytes());
            output.flush();
            return false;
        }
        // A null result means no enabled flag was found, and the request passes. Only a value of 0
        // blocks, so any other number counts as enabled.
        if (userService.queryUserEnabled(user.getId()) != null) {
            if (userService.queryUserEnabled(user.getId()) == 0) {
                ResData res = ResData.ofFail(2003, "账号被禁用", null);
                output.write(JSON.toJSONString(res).getBytes());
                output.flush();
                // Removing the user and invalidating the session means the next request starts
                // without a user and is answered with 2002.
                session.removeAttribute("user");
                session.invalidate();
                return false;
            }
        }
        return true;
    }

    /**
     * 请求到Controller之后，渲染视图之前执行（Controller方法调用之后）
     */
    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response,
                           Object handler, ModelAndView modelAndView) throws Exception {

    }

    /**
     * 渲染视图后执行（最后执行）
     */
    @Override
    public void afterCompletion(HttpServletRequest request,
                                HttpServletResponse response, Object handler, Exception ex)
            throws Exception {

    }

}
