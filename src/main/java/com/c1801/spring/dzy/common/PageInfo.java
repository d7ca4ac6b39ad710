/*
 * Copies a PageHelper Page's position and rows into a plain bean, so an answer carries the page
 * numbers alongside the rows.
 */
package com.c1801.spring.dzy.common;

import com.github.pagehelper.Page;

import java.util.List;

import lombok.Data;

/**
 * One page of a PageHelper query: its rows and where it stands among all pages.
 */
@Data
public class PageInfo {
    private Integer pageNum;
    private Integer pageSize;
    private Long total;
    /**
     * PageHelper derives the page count from total and pageSize: 21 rows at size 10 give 3 pages.
     */
    private Integer pages;
    private List<?> list;

    public static PageInfo ofPageInfo(Page<?> page) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageNum(page.getPageNum());
        pageInfo.setPageSize(page.getPageSize());
        pageInfo.setTotal(page.getTotal());
        pageInfo.setPages(page.getPages());
        pageInfo.setList(page.getResult());
        return pageInfo;
    }
}
