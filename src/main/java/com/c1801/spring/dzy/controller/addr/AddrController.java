/*
 * Serves the logged-in user's delivery address under /dzy/addr. GET returns it and PUT overwrites
 * it and may copy it onto one order. Both handlers take only the id from the "user" session
 * attribute and reload the user through UserMapper, so the address row is found through the stored
 * addrId rather than through anything in the request. The class-level @Transactional makes each
 * handler's mapper calls one transaction.
 */
package com.c1801.spring.dzy.controller.addr;

import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.mapper.AddrMapper;
import com.c1801.spring.dzy.mapper.OrderMapper;
import com.c1801.spring.dzy.mapper.UserMapper;
import com.c1801.spring.dzy.model.Address;
import com.c1801.spring.dzy.model.OrderAccount;
import com.c1801.spring.dzy.model.User;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Transactional
@RequestMapping("/dzy/addr")
public class AddrController {
    @Autowired
    AddrMapper addrMapper;

    @Autowired
    UserMapper userMapper;

    @Autowired
    OrderMapper orderMapper;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @GetMapping
    public ResData getAddrByUserId(HttpSession session){
        User sessionUser = (User) session.getAttribute("user");
        User user = userMapper.getUserById(sessionUser.getId());
        Address addr = addrMapper.getAddrById(user.getAddrId());
        logger.info("用户获取地址："+addr);
        return ResData.of(0,"成功",addr);
    }

    @PutMapping
    public ResData editAddr(@RequestBody Address addr,@RequestParam("orderId") Integer orderId, HttpSession session){
        User sessionUser = (User) session.getAttribute("user");
        User user = userMapper.getUserById(sessionUser.getId());
        if(user == null){
            return ResData.ofSuccess(10033,"用户不存在");
        }

        // The saved address is overwritten whatever orderId is, so a missing or foreign order
        // still leaves the user's address changed.
        addrMapper.updateAddr(addr,user.getAddrId());
        // 只修改自己订单的地址
        OrderAccount order = orderMapper.queryOrderAccountByOrderId(orderId);
        // Example: order 7 owned by user 3 while session user is 5 gives data 0 and no order
        // update, yet the reply still carries code 0. Otherwise data is updateOrderAddr's result.
        Integer data = order != null && user.getId().equals(order.getUserId()) ? orderMapper.updateOrderAddr(orderId, addr) : 0;
        return ResData.ofSuccess(0,"修改地址成功",data);
    }
}
