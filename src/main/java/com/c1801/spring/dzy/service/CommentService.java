/*
 * Builds the comment views for a book page: a list of a book's comments with the current user's
 * applaud flag on each, and one comment's detail page with its messages, the book's info and
 * whether the user has replied. Each flag comes from its own mapper query per comment. The
 * class-level @Transactional runs each public method in a single transaction.
 */
package com.c1801.spring.dzy.service;

import com.c1801.spring.dzy.mapper.BookSkuMapper;
import com.c1801.spring.dzy.mapper.CommentApplaudMapper;
import com.c1801.spring.dzy.mapper.CommentMapper;
import com.c1801.spring.dzy.model.BookComment;
import com.c1801.spring.dzy.model.BookInfo;
import com.c1801.spring.dzy.model.BookMessage;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CommentService {
    @Autowired
    CommentMapper commentMapper;
    @Autowired
    CommentApplaudMapper commentApplaudMapper;
    @Autowired
    BookSkuMapper bookSkuMapper;

    private final Logger logger = LoggerFactory.getLogger(this.getClass());


    /**
     * Returns the book's first comment at index 0, followed by the other comments, or an empty
     * list when the book has none. Each one is flagged with whether userId has applauded it.
     */
    public List<BookComment> queryCommentList(Integer bookId,Integer pageSize,Integer pageNum,Integer userId){
        BookComment bookComment = commentMapper.queryCommentFirst(bookId);
        // 还没有评论的书，返回空列表
        if (bookComment == null) {
            return new ArrayList<>();
        }
        System.out.println("bookComment"+bookComment);
        System.out.println("bookCommentId"+bookComment.getId());
        //-------------------------------规则一 查询：首评-----start-----------------------------------
        Integer isApplaud = commentApplaudMapper.isApplaud(bookComment.getId(),userId);
        System.out.println("isApplaud"+isApplaud);
        // Only a result of exactly 1 marks the comment applauded; 0 or any other value sets the
        // flag false, so the flag is set explicitly either way.
        if(isApplaud ==1){
            bookComment.setApplaud(true);
        }else {
            bookComment.setApplaud(false);
        }
        //------------------------------规则二 查询：非首评的评论
        List<BookComment> list = commentMapper.queryComment(bookId);
        // One applaud query runs per remaining comment, so a book with n further comments costs n
        // extra database round trips.
        for(int i=0;i<list.size();i++){
            Integer isApplaud1 = commentApplaudMapper.isApplaud(list.get(i).getId(),userId);
            System.out.println("isApplaud"+isApplaud);
            if(isApplaud1 ==1){
                list.get(i).setApplaud(true);
            }else {
                list.get(i).setApplaud(false);
            }
        }
        // Inserting at index 0 shifts the rest right: with three further comments the result has
        // four entries, the first comment at 0 and the others at 1 to 3 in mapper order.
        list.add(0,bookComment);
        return list;
    };

    /**
     * Assembles one comment's detail for userId: the comment with its applaud and replied flags,
     * the messages left under it and the book info for bookId, all attached to the returned
     * BookComment. bookId is used only for the book lookup, so the caller supplies it alongside
     * commentId.
     */
    public BookComment queryCommentAndMessageList(Integer commentId,Integer bookId,Integer pageSize,Integer pageNum,Integer userId){
        System.out.println("commentId:"+commentId);
        BookComment bookComment = commentMapper.queryCommentById(commentId);
        //-------------------------------是否已赞——start-----------------------------------
        Integer isApplaud = commentApplaudMapper.isApplaud(bookComment.getId(),userId);
        // Same rule as the list view: 1 means applauded, anything else false.
        if(isApplaud ==1){
            bookComment.setApplaud(true);
        }else {
            bookComment.setApplaud(false);
        }
        //-------------------------------留言——start-----------------------------------
        List<BookMessage> bookMessage = commentMapper.queryMessageById(commentId);
        //-------------------------------书籍信息——start-----------------------------------
        BookInfo bookInfo =  bookSkuMapper.getIsSellBookInfo(bookId);
        //----------------------------是否已回复--start------------------------------------
        Integer isReplied = commentMapper.isReplied(commentId,userId);
        // A result of 1 means this user has replied to the comment; any other value sets the flag
        // false.
        if(isReplied == 1){
            bookComment.setReplied(true);
        }else {
            bookComment.setReplied(false);
        }

        // Messages and book info are attached last, so the returned comment carries everything the
        // detail page needs in one object.
        bookComment.setBookMessage(bookMessage);
        bookComment.setBookInfo(bookInfo);
        return bookComment;
    }
}
