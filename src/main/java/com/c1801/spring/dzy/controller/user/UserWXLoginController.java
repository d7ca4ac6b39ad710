/*
 * Handles WeChat web authorization and the account steps that follow it. getCode trades the OAuth
 * code for an access token and openid, then fetches the WeChat profile. It either logs in the user
 * found by that openid or parks the profile in the session under userInfoMap. addUser then creates
 * a new account from that profile, while UserBinding links it to an existing phone account after
 * checking the SMS code that the captcha controller stored in UserValids. When a state is given,
 * the profile and any found user are also recorded on the matching WXAuthorizedValids entry.
 */
package com.c1801.spring.dzy.controller.user;

import com.alibaba.fastjson.JSON;
import com.c1801.spring.dzy.common.RandomIdCreate;
import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.config.UserValids;
import com.c1801.spring.dzy.config.WXAuthorizedValids;
import com.c1801.spring.dzy.mapper.UserMapper;
import com.c1801.spring.dzy.model.AuthorizedValids;
import com.c1801.spring.dzy.model.User;
import com.c1801.spring.dzy.model.ValidCode;
import com.c1801.spring.dzy.model.WXSubscription;
import com.c1801.spring.dzy.service.WXUserService;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@Transactional
@RequestMapping("/dzy/wx")
public class UserWXLoginController {
	/**
	 * One RestTemplate instance serves every call this controller makes to the WeChat API.
	 */
	RestTemplate restTemplate = new RestTemplate();
	@Autowired
	WXAuthorizedValids wxAuthorizedValids;
	@Autowired
	WXSubscription wxSubscription;
	@Autowired
	RandomIdCreate randomIdCreate;
	@Autowired
	UserMapper userMapper;
	@Autowired
	WXUserService wxUserService;
	@Autowired
	private UserValids userValid;
	/**
	 * Validity of an SMS code in milliseconds: 300000 ms is five minutes.
	 */
	private Long validTime = 300000L;

	private final Logger logger = LoggerFactory.getLogger(getClass());

	
	/**
	 * 微信授权
	 */
	@GetMapping("/login")
	public ResData getCode( @RequestParam("code") String code, @RequestParam(value = "state", required = false) String state, HttpSession session)
			throws UnsupportedEncodingException {	
		logger.info("state:" + state);
		AuthorizedValids authorizedValids=null;
		// state is optional; when present it must name an entry already in WXAuthorizedValids,
		// otherwise the QR code counts as expired and no request is sent to WeChat.
		if(state!=null) {
			authorizedValids = wxAuthorizedValids.getWxAuthorizedValids()
					.get(state);
			if(authorizedValids==null) {
				return ResData.ofFail(1017, "该二维码已失效，请重新获取");
			}
		}
		//第二步：通过code换取网页授权access_token
		String tokenUrl = wxSubscription.getApi() + "/sns/oauth2/access_token?appid="
				+ wxSubscription.getAppid() + "&secret=" + wxSubscription.getAppsecret() + "&code=" + code
				+ "&grant_type=authorization_code";
		// The token endpoint's JSON body is parsed into a map that, on success, holds access_token
		// and openid.
		ResponseEntity<String> tokenResponse = restTemplate.getForEntity(tokenUrl, String.class);
		LinkedHashMap tokenMap = JSON.parseObject(tokenResponse.getBody(), LinkedHashMap.class);
		String access_token = (String) tokenMap.get("access_token");
		String openId = (String) tokenMap.get("openid");
		// 授权码无效或已用过时，接口返回的是错误信息，需要重新授权
		if (openId == null) {
			return ResData.ofFail(20013, "请先授权", tokenMap.get("errmsg"));
		}
		//第四步：拉取用户信息(需scope为 snsapi_userinfo)
		String userUrl = wxSubscription.getApi() + "/sns/userinfo?access_token=" + access_token + "&openid=" + openId
				+ "&lang=zh_CN";
		ResponseEntity<String> userResponse = restTemplate.getForEntity(userUrl, String.class);
		LinkedHashMap userInfoMap = JSON.parseObject(userResponse.getBody(), 
				LinkedHashMap.class);
		// The fetched profile is attached to the state's entry before the user lookup, so it is
		// recorded for new and old users alike.
		if(state!=null) {
			authorizedValids.setLinkedHashMap(userInfoMap);
		}
		String openid = (String) userInfoMap.get("openid");
		// A user found by openid is an existing account and is logged in by storing it in the
		// session as user.
		User queryUser = wxUserService.queryUserByOpenId(openid);
		if (queryUser != null) {
			session.setAttribute("user", queryUser);
			if(state!=null) {
				authorizedValids.setUser(queryUser);
				// The entry, now carrying the user, is written back under the same state key.
				wxAuthorizedValids.getWxAuthorizedValids().put(state, authorizedValids);
				
			}
			logger.info("老用户：" + wxAuthorizedValids.getWxAuthorizedValids().get(state));
			return ResData.of(0, "老用户", queryUser);
		} else {
		// For an unknown openid the profile waits in the session for addUser or UserBinding, and
		// code 1 marks a new user and returns the head image URL.
		session.setAttribute("userInfoMap", userInfoMap);
			if(state!=null) {
				wxAuthorizedValids.getWxAuthorizedValids().put(state, authorizedValids);
				logger.info("新用户：" + wxAuthorizedValids.getWxAuthorizedValids().get(state));
			}
			return ResData.of(1, "新用户", userInfoMap.get("headimgurl"));
			
		}
	}

