/*
 * User endpoints for recycle orders, all keyed on the "user" session attribute. addOrder turns the
 * user's pending sell records into one order priced at 30% of the books' list prices. It then
 * flags those records as in an order, links the book ids to the order and saves the posted address
 * as the user's default. Viewing and cancelling are limited to the caller's own orders, and cancel
 * reuses the view method as its ownership check. The list endpoint returns the caller's own orders
 * when the session user has an id; otherwise it serves name or paged queries.
 */
package com.c1801.spring.dzy.controller.order;

import com.c1801.spring.dzy.common.RandomIdCreate;
import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.mapper.AddrMapper;
import com.c1801.spring.dzy.mapper.BookMapper;
import com.c1801.spring.dzy.mapper.OrderBookMapper;
import com.c1801.spring.dzy.mapper.OrderMapper;
import com.c1801.spring.dzy.mapper.SellBookMapper;
import com.c1801.spring.dzy.mapper.UserMapper;
import com.c1801.spring.dzy.model.Address;
import com.c1801.spring.dzy.model.Book;
import com.c1801.spring.dzy.model.BookPacking;
import com.c1801.spring.dzy.model.Order;
import com.c1801.spring.dzy.model.OrderAccount;
import com.c1801.spring.dzy.model.User;
import com.c1801.spring.dzy.service.BookService;
import com.c1801.spring.dzy.service.OrderService;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName：Order 卖出订单
 * @Description 回收图书购买的图书、购买管理
 */
@RestController
@Transactional
@RequestMapping("/dzy/order")
public class OrderController {

  @Autowired OrderMapper orderMapper;
  @Autowired SellBookMapper sellBookMapper;
  @Autowired AddrMapper addrMapper;
  @Autowired OrderBookMapper orderBookMapper;
  @Autowired UserMapper userMapper;
  @Autowired BookService bookService;
  @Autowired BookMapper bookMapper;
  @Autowired OrderService orderService;
  @Autowired RandomIdCreate randomIdCreate;
  private final Logger logger = LoggerFactory.getLogger(this.getClass());

  /**
   * 订单详情
   *
   * @Param: orderId
   * @Return: com.c1801.spring.dzy.common.ResData
   */
  @GetMapping("/{orderId}")
  public ResData queryOrderAccountByOrderId(@PathVariable("orderId") Integer orderId, HttpSession session) {
    OrderAccount orderAccount = orderMapper.queryOrderAccountByOrderId(orderId);
    // 只能查看自己的订单，别人的订单当作不存在
    User u = (User) session.getAttribute("user");
    // A missing order and someone else's order both come back as code 0 with null data, so the
    // response does not reveal which case occurred.
    if (orderAccount != null && !orderAccount.getUserId().equals(u.getId())) orderAccount = null;
    logger.info("订单书籍列表orderAccount order = " + orderAccount);
    return ResData.of(0, "查询成功", orderAccount);
  }

