/*
 * Toggles a user's applause on a recommendation in one transaction and answers the recommendation
 * as it stands afterwards.
 */
package com.c1801.spring.dzy.service;

import com.c1801.spring.dzy.mapper.ApplaudMapper;
import com.c1801.spring.dzy.mapper.BookCollectionMapper;
import com.c1801.spring.dzy.model.RecommendAccount;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ApplaudService {
    @Autowired
    private ApplaudMapper applaudMapper;
    @Autowired
    private BookCollectionMapper bookCollectionMapper;

    /**
     * 点赞或取消点赞：已赞过的推荐取消点赞，否则点赞
     *
     * @return 推荐及其点赞数
     */
    public RecommendAccount applaud(Integer recommendId, Integer userId) {
        // cancelApplaudBook reports whether it removed an applause, and one is added only when
        // none was removed. Two calls in a row therefore return to the start: ApplaudTest sees
        // counts 2, then 1.
        if (!applaudMapper.cancelApplaudBook(recommendId, userId)) {
            applaudMapper.applaudBook(recommendId, userId);
        }
        // The reread runs after the change inside the same transaction, so the count includes it.
        return bookCollectionMapper.queryRecommendAccountById(recommendId);
    }
}
