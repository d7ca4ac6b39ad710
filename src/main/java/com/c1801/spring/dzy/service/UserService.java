/*
 * Handles user accounts: a login that registers unknown users, single and paged user lookups,
 * per-user records of the book categories they touched, registration statistics, and
 * balance-detail inserts. Each method delegates to one or more mappers and wraps the results in
 * Account, PageInfo or ResData where needed.
 */
package com.c1801.spring.dzy.service;

import com.c1801.spring.dzy.common.PageInfo;
import com.c1801.spring.dzy.common.RandomIdCreate;
import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.mapper.AddrMapper;
import com.c1801.spring.dzy.mapper.BalanceDetailMapper;
import com.c1801.spring.dzy.mapper.CategoryMapper;
import com.c1801.spring.dzy.mapper.UserMapper;
import com.c1801.spring.dzy.mapper.UserOperationRecordController;
import com.c1801.spring.dzy.model.Account;
import com.c1801.spring.dzy.model.Address;
import com.c1801.spring.dzy.model.BalanceDetail;
import com.c1801.spring.dzy.model.StatisticUser;
import com.c1801.spring.dzy.model.User;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserService {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private UserMapper userMapper;

    @Autowired
    private AddrMapper addrMapper;

    @Autowired
    private CategoryMapper categoryMapper;
    @Autowired
    private UserOperationRecordController userOperationRecordController;
    @Autowired
    private RandomIdCreate randomIdCreate;
    @Autowired
    private BalanceDetailMapper balanceDetailMapper;
    /**
     * @function 根据条件查询账户信息,用户不存在时新建用户
     * @param user
     * @return Account
     */
    public Account userLogin(User user){
        // The incoming user serves as the lookup criteria; null means no stored match, which leads
        // to registration.
        User tempUser = userMapper.getUser(user);
        Account account = new Account();
        if(tempUser == null){
            logger.info("tempUser = " + user);
            // The id is taken from the pool under its lock, so two logins can't get the same id.
            Integer id = randomIdCreate.getNewUserId();
            user.setId(id);
            userMapper.addUser(user);
            // The row is read back after the insert, so the account carries the stored fields
            // rather than only what the caller sent.
            user = userMapper.getUser(user);
            account.setUserId(user.getId());
            account.setUser(user);
            // A new user has no address yet, so an empty Address keeps the account's address
            // non-null.
            account.setAddress(new Address());
            return account;
        }

        // An existing user's login date is set to now and saved before the account is built.
        tempUser.setLoginDate(new Date());
        userMapper.updateLoginDate(tempUser);

        Address addr = addrMapper.getAddrById(tempUser.getAddrId());

        account.setUserId(tempUser.getId());
        account.setUser(tempUser);
        // A missing address row is replaced by an empty Address, so both login paths return an
        // account whose address is never null.
        if(addr == null){
            addr = new Address();
        }
        account.setAddress(addr);
        return account;
    }

    /**
     * @功能说明： 根据用户id查询用户信息
     * @param id 用户id
     * @return Account
     */
    public Account getAccountById(Integer id){
        return userMapper.getAccount(id);
    }

    /**
     * @function 将用户操作过的书的种类做一下记录,如果没有就新增,有就跳过
     * @param userId,bookId
     */
    public void UserOperationRecordByBooks(Integer userId,List<Integer>bookId){
        List<Integer> categorys = categoryMapper.getCategoryMapByBooksId(bookId);
        for(Integer category : categorys ){
            // A record counts as missing only when the check returns null for this user and
            // category.
            if (userOperationRecordController.IsUserHasCategory(userId,category)==null){
                userOperationRecordController.UserRecordAdd(userId,category);
            }
        }
    }

    /**
     * @return List<User>
     */
    public List<User> getUserListByUserIds(List<Integer>userIds){
        List<User> userList = userMapper.getUserListByUserIds(userIds);
        return userList;
    }

    /**
     * @return List<StatisticUser>
     */
    public List<StatisticUser> getStatisticUserByCreaeteDate(String minDate,String maxDate){
        List<StatisticUser> statisticUserMap = userMapper.statisticUserByCreaeteDate(minDate,maxDate);
        return statisticUserMap;
    }

    public PageInfo getUserListOfPage(String name, Integer pageSize, Integer pageNum,String minDate,String maxDate){
        // PageHelper applies paging to the next query run on the same thread, so startPage must
        // stay directly before queryUserListOfPage; pageNum counts from 1.
        PageHelper.startPage(pageNum,pageSize);
        Page<User> userList = userMapper.queryUserListOfPage(name,minDate,maxDate);
        // The Page returned by the query holds the total row count as well as the current page's
        // rows, and PageInfo.ofPageInfo builds the response from it.
        PageInfo pageInfo = PageInfo.ofPageInfo(userList);
        logger.info("userList.getTotal() = " + userList.getTotal());
        logger.info("pageInfo = " + pageInfo);
        return pageInfo;
    }

    public Integer queryUserEnabled(Integer id){
        return userMapper.queryUserEnabled(id);
    }

    public ResData addBalanceDetail(BalanceDetail balanceDetail){
        // The mapper's int result is passed back as the response data under a fixed success
        // message.
        int data = balanceDetailMapper.addBalanceDetail(
                balanceDetail);
        return ResData.ofSuccess(0,
                "新增成功",
                data);
    }
}
