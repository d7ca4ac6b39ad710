package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.Address;
import com.c1801.spring.dzy.model.Order;
import com.c1801.spring.dzy.model.OrderAccount;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * cancelOrder and queryOrderAccountByOrderId take unannotated parameters, so the statement sees
 * MyBatis default names. The list and section queries take index and pageSize explicitly and do
 * not use PageHelper. The methods named Total return rows, not counts, so a total is the size of
 * the returned list. Start and end dates are passed as strings, so their format must match what
 * the statement compares against. The address in updateOrderAddr is read as "address.<property>".
 */
@Mapper
public interface OrderMapper {

    /**
     * 添加订单
     * @param order
     */
    void addOrder(Order order);

    /**
     * 取消订单
     * @param orderId
     * @param status
     * @return
     */
    Integer cancelOrder(Integer orderId, Integer status);

    /**
     * 更新地址
     * @param orderId
     * @param address
     * @return
     */
    int updateOrderAddr(@Param("orderId") Integer orderId, @Param("address") Address address);

    /**
     * 查询所有订单列表
     * @param index
     * @param pageSize
     * @return
     */
    List<OrderAccount> queryOrderList(@Param("index") Integer index, @Param("pageSize") Integer pageSize);

    /**
     * 查询所有订单总数
     * @return
     */
    List<Order> queryOrderListTotal();

    /**
     * 根据订单id查询订单详细信息
     * @param orderId
     * @return
     */
    OrderAccount queryOrderAccountByOrderId(Integer orderId);

    /**
     * 根据用户id查询详细信息
     * @param userId
     * @return
     */
    List<OrderAccount> queryOrderAccountByUserId(Integer userId);

    /**
     * 更新订单总金额
     * @param total
     * @param orderId
     */
    void updateOrderTotal(@Param("total") Double total,@Param("orderId") Integer orderId);

    /**
     * 根据时间查询所有订单
     * @return
     */
    List<OrderAccount> queryOrderListInDate();

    /**
     * 根据时间查询订单
     * @param start
     * @param end
     * @param name
     * @param index
     * @param pageSize
     * @param totalPriceStatus
     * @param totalStatus
     * @return
     */
    List<OrderAccount> querOrderListInSection(@Param("start") String start,
                                              @Param("end") String end,
                                              @Param("name") String name,
                                              @Param("index") Integer index,
                                              @Param("pageSize") Integer pageSize,
                                              @Param("totalPriceStatus")Integer totalPriceStatus,
                                              @Param("totalStatus")Integer totalStatus);


    /**
     * 查询符合时间条件的订单总数
     * @param start
     * @param end
     * @param name
     * @return
     */
    List<OrderAccount> querOrderListInSectionTotal(@Param("start") String start,
                                                   @Param("end") String end,
                                                   @Param("name") String name);

    /**
     * 查询时间段内已完成订单
     * @param start
     * @param end
     * @param name
     * @param index
     * @param pageSize
     * @return
     */
    List<OrderAccount> queryOrderListInSectionAndComplete(@Param("start") String start,
                                                          @Param("end") String end,
                                                          @Param("name") String name,
                                                          @Param("index") Integer index,
                                                          @Param("pageSize") Integer pageSize);

    /*
     * 查询所有时间段内已完成的订单总数
     */
    List<OrderAccount> queryOrderListInSectionAndCompleteTotal(@Param("start") String start,
                                                               @Param("end") String end,
                                                               @Param("name") String name);
}
