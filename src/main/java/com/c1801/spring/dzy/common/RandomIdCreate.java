/*
 * Keeps two pools of Integer ids, one for users and one for orders, each filled with 100 values
 * when Spring calls postConstruct on this configuration bean. Callers take ids through
 * getNewUserId or getNewOrderId, which remove the front entry and top the pool up when it runs
 * low. Every method that adds to or takes from a pool synchronizes on this instance.
 */
package com.c1801.spring.dzy.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.PostConstruct;

import lombok.Data;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
public class RandomIdCreate {
    private List<Integer> userId = new ArrayList<>();

    private List<Integer> orderId = new ArrayList<>();

    private Random random = new Random();

    @PostConstruct
    public void postConstruct() {
        this.addOrderId();
        this.addUserId();
    }
    public synchronized void addUserId() {
        for (int i = 0; i < 100; i++) {
            String id = String.valueOf(System.currentTimeMillis());
            // Cuts the first three digits and the last digit off the millisecond clock and adds a
            // random offset. For example, 1234567890123 gives 456789012, plus a value in [0,
            // 999999999]. The sum stays below 2000000000, inside int range.
            userId.add(Integer.valueOf(id.substring(3, id.length() - 1)) + random.nextInt(1000000000));
        }
    }

    public synchronized void addOrderId() {
        for (int i = 0; i < 100; i++) {
            String id = String.valueOf(System.currentTimeMillis());
            orderId.add(Integer.valueOf(id.substring(3, id.length() - 1)) + random.nextInt(1000000000));
        }
    }

    /**
     * Hands out the oldest id, under this object's lock; refills 100 once under ten remain.
     */
    public synchronized Integer getNewUserId() {
        // After postConstruct and after every later call a pool holds at least ten ids, so get(0)
        // here never sees an empty list.
        Integer id = userId.get(0);
        userId.remove(0);
        if (userId.size() < 10) {
            this.addUserId();
        }
        return id;
    }

    /**
     * Works like getNewUserId, but hands out ids from the order pool.
     */
    public synchronized Integer getNewOrderId() {
        Integer id = orderId.get(0);
        orderId.remove(0);
        if (orderId.size() < 10) {
            this.addOrderId();
        }
        return id;
    }
}
