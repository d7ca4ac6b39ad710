/*
 * Saves an order's book records in one batch and raises stock by one per record. The class-level
 * @Transactional runs each call in a transaction, so a failure on any record rolls back the whole
 * list.
 */
package com.c1801.spring.dzy.service;

import com.c1801.spring.dzy.mapper.OrderBookRecordMapper;
import com.c1801.spring.dzy.mapper.SkuMapper;
import com.c1801.spring.dzy.model.OrderBookRecord;
import com.c1801.spring.dzy.model.Sku;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class BookService {
    @Autowired
    private OrderBookRecordMapper orderBookRecordMapper;
    @Autowired
    private SkuMapper skuMapper;

    /**
     * 保存订单书籍的校对记录
     */
    public int addOrderBookRecordMapper(List<OrderBookRecord> orderBookRecords) {
        return orderBookRecordMapper.addOrderBookRecord(orderBookRecords);
    }

    /**
     * 每条记录给书籍该品相的库存加一
     */
    public void addStock(List<OrderBookRecord> orderBookRecords) {
        // An empty list changes nothing. A list holding the same book and condition twice adds 2
        // to that Sku, because each record makes its own call.
        for (OrderBookRecord record : orderBookRecords) {
            Sku sku = new Sku();
            sku.setBookId(record.getBookId());
            sku.setCondition(record.getCondition());
            // Here stock is the amount to add to the Sku, not a new total.
            sku.setStock(1);
            skuMapper.addStock(sku);
        }
    }
}