	/**
	 * 微信授权-新增用户
	 */
	@PostMapping
	public ResData addUser(HttpSession session) throws UnsupportedEncodingException {
		logger.info("新用户新增");

		// Requires an earlier getCode in the same session; without userInfoMap the client gets
		// 20013.
		LinkedHashMap userInfoMap = (LinkedHashMap) session.getAttribute("userInfoMap");
		logger.info("userInfoMap：" + userInfoMap);
		if (userInfoMap == null) {
			return ResData.ofFail(20013, "请先授权");
		}
		User addUser = new User();
		String openid = (String) userInfoMap.get("openid");
		// The new id is taken from RandomIdCreate before the insert.
		addUser.setId(randomIdCreate.getNewUserId());
		String addName = (String) userInfoMap.get("nickname");
		// getBytes with ISO-8859-1 turns each char into one byte (chars above 0xFF become '?'),
		// and those bytes are decoded as UTF-8, which restores a nickname whose UTF-8 bytes were
		// read as Latin-1.
		String newAddName = new String(addName.getBytes("ISO-8859-1"), "utf-8");
		addUser.setWxName(newAddName);
		addUser.setOpenId(openid);
		addUser.setCover((String) userInfoMap.get("headimgurl"));

		ResData resData = wxUserService.addWXUser(addUser);
		// Only a result that carries data logs the new user into the session; any other result is
		// returned as is.
		if (resData.getData() != null) {
			session.setAttribute("user", resData.getData());
		}

		return resData;

	}

	/**
	 * 微信授权-老用户从未绑定用户转为绑定用户
	 */
	@PutMapping
	public ResData UserBinding( @RequestParam("phone") String phone, @RequestParam("code") String code, HttpSession session)
			throws UnsupportedEncodingException {
		// These checks run before the code is looked at, so an unregistered, disabled or already
		// bound phone neither consumes its code nor adds a failure.
		User userByPhone = userMapper.getUserByPhone(phone);
		if(userByPhone==null) {
			return ResData.ofFail(10065, "手机号未注册");
		}else if(userByPhone.getEnabled()==0) {
			return ResData.ofFail(2003, "该账号已被封");
		} else if(userByPhone.getOpenId()!=null) {
			return ResData.ofFail(10074, "该用户已经被绑定");
		}
		
		LinkedHashMap userInfoMap = (LinkedHashMap) session.getAttribute("userInfoMap");
		logger.info("userInfoMap：" + userInfoMap);
		if (userInfoMap == null) {
			return ResData.ofFail(20013, "请先授权");
		}
				// Example of the time check: for a code sent at t, a submit at t+299999 passes it,
				// and one at t+300000 fails because the test uses >=.
				ValidCode validCode = userValid.getUserValidsList().get(phone);
				long currentTimeMillis = System.currentTimeMillis();
				// 验证码必须存在、未过期且与提交的一致
				if (validCode == null || currentTimeMillis - validCode.getUpdateDate() >= validTime
						|| !validCode.getCode().equals(code)) {
					// 输错五次后验证码作废，需要重新获取
					if (validCode != null && validCode.getFailures().incrementAndGet() >= 5) {
						userValid.getUserValidsList().remove(phone);
					}
					return ResData.ofFail(20008, "验证码错误");
				}
					// The code is removed after a match, so it cannot be reused, and after five
					// failed attempts, so it cannot be guessed.
					userValid.getUserValidsList().remove(phone);

					// The binding user carries only the WeChat fields, and
					// WXUserService.UserBinding receives them together with the phone that
					// identifies the account.
					User user = new User();
					String addName = (String) userInfoMap.get("nickname");
					String newAddName = new String(addName.getBytes("ISO-8859-1"), "utf-8");
					user.setOpenId((String) userInfoMap.get("openid"));
					user.setWxName(newAddName);
					user.setCover((String) userInfoMap.get("headimgurl"));
					
					ResData resData = wxUserService.UserBinding(user, phone);
					// As in addUser, the session user is set only when the binding result carries
					// data.
					if (resData.getData() != null) {
						session.setAttribute("user", resData.getData());
					}

					return resData;

					
				}

	}
