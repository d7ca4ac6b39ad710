/*
 * Tests the manager's user endpoints over three users inserted before each test, two of them
 * created on the same day. The tests cover paging and filters, lookup by a list of ids, toggling
 * the enabled flag and counting how many users were created on each day.
 */
package com.c1801.spring.dzy.controller.user;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.c1801.spring.dzy.WebTestBase;

import org.junit.Before;
import org.junit.Test;

public class ManageUserControllerTest extends WebTestBase {

    @Before
    public void users() {
        // User 2 has no name, only a WeChat name, and users 2 and 3 share a creation day at
        // different hours, which the day-range and statistics checks rely on.
        jdbc.update("INSERT INTO user_tb (id, name, wx_name, create_date) VALUES (1, '13800000001', NULL,"
                + " '2024-01-01 10:00'), (2, NULL, '读者甲', '2024-01-02 09:00'), (3, '13800000003', '乙', '2024-01-02 18:00')");
    }

    @Test
    public void listsUsersPagedAndFiltered() throws Exception {
        // pageSize 2 returns two users while total still reports 3.
        JSONObject page = call(get("/manage/user").param("pageSize", "2")).getJSONObject("data");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getJSONArray("list").size());
        // The name filter also searches wx_name, since user 2 holds the text only there.
        page = call(get("/manage/user?name=读者")).getJSONObject("data");
        assertEquals(2, page.getJSONArray("list").getJSONObject(0).getIntValue("id"));
        // Equal minDate and maxDate include users created at any hour of that day, here both 09:00
        // and 18:00.
        page = call(get("/manage/user?minDate=2024-01-02&maxDate=2024-01-02")).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
    }

    @Test
    public void listsUsersById() throws Exception {
        // userId takes a comma-separated list, and both listed users come back.
        assertEquals(2, call(get("/manage/user/list?userId=1,3")).getJSONArray("data").size());
    }

    @Test
    public void togglesEnabled() throws Exception {
        // Each PUT flips enabled and returns the user, so the first call gives 0 and the second
        // restores 1.
        assertEquals(0, call(put("/manage/user/1")).getJSONObject("data").getIntValue("enabled"));
        assertEquals(1, call(put("/manage/user/1")).getJSONObject("data").getIntValue("enabled"));
    }

    @Test
    public void countsUsersPerCreationDay() throws Exception {
        // Days come in ascending order, so index 1 is the later day with two users; each bound on
        // its own leaves one day.
        JSONArray days = call(get("/manage/user/create/statistic")).getJSONArray("data");
        assertEquals("2024-01-02", days.getJSONObject(1).getString("createDate"));
        assertEquals(2, days.getJSONObject(1).getIntValue("count"));
        assertEquals(1, call(get("/manage/user/create/statistic?minDate=2024-01-02")).getJSONArray("data").size());
        assertEquals(1, call(get("/manage/user/create/statistic?maxDate=2024-01-01")).getJSONArray("data").size());
    }
}
