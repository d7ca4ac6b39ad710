/*
 * Admin endpoints under /manage/user for ordinary users: a filtered, paged listing, a lookup by a
 * list of ids, an enable/disable toggle and a count of users per creation date. Listing and
 * statistics go through UserService, while the toggle talks to UserMapper directly and reads the
 * row back afterwards. Each handler wraps its result in a ResData with code 0.
 */
package com.c1801.spring.dzy.controller.user;

import com.c1801.spring.dzy.common.PageInfo;
import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.mapper.UserMapper;
import com.c1801.spring.dzy.model.StatisticUser;
import com.c1801.spring.dzy.model.User;
import com.c1801.spring.dzy.service.UserService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Transactional
@RequestMapping("/manage/user")
public class ManageUserController {
	@Autowired
	private UserService userService;
	@Autowired
	private UserMapper userMapper;
	

	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	
	/**
	 * 查询所有普通用户分页
	 * 
	 * @param name
	 * @param pageSize
	 * @param pageNum
	 * @param minDate
	 * @param maxDate
	 * @return
	 */
	@GetMapping
	public ResData getUserList(@RequestParam(value = "name", defaultValue = "") String name,
			@RequestParam(value = "pageSize", defaultValue = "5") Integer pageSize,
			@RequestParam(value = "pageNum", defaultValue = "1") Integer pageNum,
			@RequestParam(defaultValue = "") String minDate, @RequestParam(defaultValue = "") String maxDate) {
		/**
		 * 按条件查询所有普通用户分页
		 */
		PageInfo pageInfo = userService.getUserListOfPage(name, pageSize, pageNum, minDate, maxDate);
		return ResData.of(0, "成功", pageInfo);
	}

	/**
	 * 某些用户的所有信息
	 */
	@GetMapping("/list")
	public ResData getUserListByIds(@RequestParam("userId") List<Integer> userIds) {
		// userId may repeat in the query string, as in userId=1&userId=2, and Spring binds every
		// value into the list in order.
		List<User> userList = userService.getUserListByUserIds(userIds);
		return ResData.ofSuccess(0, "成功", userList);
		
	}
	
	/**
	 * 更改普通用户的状态
	 */
	@PutMapping("/{id}")
	public ResData getUserByState(@PathVariable("id") Integer id) {
		User user = userMapper.getUserById(id);
		// Flips the enabled flag: a stored 0 becomes 1, and any other value, not just 1, becomes
		// 0.
		if(user.getEnabled()==0) {
			userMapper.updateUserByState(1, id);
		}else {
			userMapper.updateUserByState(0, id);
		}
		// The user is fetched again after the update, so the response shows the flag as written
		// rather than the copy read before it.
		user = userMapper.getUserById(id);
		return ResData.ofSuccess(0, "成功", user);
		
	}
	/**
	 * 按创建日期统计用户数
	 */
	@GetMapping("/create/statistic")
	public ResData getStatisticUserByLoginDate(@RequestParam(defaultValue = "") String minDate,
			@RequestParam(defaultValue = "") String maxDate) {
				
		
		// Empty minDate or maxDate are the defaults and are passed through as empty strings; the
		// service decides how they bound the range.
		List<StatisticUser> statisticUser = userService.getStatisticUserByCreaeteDate(minDate, maxDate);
		return ResData.ofSuccess(0, "成功", statisticUser);
	}
}
