/*
 * MyBatis mapper for user accounts. It covers login lookup by a User example, registration, and
 * lookups by name, id, phone and open id. It also changes balances, updates address, login date
 * and state, fetches users in batch by id, and counts users by creation date. queryUserListOfPage
 * returns a PageHelper Page filtered by a name and a string date range.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.Account;
import com.c1801.spring.dzy.model.StatisticUser;
import com.c1801.spring.dzy.model.User;
import com.github.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserMapper {
    //用户登录
    public User getUser(@Param("user") User user);
    //用户注册
    public int addUser(User user);
    //根据用户名查询
    public User queryUserByName(String name);

    
    /**
     * Binds the user id as id and the amount as total.
     */
    void updateUserBalance(@Param("id") Integer userId, @Param("total") Double amount);

    /**
     * Uses the same bindings as updateUserBalance, but passes the order's total price as total.
     */
    void BalancePayment(@Param("id") Integer userId, @Param("total") Double orderTotalPrice);

    //更新用户地址
    void updateUserAddr(@Param("addrId") Integer addrId, @Param("userId") Integer userId);

    //更新用户登录信息
    int updateLoginDate(User user);

    //查询用户
    User getUserById(Integer userId);

    //查询账户余额
    Account getAccount(Integer userId);

    //批量查询用户
    List<User> getUserListByUserIds(List<Integer> userIds);

    //更新用户状态
    int updateUserByState(Integer state, Integer userId);

    //统计创建时间
    List<StatisticUser> statisticUserByCreaeteDate(@Param("minCreateDate") String dateStart,
                                                   @Param("maxCreateDate") String dateEnd);

    //查询用户，并且模糊查询名字
    Page<User> queryUserListOfPage(@Param("name") String name, @Param("minDate") String dateStart, @Param("maxDate") String dateEnd);

    //查询用户是否存在
    Integer queryUserEnabled(@Param("id") Integer userId);

    //判断绑定手机号
    User getUserByPhone(String phone);

    //查询用户
    User queryUserByOpenId(String openId);

    /**
     * Inserts a user and returns nothing, unlike addUser, which returns an int.
     */
    void addWXUser(User user);

    /**
     * Binds the User's fields under user and the target user id under id.
     */
    Integer UserBinding(@Param("user") User user, @Param("id") Integer userId);
}
