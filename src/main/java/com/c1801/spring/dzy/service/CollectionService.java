/*
 * Handles book lists (collections) and the recommendations of books into them, using three
 * mappers, with every public method in a class-level Spring transaction. Adding a recommendation
 * first resolves the book id from an ISBN when needed. It then checks that the book exists and is
 * rated at least 7.5, rejects duplicates, inserts the row and reads it back to confirm. Reading a
 * recommendation loads it with its collection, then fills in the collection's contributor and item
 * counts from a separate query. Listing makes one paged query for the first entry, then a second
 * paged query for the rest, keyed by that first entry's id.
 */
package com.c1801.spring.dzy.service;

import com.c1801.spring.dzy.common.PageInfo;
import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.mapper.BookCollectionMapper;
import com.c1801.spring.dzy.mapper.BookMapper;
import com.c1801.spring.dzy.mapper.CollectionMapper;
import com.c1801.spring.dzy.model.Book;
import com.c1801.spring.dzy.model.BookCollectionPack;
import com.c1801.spring.dzy.model.RecommendAccount;
import com.c1801.spring.dzy.model.RecommendBook;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CollectionService {
    @Autowired
    BookMapper bookMapper;
    @Autowired
    BookCollectionMapper bookCollectionMapper;
    @Autowired
    private CollectionMapper collectionMapper;

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 向书单内添加书籍
     *
     * @param recommendBook
     * @return
     */
    public ResData addBookAppointCollection(RecommendBook recommendBook) {

        // The ISBN is used only when no bookId is supplied. The resolved id is written back into
        // the request object so that the later lookups and the insert use it.
        if (recommendBook.getBookId() == null) {
            //通过isbn查询bookId
            Book book = bookMapper.queryBookByIBSN(recommendBook.getIsbn());
            if (book == null) {
                return ResData.ofFail(20078, "该isbn码不存在");
            }
            recommendBook.setBookId(book.getId());
        }

        //根据bookId查询书籍，判断书籍是否存在
        Book book = bookMapper.queryBookById(recommendBook.getBookId());
        if (book==null) {
            return ResData.ofFail(20080, "推荐的书籍不存在");
        }
        // A book rated 7.4 is refused with code 20076; a book rated 7.5 passes.
        if (book.getDoubanRate() < 7.5) {
            return ResData.ofFail(20076, "推荐的书籍评分不能少于7.5");
        }
        //根据collectionId 查看是否有重复的书籍
        RecommendBook queryMsg = bookCollectionMapper.queryRecommendBook(recommendBook);
        // The duplicate check and the confirmation after the insert run the same query on the same
        // request object, so a row found here means this book is already in that collection.
        if (queryMsg != null) {
            return ResData.ofFail(20077, "这本书已经存在于当前书单");
        }
        //没有重复的书籍后,添加该书籍
        bookCollectionMapper.addRecommendBook(recommendBook);
        //查看是否添加成功
        RecommendBook addMsg = bookCollectionMapper.queryRecommendBook(recommendBook);
        // Reading the row back after the insert gives the stored record, which is returned as the
        // response data.
        if (addMsg == null) {
            return ResData.ofFail(20079, "推荐失败");
        }
        return ResData.of(0, "推荐成功", addMsg);
    }

    /**
     * 根据id 查询一条 推荐
     *
     * @param id
     * @return
     */
    public ResData queryRecommendAccountById(Integer id) {
        //查询id,查看是否存在这样的一条记录
        RecommendBook recommendBook = bookCollectionMapper.queryRecommendBookById(id);
        if (recommendBook == null) {
            return ResData.ofFail(20081, "推荐id不存在");
        }
        // Only the two count fields of the loaded collection are overwritten, with values from a
        // count query keyed by that collection's id.
        RecommendAccount recommendAccount = bookCollectionMapper.queryRecommendAccountById(id);
        BookCollectionPack bookCollectionPack = bookCollectionMapper.queryCountByCollectionId(recommendAccount.getBookCollectionPack().getId());
        recommendAccount.getBookCollectionPack().setContributorsCount(bookCollectionPack.getContributorsCount());
        recommendAccount.getBookCollectionPack().setItemsCount(bookCollectionPack.getItemsCount());
        return ResData.of(0, "成功", recommendAccount);
    }

    /**
     * 根据书单Id 返回书单以及其中的用户信息
     *
     * @param collectionId
     * @return
     */
    public BookCollectionPack querySingleCollection(Integer collectionId) {
        BookCollectionPack collectionPack = collectionMapper.querySingleCollection(collectionId);
        // A pack whose id is null counts as not found, and the method returns null.
        if (collectionPack.getId() == null) {
            return null;
        }
        return collectionPack;
    }

    /**
     * 根据书单Id 返回第一条推荐以及其余推荐的分页数据
     *
     * @param collectionId
     * @return
     */
    public Map<String, Object> queryRecommedList(Integer collectionId, Integer pageSize, Integer pageNum, Date lastDate, Integer userId) {
        Map<String, Object> map = new HashMap<>();
        RecommendAccount recommend = null;

        logger.info(collectionId + "");
        // Page 1 of size 1 limits the first query to one row, while PageHelper's total still
        // counts every match; the total check below depends on that count.
        PageHelper.startPage(1, 1);
        Page<RecommendAccount> fristRecommend = collectionMapper.queryRecommendList(collectionId, 1, 0, userId);

        logger.info(collectionId + "");
        if(!fristRecommend.getResult().isEmpty()){
            recommend = fristRecommend.getResult().get(0);
        }
        map.put("frist", recommend);
        //分页数据默认为空
        map.put("pageInfo", null);
        // With no recommendation at all, the map holds null under both keys.
        if (fristRecommend.getResult().isEmpty()) {
            return map;
        }
        // A total of 1 means the first row is the only one, so no second query runs and pageInfo
        // stays null.
        if(fristRecommend.getTotal()==1){
            return map;
        }
        logger.info(recommend.getId() + "");
        //第二次查询以第一条推荐的id为条件，查询剩余的推荐
        PageHelper.startPage(pageNum, pageSize);
        // Runs the same mapper query with the first entry's id and 1 in place of 1 and 0, paged by
        // the caller's pageNum and pageSize.
        Page<RecommendAccount> recommends = collectionMapper.queryRecommendList(collectionId, recommend.getId(), 1, userId);

        PageInfo pageInfo = PageInfo.ofPageInfo(recommends);
        System.out.println(pageInfo.getList());
        // Only this path puts a real page under pageInfo; every return gives a map with both keys,
        // frist and pageInfo.
        map.put("pageInfo", pageInfo);
        return map;
    }
}
