/*
 * Calls CollectionService and BookCollectionMapper directly instead of through HTTP. The data has
 * collection 1 with state 1 and collection 2 with state 0, two books, and three recommendations in
 * collection 1 from users 7 and 8, with applause on rows 2 and 3. The helper add builds a
 * RecommendBook for collection 2 from user 7 and returns only the result code, so one test can
 * walk the rejections in order. The tests of queryRecommedList read its map under the keys frist
 * and pageInfo.
 */
package com.c1801.spring.dzy.service;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.c1801.spring.dzy.WebTestBase;
import com.c1801.spring.dzy.common.PageInfo;
import com.c1801.spring.dzy.mapper.BookCollectionMapper;
import com.c1801.spring.dzy.model.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class CollectionServiceTest extends WebTestBase {

    @Autowired
    CollectionService service;
    @Autowired
    BookCollectionMapper mapper;

    @Before
    public void arrange() {
        jdbc.update("INSERT INTO user_tb (id, name) VALUES (7, 'a'), (8, 'b')");
        // Each book has an isbn so that recommendations can name it by isbn instead of by id.
        jdbc.update("INSERT INTO book_tb (id, isbn, name, douban_rate) VALUES (1, 'i1', 'b', 8), (2, 'i2', 'b', 7.4)");
        jdbc.update("INSERT INTO book_collection_tb (id, name, state) VALUES (1, 'c1', 1), (2, 'c2', 0)");
        // Collection 1 gets three rows from two users, so its contributor count is 2 and its item
        // count 3.
        jdbc.update("INSERT INTO book_collection_list_tb (id, collection_id, book_id, user_id, create_date) VALUES "
                + "(1, 1, 1, 7, '2020-01-01'), (2, 1, 2, 8, '2020-01-02'), (3, 1, 1, 7, '2020-01-03')");
        // Recommendation 2 has two applauds, from users 7 and 8, and 3 has one, which makes
        // collection 1's applaud total 3.
        jdbc.update("INSERT INTO recommend_applaud_tb VALUES (2, 7), (2, 8), (3, 8)");
    }

    private int add(Integer bookId, String isbn) {
        RecommendBook r = new RecommendBook();
        r.setCollectionId(2);
        r.setBookId(bookId);
        r.setIsbn(isbn);
        r.setUserId(7);
        r.setContent("good");
        return service.addBookAppointCollection(r).getCode();
    }

    @Test
    public void addsRecommendationByBookIdOrIsbn() {
        // Unknown isbn x gets 20078 and unknown book 9 gets 20080, book 2 is refused with 20076,
        // and book 1 named by isbn i1 is accepted; adding book 1 again by id then gets 20077.
        assertEquals(20078, add(null, "x"));
        assertEquals(20080, add(9, null));
        assertEquals(20076, add(2, null));
        assertEquals(0, add(null, "i1"));
        assertEquals(20077, add(1, null));
        assertEquals("good", jdbc.queryForObject("SELECT content FROM book_collection_list_tb WHERE collection_id = 2 AND book_id = 1 AND user_id = 7", String.class));
    }

    @Test
    public void readsRecommendationWithCounts() {
        // An unknown recommendation id gets 20081.
        assertEquals(20081, (int) service.queryRecommendAccountById(9).getCode());
        RecommendAccount r = (RecommendAccount) service.queryRecommendAccountById(2).getData();
        // Recommendation 2 comes back with user 8's name, book 2's isbn, collection 1 with 2
        // contributors and 3 items, and 2 applauds.
        assertEquals("b i2 c1 2 3 2", r.getUser().getName() + " " + r.getIsbn() + " " + r.getBookCollectionPack().getName()
                + " " + r.getBookCollectionPack().getContributorsCount() + " " + r.getBookCollectionPack().getItemsCount()
                + " " + r.getApplaudCount());
    }

    @Test
    public void readsSingleCollectionOrNull() {
        // An unknown collection yields null rather than an empty pack.
        assertNull(service.querySingleCollection(9));
        BookCollectionPack p = service.querySingleCollection(1);
        // Three list rows from two users give 2 contributors, and the contributor list has the
        // same two entries.
        assertEquals("c1 2 3 2", p.getName() + " " + p.getContributorsCount() + " " + p.getItemsCount() + " " + p.getContributors().size());
    }

    @Test
    public void listsFirstRecommendationThenTheRestPaged() {
        // For collection 1, row 2 comes out under frist, applauded by user 7, and the other rows
        // form a page with total 2 whose first entry is row 1.
        Map<String, Object> m = service.queryRecommedList(1, 1, 2, null, 7);
        RecommendAccount first = (RecommendAccount) m.get("frist");
        PageInfo page = (PageInfo) m.get("pageInfo");
        assertEquals("2 true 2 1", first.getId() + " " + first.getApplauded() + " " + page.getTotal() + " " + ((RecommendAccount) page.getList().get(0)).getId());
        // A page past the remaining rows comes back empty.
        assertTrue(((PageInfo) service.queryRecommedList(1, 1, 5, null, 7).get("pageInfo")).getList().isEmpty());
        // Collection 2 has no recommendations, so the map is empty and serializes as {}.
        assertEquals("{}", JSON.toJSONString(service.queryRecommedList(2, 5, 1, null, 7)));
        // This recommendation has no user; as the only row it becomes frist with no page, and with
        // no viewing user its applauded flag is false.
        service.addBookAppointCollection(JSON.parseObject("{collectionId: 2, bookId: 1}", RecommendBook.class));
        m = service.queryRecommedList(2, 5, 1, null, null);
        assertNull(m.get("pageInfo"));
        assertFalse(((RecommendAccount) m.get("frist")).getApplauded());
    }

    @Test
    public void collectionStatementsWork() {
        // Only collection 1, with state 1, is returned, together with its two contributors.
        List<BookCollectionPack> shown = mapper.getBookCollectionPack();
        assertEquals("1 2", shown.size() + " " + shown.get(0).getContributors().size());
        assertEquals(2, mapper.getShowAllBookList().size());
        // Collection 2 appears in the per-id counts with 0 items.
        assertEquals(0, (int) mapper.getCountByCollectionIds(Arrays.asList(1, 2)).get(1).getItemsCount());
        assertEquals(3, (int) mapper.queryBookCollectionApplaudTotal(1));
        assertEquals(5, mapper.getBookCollectionTotal() + mapper.getBookListSum());
        BookCollection c = new BookCollection();
        c.setName("n");
        // The later calls rely on the generated id having been set on c.
        assertTrue(mapper.addBookCollection(c));
        assertEquals(3, mapper.queryBookCollection().size());
        // State false is then read back as false after the rename to m.
        assertTrue(mapper.updateBookCollectionState(c.getId(), false));
        c.setName("m");
        assertTrue(mapper.updateBookCollection(c));
        c = mapper.queryBookCollectionByID(c.getId());
        assertEquals("m false", c.getName() + " " + c.getState());
    }
}
