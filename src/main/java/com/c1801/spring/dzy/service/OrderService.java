/*
 * Changes an order's status on a cancel request and releases the books tied to the order.
 * changeOrderStatus picks its path from the requested status. The class-level @Transactional keeps
 * the book release and the status update in one transaction.
 */
package com.c1801.spring.dzy.service;

import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.mapper.OrderMapper;
import com.c1801.spring.dzy.mapper.SellBookMapper;
import com.c1801.spring.dzy.model.Book;
import com.c1801.spring.dzy.model.Order;
import com.c1801.spring.dzy.model.OrderAccount;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class OrderService {
    @Autowired
    OrderMapper orderMapper;
    @Autowired
    SellBookMapper sellBookMapper;

    public ResData changeOrderStatus(Order order){
        Integer status = 0;
        // Statuses of 10 and above go through the order account. If the account's own status is
        // already 10 or more, the request is refused. Otherwise the books are released and the sum
        // of both statuses is stored; for example, requested 10 with account status 2 stores 12.
        if(order.getStatus() >= 10){
            OrderAccount orderAccount = orderMapper.queryOrderAccountByOrderId(order.getId());
            if(orderAccount.getStatus() >= 10){
                // A refusal comes back as an ordinary response with code 0 rather than an
                // exception, so nothing is rolled back.
                return ResData.ofSuccess(0,
                        "当前订单不支持取消");
            }
            List<Integer> bookId = new ArrayList<>();
            for(Book b : orderAccount.getOrderBooksConditions()){
                bookId.add(b.getId());
            }
            // Passes this user's id, every book id of the order and the value 0 in a single call,
            // before the order row itself is updated.
            sellBookMapper.sellBookWhetherInOrder(
                    orderAccount.getUserId(), bookId, 0);
            status = orderMapper.cancelOrder(order.getId(),
                    (order.getStatus() + orderAccount.getStatus()));
        }else if(order.getStatus() <= 4){
            status = orderMapper.cancelOrder(order.getId(),
                    order.getStatus());
        }else{
            return ResData.ofSuccess(0,
                    "当前状态不支持修改");
        }

        // An order that the update didn't find is an error, and the released books are rolled back.
        if (status == 0) {
            throw new IllegalStateException("订单不存在，状态未修改");
        }
        // The response echoes the requested status, not the summed value stored on the
        // 10-and-above path.
        return ResData.of(0,
                "状态修改成功",
                order.getStatus());
    }
}
