package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.OrderBookRecord;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrderBookRecordMapper {

    /**
     * Inserts the whole list in one call, bound under the name orderBookRecord.
     */
    int addOrderBookRecord(@Param("orderBookRecord")List<OrderBookRecord> orderBookRecord);
}
