/*
 * Cart operations for one user, each handed straight to CartMapper: adding, removing, changing a
 * cart row's condition or selection, and reading carts split by stock state. The class-level
 * annotation runs every public method in a Spring transaction. The paged reads call
 * PageHelper.startPage right before the mapper query, then wrap the returned Page in the project's
 * PageInfo. Most methods pass the user id to the mapper along with the cart or book id.
 */
package com.c1801.spring.dzy.service;

import com.c1801.spring.dzy.common.PageInfo;
import com.c1801.spring.dzy.mapper.CartMapper;
import com.c1801.spring.dzy.model.Cart;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CartService {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private CartMapper cartMapper;

    /**
     * 添加商品到购物车
     *
     * @param bookId
     * @param condition
     * @param userId
     * @return 购物车已有100件及以上时返回当前数量，否则返回添加结果
     */
    public int addShopToCart(Integer bookId, Integer condition, Integer userId) {
        int i = cartMapper.queryUserCartCount(userId);
        // When the user already has 100 or more cart rows, nothing is inserted, and that count
        // (for example 120) is returned instead of the mapper's add result.
        if (i >= 100) {
            return i;
        }
        int result = cartMapper.addShopToCart(bookId, condition, userId);
        return result;
    }

    /**
     * 删除购物车中商品
     *
     * @param cartId
     * @param userId
     * @return
     */
    public int delShopFromCart(Integer cartId, Integer userId) {
        int result = cartMapper.delShopFromCart(cartId, userId);
        return result;
    }

    /**
     * 跟新购物车
     *
     * @return
     */
    public int updateConditoinOfCart(Cart cart) {
        int result = cartMapper.updateConditoinOfCart(cart);
        return result;
    }

    /**
     * 更改勾选状态
     *
     * @param cartId
     * @return
     */
    public int updateSelectedCart(Integer cartId, Integer userId) {
        int result = cartMapper.updateSelectedCart(cartId, userId);
        return result;
    }

    /**
     * 更改购物车勾选商品
     *
     * @param cartIds
     * @param selected
     * @return
     */
    public int updateSelectedCarts(List<Integer> cartIds, Integer selected, Integer userId) {
        int result = cartMapper.updateSelectedCarts(cartIds, selected, userId);
        // When the mapper reports more rows than ids were given (for example 5 for 3 ids), the
        // method only logs a message and still returns 5.
        if (result > cartIds.size()) {
            logger.info("数据回滚");
        }
        return result;
    }

    /**
     * 通过bookId和 userId查询具体购物车
     *
     * @param bookId
     * @param userId
     * @return
     */
    public Cart queryBookInCart(Integer bookId, Integer userId) {
        return cartMapper.queryBookInCart(bookId, userId);
    }

    /**
     * 返回购物车的分页数据
     *
     * @param pageSize
     * @param pageNum
     * @param userId
     * @return
     */
    public PageInfo queryHasStockCarts(Integer pageSize, Integer pageNum, Integer userId) {
        // PageHelper applies the page settings to the next query run on this thread, so startPage
        // must come directly before the mapper call.
        PageHelper.startPage(pageNum, pageSize);
        // Passes null as the second argument, where queryCheckoutCarts passes 1, so both methods
        // share one mapper query.
        Page<Cart> carts = cartMapper.queryHasStockCarts(userId,null);
        PageInfo pageInfo = PageInfo.ofPageInfo(carts);
        return pageInfo;

    }

    /**
     * 查询缺货状态购物车内容
     *
     * @param pageSize
     * @param pageNum
     * @param userId
     * @return
     */
    public PageInfo queryStockoutCarts(Integer pageSize, Integer pageNum, Integer userId) {
        // Same paging steps as queryHasStockCarts, applied to the stockout query.
        PageHelper.startPage(pageNum, pageSize);
        Page<Cart> carts = cartMapper.queryStockoutCarts(userId);
        PageInfo pageInfo = PageInfo.ofPageInfo(carts);
        return pageInfo;

    }

    /**
     * 返回有货状态的购物车数
     *
     * @param userId
     * @return
     */
    public int queryHasStockCartCount(Integer userId) {
        return cartMapper.queryHasStockCartCount(userId);
    }


    /**
     * 返回该用户勾选的购物车商品
     *
     * @param userId
     * @return
     */
    public List<Cart> queryCheckoutCarts(Integer userId) {
        // No startPage precedes this call, so PageHelper does not page the query and the result
        // comes back as a plain list.
        return  cartMapper.queryHasStockCarts(userId,1);
    }


}
