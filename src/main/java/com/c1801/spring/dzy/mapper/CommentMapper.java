/*
 * MyBatis queries for a book's comments and the messages left under them. The first comment is
 * read apart from the rest, and the deletes of a single message or comment take a user id
 * alongside the target.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.BookComment;
import com.c1801.spring.dzy.model.BookMessage;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommentMapper {
    //书籍的首评
    BookComment queryCommentFirst(Integer bookId);

    //书籍首评以外的评论
    List<BookComment> queryComment(Integer bookId);

    /**
     * Reads one comment by its own id, not by book.
     */
    BookComment queryCommentById(Integer commentId);

    //评论下的留言
    List<BookMessage> queryMessageById(Integer commentId);

    /**
     * 1 when the user left a message under the comment, else 0.
     */
    Integer isReplied(@Param("commentId") Integer commentId, @Param("userId") Integer userId);

    /**
     * Returns the number of rows deleted, 0 when no message matches both ids.
     */
    int delMessage(@Param("messageId") Integer messageId, @Param("userId") Integer userId);

    /**
     * Removes every message under one comment at once, with no user id.
     */
    int delMessageByCommentId(Integer commentId);

    /**
     * Returns the number of rows deleted, 0 when no comment matches both ids.
     */
    int delComment(@Param("commentId") Integer commentId, @Param("userId") Integer userId);
}