  /**
   * @Description 1. 用户提交回收的订单，订单在审核中 2. 更新地址 3. 更新用户的默认地址
   * @param addr 提交的地址信息
   * @param session 当前用户会话
   * @return data 订单信息
   */
  @PostMapping
  public ResData addOrder(@RequestBody Address addr, HttpSession session) {

    // 获取用户信息
    User u = (User) session.getAttribute("user");

    // 首先判断该用户是否存在
    List<BookPacking> books = sellBookMapper.getSellBookListByUserId(u.getId());
    if (books == null) return ResData.ofSuccess(10036, "用户id不存在");
    Double total = 0d; // 订单总价格
    for (Book s : books) {
      total += s.getPrice();
    }
    // The order total is 30% of the summed list prices: books at 20.0 and 30.0 give 50.0 * 0.3 =
    // 15.0.
    total *= 0.3;

    List<Integer> bookId = sellBookMapper.getBookIdByUserId(u.getId());
    // Returning here, before any insert, keeps an empty selection from producing an order or
    // drawing an id from the pool.
    if (bookId.size() <= 0) return ResData.ofSuccess(0, "订单中没有书籍");

    Order order = new Order();
    // 订单号池加锁取号，同时提交的订单不会拿到同一个订单号；剩余少于10时补充
    Integer id = randomIdCreate.getNewOrderId();
    order.setId(id);
    order.setUserId(u.getId());
    order.setStatus(0); // 操作状态：审核中
    order.setType(0); // 订单类型：回收
    order.setTotal(total); // 交易额
    // 保存地址信息
    order.setProvince(addr.getProvince());
    order.setCity(addr.getCity());
    order.setDistrict(addr.getDistrict());
    order.setStreet(addr.getStreet());
    order.setUserName(addr.getName());
    order.setPhone(addr.getPhone());

    // The order row is inserted before the sell records are flagged with 1 and before the
    // order-book links are written; all three steps use the same id.
    orderMapper.addOrder(order);

    sellBookMapper.sellBookWhetherInOrder(u.getId(), bookId, 1); // 修改bookId对用出售记录单已添加入订单

    orderBookMapper.addOrderBook(order.getId(), bookId);

    // 更新用户的地址
    // 首先获取用户的默认地址
    User user = userMapper.getUserById(u.getId());
    // 查询用户的默认地址
    Address address = addrMapper.getAddrById(user.getAddrId());
    // Without a default address, the posted one is inserted and its id is set as the user's
    // default. Otherwise the existing default row is overwritten with the posted fields. Either
    // way, the address from the newest order becomes the default.
    if (address == null) {
      addrMapper.addAddr(addr);
      userMapper.updateUserAddr(addr.getId(), u.getId());
    } else {
      addrMapper.updateAddr(addr, address.getId());
    }
    return ResData.of(0, "订单成功", order);
  }

  /**
   * @Describe 取消订单
   * @param order
   * @return
   */
  @PutMapping
  public ResData cancelOrder(@RequestBody Order order, HttpSession session) {
    // 只能取消自己的订单
    if (queryOrderAccountByOrderId(order.getId(), session).getData() == null) {
      // The ownership check reuses queryOrderAccountByOrderId, whose null data covers both unknown
      // ids and other users' orders. Only after it passes does the posted Order, with whatever
      // status it carries, go to changeOrderStatus.
      return ResData.ofSuccess(0, "当前订单不支持取消");
    }
    return orderService.changeOrderStatus(order);
  }

  /**
   * @Describe 查询当前用户的订单列表
   * @param name 管理员用，查询名字
   * @param page 管理员用，标识传递的是第几页
   * @param pageSize 管理员用，标识每页显示多少条数据
   * @return
   */
  @GetMapping
  public ResData queryOrderAccountByName(
      @RequestParam(value = "name", required = false) String name,
      @RequestParam(value = "page", defaultValue = "1") Integer page,
      @RequestParam(value = "pageSize", defaultValue = "5") Integer pageSize,
      HttpSession session) {

    User u = (User) session.getAttribute("user");
    System.out.println(u);
    // page 2 with pageSize 5 gives index 5; the offset is used only for the unfiltered list below.
    Integer index = (page - 1) * pageSize;
    // 管理员判断传递的name是否为空，如果为空，则查询订单列表，如果不为空，通过查询name，来获取用户表中的id(必须操作)
    // 有id的普通用户只能查自己的订单，name 只给管理员用
    if (name == null || name.trim().equals("") || u.getId() != null) {
      // Any session user with an id gets only their own orders, unpaged, whatever name was sent.
      // The name lookup and the paged full list are reached only when the id is null.
      if (u.getId() != null) {
        return ResData.of(0, "查询成功", orderMapper.queryOrderAccountByUserId(u.getId()));
      }
      return ResData.of(0, "成功", orderMapper.queryOrderList(index, pageSize));
    }
    User user = userMapper.queryUserByName(name);
    // An unknown name yields code 0 with null data rather than an error code.
    if (user == null) {
      return ResData.ofSuccess(0, "成功", null);
    }
    return ResData.of(
        0, "查询成功", orderMapper.queryOrderAccountByUserId(user.getId()));
  }
}
