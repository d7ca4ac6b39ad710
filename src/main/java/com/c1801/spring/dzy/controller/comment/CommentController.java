/*
 * Handles book comments over HTTP: top-level comments and their replies are deleted through
 * CommentMapper and listed page by page through CommentService. Every method reads the "user"
 * session attribute. The delete endpoints pass that user's id to the mapper, so a row is matched
 * only for its owner. The list endpoints fall back to an empty User whose id is null when nobody
 * is logged in. The class-level @Transactional makes each request one transaction, so the two
 * deletes in delComment commit or roll back together.
 */
package com.c1801.spring.dzy.controller.comment;

import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.mapper.CommentMapper;
import com.c1801.spring.dzy.model.BookComment;
import com.c1801.spring.dzy.model.User;
import com.c1801.spring.dzy.service.CommentService;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 书评管理
 */

@RestController
@Transactional
@RequestMapping("/dzy/comment")
public class CommentController {
  @Autowired private CommentMapper commentMapper;
  @Autowired private CommentService commentService;

  /**
   * @Method delMessage
   * @Description 删除该用户回复的评论
   * @return 删除结果
   */
  @DeleteMapping("/message")
  public ResData delMessage(@RequestParam("messageId") Integer messageId, HttpSession session) {
    // 从session中拿出用户信息
    User u = (User) session.getAttribute("user");
    System.out.println("删除操作：" + "messageId：" + messageId + "，userId：" + u.getId());
    // 通过用户id判断是否是该用户的
    commentMapper.delMessage(messageId, u.getId());
    // The reply is the same success message whatever the mapper matched, because the delete's
    // result is never checked; an id that is missing or owned by someone else gets the same
    // answer.
    ResData resData = new ResData();
    resData.setCode(0);
    resData.setData("删除成功");
    System.out.println("返回结果：" + resData);
    return resData;
  }

  /**
   * @Method delComment
   * @Description 删除自己的评论
   */
  @DeleteMapping
  public ResData delComment(@RequestParam("commentId") Integer commentId, HttpSession session) {
    // 获取用户信息
    User u = (User) session.getAttribute("user");
    System.out.println("删除操作：" + "messageId：" + commentId + "，userId：" + u.getId());
    // 删除自己的一级评论，删掉了才删除其关联的二级回复
    if (commentMapper.delComment(commentId, u.getId()) > 0) {
      // delMessageByCommentId takes no user id; it is reached only after the owner-scoped delete
      // above has removed at least one row.
      commentMapper.delMessageByCommentId(commentId);
    }
    ResData resData = new ResData();
    resData.setCode(0);
    resData.setData("删除成功");
    System.out.println("返回结果：" + resData);
    return resData;
  }

  /**
   * @Method queryCommentList
   * @Description 查询分页的一级评论
   * @param bookId 图书id
   * @param pageSize 该页最大数
   * @param pageNum 查询第几页
   * @param session 查询用户是否登录
   * @return 一级评论分页
   */
  @GetMapping
  public ResData queryCommentList(
      @RequestParam("bookId") Integer bookId,
      @RequestParam(value = "pageSize", defaultValue = "5") Integer pageSize,
      @RequestParam(value = "pageNum", defaultValue = "1") Integer pageNum,
      HttpSession session) {
    // 是否登录，没有登录的转换成游客
    User user = (User) session.getAttribute("user");
    // A guest User has a null id, and that null is what the service receives as the viewer id for
    // anonymous requests; pageSize 5 and pageNum 1 apply when the client omits them.
    if (user == null) {
      // 构造游客
      user = new User();
    }
    List<BookComment> bookComment =
        commentService.queryCommentList(bookId, pageSize, pageNum, user.getId());
    System.out.println("查询一级评论" + bookComment);
    return ResData.ofSuccess(0, "成功", bookComment);
  }

  /**
   * @Method queryCommentAndMessageList
   * @Description 查询一级评论里面的二级评论分页
   * @param commentId 一级评论id
   * @param pageSize 该页最大数
   * @param pageNum 查询第几页
   * @return 二级评论分页
   */
  @GetMapping("/message")
  public ResData queryCommentAndMessageList(
      @RequestParam("commentId") Integer commentId,
      @RequestParam("bookId") Integer bookId,
      @RequestParam(value = "pageSize", defaultValue = "5") Integer pageSize,
      @RequestParam(value = "pageNum", defaultValue = "1") Integer pageNum,
      HttpSession session) {
    // 是否登录，没有登录的转换成游客
    User user = (User) session.getAttribute("user");
    if (user == null) {
      // 构造游客
      user = new User();
    }
    // bookId and the viewer id (null for guests) go to the service together with the comment id
    // and paging values; pageSize 5 and pageNum 1 are the defaults.
    BookComment bookComment =
        commentService.queryCommentAndMessageList(
            commentId, bookId, pageSize, pageNum, user.getId());
    System.out.println("查询一级评论包括底下的二级评论" + bookComment);
    return ResData.ofSuccess(0, "成功", bookComment);
  }
}
