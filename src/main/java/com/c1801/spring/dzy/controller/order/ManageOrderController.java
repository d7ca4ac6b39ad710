/*
 * Admin endpoints for recycle orders: view one order, cancel, list by day or by filtered range,
 * and move an order through proofreading and settlement. Proofreading prices each submitted book
 * by its condition, stores the new order total, sets status 5 and records the books. Settlement
 * then credits that stored total to the seller's balance, sets status 6 and adds stock for every
 * book except condition 2. Both steps take the order and user ids from the first record, so all
 * records in one call are expected to share one order. The class-level @Transactional runs each
 * request as one transaction.
 */
package com.c1801.spring.dzy.controller.order;

import com.c1801.spring.dzy.common.Calculate;
import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.mapper.AddrMapper;
import com.c1801.spring.dzy.mapper.BookMapper;
import com.c1801.spring.dzy.mapper.OrderBookMapper;
import com.c1801.spring.dzy.mapper.OrderMapper;
import com.c1801.spring.dzy.mapper.SellBookMapper;
import com.c1801.spring.dzy.mapper.UserMapper;
import com.c1801.spring.dzy.model.Book;
import com.c1801.spring.dzy.model.Order;
import com.c1801.spring.dzy.model.OrderAccount;
import com.c1801.spring.dzy.model.OrderBookRecord;
import com.c1801.spring.dzy.model.Pager;
import com.c1801.spring.dzy.service.BookService;
import com.c1801.spring.dzy.service.OrderService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Describe 订单总览
 */
@RestController
@Transactional
@RequestMapping("/manage/order")
public class ManageOrderController {

  @Autowired OrderMapper orderMapper;
  @Autowired SellBookMapper sellBookMapper;
  @Autowired AddrMapper addrMapper;
  @Autowired OrderBookMapper orderBookMapper;
  @Autowired UserMapper userMapper;
  @Autowired BookService bookService;
  @Autowired BookMapper bookMapper;
  @Autowired OrderService orderService;
  private final Logger logger = LoggerFactory.getLogger(this.getClass());

  /**
   * 管理员取消订单
   *
   * @Param: order
   * @Return: com.c1801.spring.dzy.common.ResData
   */
  @PutMapping
  public ResData cancelOrder(@RequestBody Order order) {
    // Unlike the user-facing cancel, no ownership check is made here; the posted Order goes
    // straight to OrderService.changeOrderStatus.
    return orderService.changeOrderStatus(order);
  }

  // 订单详情
  @GetMapping("/{orderId}")
  public ResData queryOrderAccountByOrderId(@PathVariable("orderId") Integer orderId) {
    OrderAccount orderAccount = orderMapper.queryOrderAccountByOrderId(orderId);
    logger.info("订单书籍列表orderAccount order = " + orderAccount);
    return ResData.of(0, "查询成功", orderAccount);
  }

  /**
   * @Describe 订单校对完成之后
   * @param orderBookRecords
   * @return
   */
  @PutMapping("/proofread")
  public ResData proofreadingOrder(@RequestBody List<OrderBookRecord> orderBookRecords) {

    //判断该订单下是否还有书籍
    if (orderBookRecords.size() == 0) {
      // An empty list returns early with code 0, before the get(0) calls below would be reached.
      return ResData.ofSuccess(0, "当前订单没有书籍");
    }

    Double total = 0.0; // 订单总额
    //获取订单总账
    //附加校对价格
    for (OrderBookRecord obr : orderBookRecords) {
      Book book = bookMapper.queryBookById(obr.getBookId());
      // 按成色折算价格
      Double condition =
          (obr.getCondition() == 0
              ? 0.3
              : (obr.getCondition() == 1 ? 0.25 : (obr.getCondition() == 2 ? 0 : 0)));
      // Condition 0 pays 30% of the list price, 1 pays 25%, and 2 or any other value pays nothing.
      // For example, a 40.0 book in condition 1 gives mul 10.0, which is passed through
      // Calculate.round at scale 2 before it is added to total.
      double mul = Calculate.mul(book.getPrice(), condition);
      double round = Calculate.round(mul, 2);
      total += round;
    }

    //修改订单的总额
    orderMapper.updateOrderTotal(total, orderBookRecords.get(0).getOrderId());
    // cancelOrder is used here only to write status 5 for the first record's order id. The total
    // is stored just before it, so settlement can read it back.
    orderMapper.cancelOrder(orderBookRecords.get(0).getOrderId(), 5);

    //增加订单书籍记录
    bookService.addOrderBookRecordMapper(orderBookRecords);

    return ResData.ofSuccess(0, "校对完成");
  }

