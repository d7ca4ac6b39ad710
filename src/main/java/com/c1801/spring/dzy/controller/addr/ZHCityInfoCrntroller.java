/*
 * Exposes GET /dzy/provincial, which returns ZHCityInfoMapper.getProvincial's list as is, with no
 * session lookup and no ResData wrapper, so Spring serializes the list itself.
 */
package com.c1801.spring.dzy.controller.addr;

import com.c1801.spring.dzy.mapper.ZHCityInfoMapper;
import com.c1801.spring.dzy.model.Provincial;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Transactional
@RequestMapping("/dzy/provincial")
public class ZHCityInfoCrntroller {
    @Autowired
    ZHCityInfoMapper zhCityInfoMapper;

    @GetMapping()
    public List<Provincial> getProvincial( ){
        return zhCityInfoMapper.getProvincial();
    }
}
