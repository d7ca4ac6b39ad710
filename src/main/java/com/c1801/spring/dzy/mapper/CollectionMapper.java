/*
 * MyBatis queries for one book collection and for its recommendations. The recommendation list is
 * typed as a PageHelper Page, so PageInfo.ofPageInfo can read its page number, size and total
 * alongside the rows.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.BookCollectionPack;
import com.c1801.spring.dzy.model.RecommendAccount;
import com.github.pagehelper.Page;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CollectionMapper {
    /**
     * Always one row: a missing collection comes back with a null id.
     */
    BookCollectionPack querySingleCollection(Integer collectionId);

    /**
     * type 0 lists the collection's recommendations from the first; type 1 lists all but the one
     * with recommendId. userId marks those the user applauded.
     */
    Page<RecommendAccount> queryRecommendList(@Param("collectionId") Integer collectionId,
                                              @Param("recommendId") Integer recommendId,
                                              @Param("type") Integer type,
                                              @Param("userId") Integer userId);
}
