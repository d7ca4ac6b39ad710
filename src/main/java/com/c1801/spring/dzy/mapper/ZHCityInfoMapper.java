package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.Provincial;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ZHCityInfoMapper {
    /**
     * Takes no arguments and returns the list of Provincial rows.
     */
    List<Provincial> getProvincial();
}
