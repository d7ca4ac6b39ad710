package com.c1801.spring.dzy.service;

import static org.junit.Assert.*;

import com.c1801.spring.dzy.WebTestBase;
import com.c1801.spring.dzy.mapper.*;
import com.c1801.spring.dzy.model.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class UserServiceTest extends WebTestBase {

    @Autowired
    private UserService userService;
    @Autowired
    private UserMapper userMapper;
    @Autowired
    private BalanceDetailMapper balanceDetailMapper;

    private User named(String name) {
        User user = new User();
        user.setName(name);
        return user;
    }

    @Before
    public void users() {
        jdbc.update("INSERT INTO addr_tb (id, street) VALUES (9, 'Main St')");
        jdbc.update("INSERT INTO user_tb (id, name, addr_id, balance) VALUES (1, 'old', 9, 20), (2, 'bare', NULL, 0)");
    }

    @Test
    public void userLoginRefreshesOldUsersAndCreatesNewOnes() {
        assertEquals("Main St", userService.userLogin(named("old")).getAddress().getStreet());
        assertNotNull(jdbc.queryForObject("SELECT login_date FROM user_tb WHERE id = 1", Object.class));
        assertNotNull(userService.userLogin(named("bare")).getAddress());
        Account account = userService.userLogin(named("new"));
        assertNotNull(account.getAddress());
        assertNotNull(account.getUser().getId());
    }

    @Test
    public void accountHoldsUserAndAddress() {
        Account account = userService.getAccountById(1);
        assertEquals("old", account.getUser().getName());
        assertEquals("Main St", account.getAddress().getStreet());
    }

    @Test
    public void recordsEachCategoryOfTheBooksOnce() {
        jdbc.update("INSERT INTO book_tb (id, name, category_id) VALUES (1, 'a', 10), (2, 'b', 10), (3, 'c', 11), (4, 'd', NULL)");
        jdbc.update("INSERT INTO user_category_tb VALUES (1, 10)");
        userService.UserOperationRecordByBooks(1, Arrays.asList(1, 2, 3, 4));
        assertEquals(Arrays.asList(10, 11),
                jdbc.queryForList("SELECT category_id FROM user_category_tb WHERE user_id = 1 ORDER BY 1", Integer.class));
    }

    @Test
    public void balanceDetailsAndPaymentsAreStored() {
        BalanceDetail detail = new BalanceDetail();
        detail.setUserId(1);
        detail.setAmount(9.5);
        assertEquals(1, userService.addBalanceDetail(detail).getData());
        assertEquals(9.5, balanceDetailMapper.getUserById(1).get(0).getAmount(), 0);
        assertTrue(balanceDetailMapper.getUserById(2).isEmpty());
        userMapper.BalancePayment(1, 9.5);
        assertEquals(10.5, jdbc.queryForObject("SELECT balance FROM user_tb WHERE id = 1", Double.class), 0);
    }
}