  // 订单核算 (增加书籍库存)
  @PutMapping("/settlement")
  public ResData settlementOrder(@RequestBody List<OrderBookRecord> orderBookRecords) {

    //判断该订单下是否还有书籍
    if (orderBookRecords.size() == 0) {
      return ResData.ofSuccess(0, "当前订单没有书籍");
    }

    // Settlement does not recompute prices; it reads back the total that proofreading stored and
    // credits exactly that amount to the first record's user id.
    OrderAccount orderAccount =
        orderMapper.queryOrderAccountByOrderId(orderBookRecords.get(0).getOrderId());
    //修改用户卖出书籍的金额
    userMapper.updateUserBalance(orderBookRecords.get(0).getUserId(), orderAccount.getTotal());
    //修改订单状态为结算
    orderMapper.cancelOrder(orderBookRecords.get(0).getOrderId(), 6);

    // 增加库存
    //清除成色为2的书籍记录
    for (int i = 0; i < orderBookRecords.size(); i++) {
      // Condition-2 books are dropped before stocking. The i-- keeps the index on the element that
      // shifted into the removed slot, so two adjacent condition-2 records are both removed. This
      // edits the request list itself, which is then passed to addStock.
      if (orderBookRecords.get(i).getCondition() == 2) {
        orderBookRecords.remove(i);
        i--;
      }
    }
    bookService.addStock(orderBookRecords);

    return ResData.ofSuccess(0, "结算完成");
  }

  /**
   * @Describe 当天的订单
   * @return
   */
  @GetMapping("/date")
  public ResData queryOrderListInDate() {
    return ResData.of(0, "成功", orderMapper.queryOrderListInDate());
  }

  /**
   * @Describe 查询订单的可管理功能
   * @param start 开始时间
   * @param end 结束时间
   * @param name 用户名
   * @return
   */
  @GetMapping
  public ResData querOrderListInSection(
      @RequestParam(value = "start", required = false) String start,
      @RequestParam(value = "end", required = false) String end,
      @RequestParam(value = "name", required = false) String name,
      @RequestParam(value = "page", defaultValue = "1") Integer page,
      @RequestParam(value = "pageSize", defaultValue = "5") Integer pageSize,
      @RequestParam(value = "totalPriceStatus", defaultValue = "", required = false)
          Integer totalPriceStatus,
      @RequestParam(value = "totalStatus", defaultValue = "", required = false)
          Integer totalStatus) {

    // Offset for the page: page 3 with pageSize 5 gives index 10, so the query starts after the
    // first ten matching rows.
    Integer index = (page - 1) * pageSize;

    // The count is the size of the full matching list, filtered only by start, end and name.
    // totalPriceStatus and totalStatus reach just the page query, so the count is not narrowed by
    // them.
    List<OrderAccount> total = orderMapper.querOrderListInSectionTotal(start, end, name);
    List<OrderAccount> orderAccounts =
        orderMapper.querOrderListInSection(
            start, end, name, index, pageSize, totalPriceStatus, totalStatus);
    Pager pager = new Pager();
    pager.setTotal(total.size());
    pager.setData(orderAccounts);

    System.out.println("totalPriceStatus : " + totalPriceStatus);
    System.out.println("totalStatus:" + totalStatus);

    return ResData.of(0, "成功", pager);
  }

  /**
   * @Describe 查询完成的
   * @param start
   * @param end
   * @param name
   * @return
   */
  @GetMapping("/list/section/complete")
  public ResData queryOrderListInSectionAndComplete(
      @RequestParam(value = "start", required = false) String start,
      @RequestParam(value = "end", required = false) String end,
      @RequestParam(value = "name", required = false) String name,
      @RequestParam(value = "page", defaultValue = "1") Integer page,
      @RequestParam(value = "pageSize", defaultValue = "5") Integer pageSize) {

    // Same offset arithmetic and full-list count as the general query, using the ...Complete pair
    // of mapper methods; page 1 with pageSize 5 gives index 0.
    Integer index = (page - 1) * pageSize;

    List<OrderAccount> total =
        orderMapper.queryOrderListInSectionAndCompleteTotal(start, end, name);

    List<OrderAccount> orderAccounts =
        orderMapper.queryOrderListInSectionAndComplete(start, end, name, index, pageSize);

    Pager pager = new Pager();
    pager.setTotal(total.size());
    pager.setData(orderAccounts);
    return ResData.of(0, "成功", pager);
  }
}
