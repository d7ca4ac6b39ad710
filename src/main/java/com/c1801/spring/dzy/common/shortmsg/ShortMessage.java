/*
 * Sends a verification code by SMS through Alibaba Cloud's SMS API and returns that code to the
 * caller. getVerCode builds a POST CommonRequest from a ShortMessageConfiguration, taking its
 * domain, version, action, signature and template. It creates the code from a shared SecureRandom,
 * puts it into the template parameters and logs the raw reply. The code is handed back only when
 * the JSON reply's Code is OK. The SDK's client and server exceptions propagate unchanged.
 */
package com.c1801.spring.dzy.common.shortmsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.CommonRequest;
import com.aliyuncs.CommonResponse;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.exceptions.ServerException;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;
import com.c1801.spring.dzy.common.exception.ShortException;
import com.c1801.spring.dzy.model.ShortMessageConfiguration;

import java.security.SecureRandom;

import lombok.EqualsAndHashCode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 阿里云短信服务
 */
@EqualsAndHashCode
public class ShortMessage {

    private static final Logger logger = LoggerFactory.getLogger(ShortMessage.class);

    /**
     * One static SecureRandom is shared by all calls, so no generator is created per request.
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * Returns the generated code once the provider has accepted the send; a rejection is thrown as
     * a ShortException.
     */
    public static String getVerCode(String phone, ShortMessageConfiguration smc) throws ClientException, ServerException, ShortException {

        // A new profile and client are built on every call, and none is kept between sends.
        DefaultProfile profile = DefaultProfile
                .getProfile(smc.getAccessKey(), smc.getAccessId(), smc.getSecret());

        IAcsClient client = new DefaultAcsClient(profile);

        CommonRequest request = new CommonRequest();
        request.setMethod(MethodType.POST);
        request.setDomain(smc.getDomain());
        request.setVersion(smc.getVersion());
        request.setAction(smc.getAction());
        request.putQueryParameter("RegionId", smc.getAccessKey());
        // 必填-短信接收号码
        request.putQueryParameter("PhoneNumbers", phone);
        // 必填-短信签名
        request.putQueryParameter("SignName", smc.getSignName());
        // 必填-短信模板-可在短信控制台中找到
        request.putQueryParameter("TemplateCode", smc.getTemplateCode());
        // 模板中的变量替换JSON串，须与短信模板内容一致
        String verCode = String.valueOf(100000 + SECURE_RANDOM.nextInt(899999));
        // nextInt(899999) yields 0 to 899998, so the code always falls between 100000 and 999998
        // and has six digits.
        request.putQueryParameter("TemplateParam", "{\"code\":\"" + verCode + "\"}");
        // The HTTP status is only logged, so success is decided solely by the Code field of the
        // parsed body.
        CommonResponse response = client.getCommonResponse(request);
        int status = response.getHttpStatus();
        logger.info(status + "");
        logger.info("发送短信完成");
        logger.info(response.getData());

        JSONObject jsonObject = JSON.parseObject(response.getData());

        // Any Code other than "OK" is logged and thrown as a ShortException.
        String code = jsonObject.getString("Code");
        if (!"OK".equals(code)) {
            logger.error(jsonObject.getString("Message"));
            throw new ShortException(code, jsonObject.getString("Message"));
        }
        return verCode;
    }

}
