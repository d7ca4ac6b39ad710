/*
 * Serves a WeChat invitation QR code: one GET handler reads the configured domain, logs an address
 * built from it, and returns the map produced by QRGenerate as the data of a success ResData.
 */
package com.c1801.spring.dzy.controller.user;

import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.common.wx.qr.QRGenerate;
import com.c1801.spring.dzy.model.User;
import com.c1801.spring.dzy.model.WXSubscription;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dzy/invite")
public class InviteController {
	
	private Logger logger = LoggerFactory
			.getLogger(getClass());
	public static final String WX_URL = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=%s&redirect_uri=%s&response_type=code&scope=snsapi_userinfo&state=%s#wechat_redirect";
	@Autowired
	private WXSubscription wxSubscription;
	
	@GetMapping("/qr")
	public ResData getInviteQr(HttpSession session){
		//获取session中登录用户的信息
		User user = (User) session.getAttribute("user");
		
		// 获取域名
		String domain = wxSubscription.getDomain();
		// The base address is the configured domain with an http prefix and a trailing slash, and
		// it is written to the log below.
		String url = "http://" + domain + "/";	

		logger.info(url);
		String locationUrl = String.format("http://wx.host.example/call", wxSubscription.getAppid(),
				url, 16);
		 // The QR content is a fixed authorization address, and the map that QRGenerate returns
		 // goes to the client unchanged as the response data.
		 Map<String, Object>    qrGenerate = QRGenerate.getSmallQRGenerate("http://wx.host.example/accredit");
		return ResData.ofSuccess(0, "成功", qrGenerate);
	}
	
}
