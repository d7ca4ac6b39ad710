/*
 * Looks up, creates and binds WeChat users through UserMapper. After each write it rereads the
 * user, so the answer carries the columns the database filled in.
 */
package com.c1801.spring.dzy.service;

import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.mapper.UserMapper;
import com.c1801.spring.dzy.model.User;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class WXUserService {
    @Autowired
    private UserMapper userMapper;

    public User queryUserByOpenId(String openId) {
        return userMapper.queryUserByOpenId(openId);
    }

    /**
     * 新增微信用户
     *
     * @return 新增的用户
     */
    public ResData addWXUser(User user) {
        // addWXUser must set the generated key on user, because the reread below uses
        // user.getId().
        userMapper.addWXUser(user);
        return ResData.of(0, "新增成功", userMapper.getUserById(user.getId()));
    }

    /**
     * 把微信身份绑定到该手机号的用户
     *
     * @return 绑定后的用户
     */
    public ResData UserBinding(User user, String phone) {
        // The phone must belong to an existing user. That user's id receives the WeChat identity
        // and is the one reread.
        User userByPhone = userMapper.getUserByPhone(phone);
        userMapper.UserBinding(user, userByPhone.getId());
        return ResData.of(0, "绑定成功", userMapper.getUserById(userByPhone.getId()));
    }
}
