/*
 * Handles POST /dzy/applaud/{recommendId} by passing the recommendation id and the session user's
 * id to ApplaudService.applaud. It returns the RecommendAccount that the service gives back inside
 * a ResData with code 0.
 */
package com.c1801.spring.dzy.controller.applaud;

import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.model.RecommendAccount;
import com.c1801.spring.dzy.model.User;
import com.c1801.spring.dzy.service.ApplaudService;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 点赞表 前端控制器
 * </p>
 */
@RestController
@Transactional
@RequestMapping("/dzy/applaud")
public class ApplaudController {

    @Autowired
    private ApplaudService applaudService;

    /**
     * The \d+ pattern lets this mapping match only digit-only ids.
     */
    @PostMapping("/{recommendId:\\d+}")
    public ResData applaud(@PathVariable("recommendId") Integer recommendId, HttpSession session){
        // The session object is used as is, not reloaded from the database as AddrController does.
        User user = (User)session.getAttribute("user");
        RecommendAccount result = applaudService.applaud(recommendId, user.getId());
        return ResData.ofSuccess(0,"成功",result);
    }

}
