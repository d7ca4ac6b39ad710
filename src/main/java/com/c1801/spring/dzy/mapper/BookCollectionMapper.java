/*
 * MyBatis mapper for book lists. It reads lists as plain BookCollection rows or as
 * BookCollectionPack rows with book counts, and counts lists and applauds. It also inserts and
 * updates lists, switches their state, and stores recommendation texts and recommender accounts.
 * Only getBookListSum carries its SQL inline, counting collection_id in book_collection_list_tb.
 * queryBookCollection returns a PageHelper Page, which holds one page when paging is started
 * before the call.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.BookCollection;
import com.c1801.spring.dzy.model.BookCollectionPack;
import com.c1801.spring.dzy.model.RecommendAccount;
import com.c1801.spring.dzy.model.RecommendBook;
import com.github.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface BookCollectionMapper {
    /**
     * Takes no filter argument, unlike getCountByCollectionIds, which receives the ids to match.
     */
    List<BookCollectionPack> getBookCollectionPack();
    //根据书单id获取书籍数量
    List<BookCollectionPack> getCountByCollectionIds(List<Integer> collectionIds);

    //展示书单下所有书籍
    List<BookCollectionPack> getShowAllBookList();

    //查询点赞总数
    Integer queryBookCollectionApplaudTotal(@Param("id") Integer collectionId);

    //查询总数据数
    public Integer getBookCollectionTotal();

    //查询书籍总数
    @Select("SELECT COUNT(collection_id) FROM book_collection_list_tb")
    public Integer getBookListSum();


    //查询所有书单信息
    Page<BookCollection> queryBookCollection();

    //添加书单
    boolean addBookCollection(@Param("data") BookCollection bookCollection);

    //查询书单
    BookCollection queryBookCollectionByID(@Param("id")Integer id);

    //添加推荐语
    RecommendBook queryRecommendBook(RecommendBook  recommendBook);
    Integer addRecommendBook(RecommendBook recommendBook);
    RecommendBook queryRecommendBookById(Integer id);
    
    //查询推荐人账号信息
    RecommendAccount queryRecommendAccountById( Integer id);

    //查询书籍数量
    BookCollectionPack queryCountByCollectionId(Integer collectionId);

        //更新书单状态
    boolean updateBookCollectionState(@Param("id") Integer id, @Param("state") Boolean state);


    //更新书籍单信息
    boolean updateBookCollection(BookCollection bookCollection);
}
