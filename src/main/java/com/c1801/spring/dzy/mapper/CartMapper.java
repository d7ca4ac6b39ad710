/*
 * MyBatis mapper for a user's shopping cart. It adds a book with a condition value, removes or
 * edits entries, and marks one or several entries as selected. It also checks whether a book is
 * already in the cart, and pages or counts entries. Every write except updateConditoinOfCart also
 * takes the user id.
 */
package com.c1801.spring.dzy.mapper;

import com.c1801.spring.dzy.model.Cart;
import com.github.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CartMapper {

    //添加书籍进购物车
    int addShopToCart(@Param("bookId") Integer bookId, @Param("condition") Integer condition, @Param("userId") Integer userId);
    //从购物车删除书籍
    int delShopFromCart(@Param("cartId") Integer cartId, @Param("userId") Integer userId);

    // 修改购物车中书籍的信息
    int updateConditoinOfCart(@Param("cart") Cart cart);

    //选中单个购物车中的书籍
    int updateSelectedCart(@Param("cartId") Integer cartId, @Param("userId") Integer userId);

    //选中所有购物车中的书籍
    int updateSelectedCarts(@Param("list") List<Integer> ids, @Param("selected") Integer selected, @Param("userId") Integer userId);

    //查询该用户的购物车中是否存在此书籍
    Cart queryBookInCart(@Param("bookId") Integer bookId, @Param("userId") Integer userId);
    //分页查询该用户有库存的购物车
    Page<Cart> queryHasStockCarts(Integer userId,Integer storedId);

    /**
     * Returns a PageHelper Page for the user and, unlike queryHasStockCarts, takes no store id.
     */
    Page<Cart> queryStockoutCarts(Integer userId);

    /**
     * Counts the user's cart entries as a primitive int, alongside queryHasStockCartCount below.
     */
    int queryUserCartCount(Integer userId);

    //查询有库存购物车数量
    int queryHasStockCartCount(Integer userId);
}
