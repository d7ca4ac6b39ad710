/*
 * Sends an SMS verification code used to bind an existing phone account to WeChat. The phone must
 * pass a length and format check, then belong to a registered, enabled user without an openId;
 * only then is a code sent through ShortMessage using the Alibaba Cloud settings in smc. The code
 * and its send time are kept in the shared UserValids map under the phone number, where the WeChat
 * binding handler later checks and removes it.
 */
package com.c1801.spring.dzy.controller.user;

import com.aliyuncs.exceptions.ClientException;
import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.common.shortmsg.ShortMessage;
import com.c1801.spring.dzy.config.UserValids;
import com.c1801.spring.dzy.mapper.UserMapper;
import com.c1801.spring.dzy.model.ShortMessageConfiguration;
import com.c1801.spring.dzy.model.User;
import com.c1801.spring.dzy.model.ValidCode;
import com.c1801.spring.dzy.service.UserService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Transactional
@RequestMapping("/dzy/captcha")
public class UserLoginController {
	@Autowired
	private UserService userService;
	@Autowired
	private UserMapper userMapper;


	private final Logger logger = LoggerFactory.getLogger(getClass());
	@Autowired
	private UserValids userValid;
	@Autowired
	ShortMessageConfiguration smc;// 读取阿里云短信发验证码的配置信息

	/**
	 * 发送验证码
	 * 
	 * @param phone
	 * @return
	 * @throws ClientException
	 */
	@GetMapping("/{phone}")
	public ResData getValidCode(@PathVariable("phone") String phone  ) throws ClientException {
		logger.info("获取短信验证码phone = " + phone);
		// The length is checked first, so a wrong length gets its own code 10062. The pattern then
		// checks the mobile prefix 13-19 and the remaining 9 digits.
		String regexMobile = "^1[3-9]\\d{9}$";
		if (phone.length() != 11) {
			return ResData.ofSuccess(10062, "手机号应为11位数");
		} else if(!phone.matches(regexMobile)) {
			return ResData.ofSuccess(10064, "请不要输入无效手机号");
		}
		// The user is looked up by name, with the phone as the key; no match yields 10065.
		User user = userMapper.queryUserByName(phone);
		if(user==null) {
			return ResData.ofSuccess(10065, "手机号未注册");
		}

		else if (userMapper.queryUserEnabled(user.getId())==0) {
			return ResData.ofSuccess(2003, "该账户已被禁用");

		} else if (user.getOpenId() != null) {
			return ResData.ofSuccess(2004, "该手机号已经被绑定");
		} else {
			String verCode = ShortMessage.getVerCode(phone, smc);
			ValidCode validCode = new ValidCode();
			validCode.setCode(verCode);
			// The send time in milliseconds starts the validity window that the binding handler
			// measures against.
			validCode.setUpdateDate(System.currentTimeMillis());
			logger.info("手机号：" + phone + "验证码已发送");
			// put replaces any earlier entry for this phone, so only the latest code is accepted
			// and its window restarts.
			userValid.getUserValidsList().put(phone, validCode);
			return ResData.of(0, "请注意查看验证码", null);
		}
	}
	

}
