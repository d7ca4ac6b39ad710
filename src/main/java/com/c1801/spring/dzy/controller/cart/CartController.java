/*
 * Exposes the shopping cart as a REST resource under one base path, turning each HTTP request into
 * one call on the cart service and wrapping the outcome in a ResData envelope. Every handler reads
 * the logged-in user from the "user" session attribute and passes that user's id to the service,
 * so cart rows are addressed by the session user and not by a user id sent in the request. Integer
 * results from the service are mapped to failure codes in the 3000 range or to success code 0,
 * while queries return their page or list directly.
 */
package com.c1801.spring.dzy.controller.cart;

import com.c1801.spring.dzy.common.PageInfo;
import com.c1801.spring.dzy.common.ResData;
import com.c1801.spring.dzy.model.Cart;
import com.c1801.spring.dzy.model.User;
import com.c1801.spring.dzy.service.CartService;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dzy/cart")
public class CartController {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private CartService cartService;

    @PostMapping
    public ResData addShopToCart(@RequestBody Cart cart, HttpSession session) throws MissingServletRequestParameterException {
        logger.info(cart + "添加到购物车");
        // Both book id and condition are required; a missing one raises Spring's missing-parameter
        // exception instead of returning a ResData failure.
        if (cart.getBookId() == null) {
            throw new MissingServletRequestParameterException("bookId", "书籍id必须传入");
        }
        if (cart.getCondition() == null) {
            throw new MissingServletRequestParameterException("condition", "品相必须传入");
        }
        //获取用户
        User user = (User) session.getAttribute("user");
        int result = cartService.addShopToCart(cart.getBookId(), cart.getCondition(), user.getId());
        // The service's integer result is read three ways: 0 means nothing was added (code 3000),
        // 100 or more means the cart is full (code 3001), and any other value, for example 5, is
        // returned as success data.
        if (result == 0)
            return ResData.ofFail(3000, "添加购物车失败");
        else if (result >= 100)
            return ResData.ofFail(3001, "购物车已满");
        else
            return ResData.ofSuccess(0, "成功", result);
    }

    /**
     * 删除购物车中某种商品
     */
    @DeleteMapping("/{cartId:\\d+}")
    public ResData delShopFromCart(@PathVariable Integer cartId, HttpSession session) {
        logger.info(cartId + "从购物车删除");
        User user = (User) session.getAttribute("user");
        // The cart id from the path is paired with the session user's id before the service call,
        // and a result of 0 becomes failure 3002.
        int result = cartService.delShopFromCart(cartId, user.getId());
        if (result == 0) {
            return ResData.ofFail(3002, "删除购物车商品失败");
        } else {
            return ResData.ofSuccess(0, "成功", result);
        }
    }

    /**
     * 修改商品品相
     */
    @PatchMapping
    public ResData updateConditoinOfCart(@RequestBody Cart cart, HttpSession session) throws MissingServletRequestParameterException {
        logger.info(cart + "修改购物车商品品相");
        if (cart.getBookId() == null) {
            throw new MissingServletRequestParameterException("bookId", "书籍id必须传入");
        }
        if (cart.getCondition() == null) {
            throw new MissingServletRequestParameterException("condition", "品相必须传入");
        }
        User user = (User) session.getAttribute("user");
        // Overwrites any userId sent in the body with the session user's id before the whole Cart
        // object goes to the service.
        cart.setUserId(user.getId());
        int result = cartService.updateConditoinOfCart(cart);
        if (result == 0)
            return ResData.ofFail(3003, "修改购物车商品品相失败");
        else
            return ResData.ofSuccess(0, "成功", result);
    }

    /**
     * 购物车中商品单个的选中和取消
     */
    @PatchMapping("/{cartId:\\d+}")
    public ResData editSelectedCart(@PathVariable Integer cartId, HttpSession session) {
        logger.info(cartId + "选中/取消");
        User user = (User) session.getAttribute("user");
        // The request carries no target state, so whether the row ends up selected or deselected
        // is left to the service; a result of 0 becomes failure 3004.
        int result = cartService.updateSelectedCart(cartId, user.getId());
        if (result == 0)
            return ResData.ofFail(3004, "切换商品选中或取消失败");
        else
            return ResData.ofSuccess(0, "成功", result);
    }

    /**
     * 批量选中和取消
     */
    @PutMapping
    public ResData editSelectedCarts(@RequestBody List<Integer> cartIds
            , @RequestParam("selected") Integer selected
            , HttpSession session) throws MissingServletRequestParameterException {
        logger.info(cartIds + "批量选中/取消");
        // An empty JSON array is rejected as a missing parameter, and unlike the single toggle,
        // any result from the service, including 0, is returned as success.
        if (cartIds.isEmpty()) {
            throw new MissingServletRequestParameterException("cartIds", "购物车id必须传入");
        }
        User user = (User) session.getAttribute("user");
        int result = cartService.updateSelectedCarts(cartIds, selected, user.getId());
        return ResData.ofSuccess(0, "成功", result);
    }

    /**
     * 查询购物车中有库存的商品
     */
    @GetMapping
    public ResData queryCarts(@RequestParam(value = "pageSize", defaultValue = "100") Integer pageSize
            , @RequestParam(value = "pageNum", defaultValue = "1") Integer pageNum
            , HttpSession session) {
        logger.info(pageSize + "\t" + pageNum + " 查询购物车有库存");
        User user = (User) session.getAttribute("user");
        // Page size defaults to 100 here but to 10 for the out-of-stock list, and both lists
        // default to page 1.
        PageInfo pageInfo = cartService.queryHasStockCarts(pageSize, pageNum, user.getId());
        return ResData.ofSuccess(0, "成功", pageInfo);
    }

    /**
     * 查询购物车中无货的商品
     */
    @GetMapping("/stockout")
    public ResData queryStockoutCarts(@RequestParam(value = "pageSize", defaultValue = "10") Integer pageSize
            , @RequestParam(value = "pageNum", defaultValue = "1") Integer pageNum
            , HttpSession session) {
        logger.info(pageSize + "\t" + pageNum + "查询购物车没有库存");
        User user = (User) session.getAttribute("user");
        PageInfo pageInfo = cartService.queryStockoutCarts(pageSize, pageNum, user.getId());
        return ResData.ofSuccess(0, "成功", pageInfo);
    }

    /**
     * 查询某本书是否在购物车中
     */
    @GetMapping("/book/{bookId:\\d+}")
    public ResData queryBookInCart(@PathVariable Integer bookId, HttpSession session) {
        logger.info(bookId + "查询是否在购物车中");
        User user = (User) session.getAttribute("user");
        // Anonymous callers get an ofSuccess envelope carrying code 3005 and no data, so clients
        // must check the code rather than the envelope type.
        if (user == null || user.getId() == null)
            return ResData.ofSuccess(3005, "未登录的用户");
        Cart cart = cartService.queryBookInCart(bookId, user.getId());
        return ResData.ofSuccess(0, "成功", cart);
    }

    /**
     * 查询有库存的商品数量
     */
    @GetMapping("/count")
    public ResData queryHasStockCartsCount(HttpSession session) {
        logger.info("查询用户购物车有库存商品数量");
        User user = (User) session.getAttribute("user");
        // Without a logged-in user the count is reported as 0 with code 0, so an anonymous visitor
        // looks the same as one with an empty cart.
        if (user == null || user.getId() == null)
            return ResData.ofSuccess(0, "成功", 0);
        int count = cartService.queryHasStockCartCount(user.getId());
        logger.info(count + "");
        return ResData.ofSuccess(0, "成功", count);
    }

    /**
     * Returns the service's checkout list for the session user as a plain list with no paging, and
     * anonymous callers get the same 3005 envelope as the book lookup.
     */
    @GetMapping("/checkout")
    public ResData queryCheckoutCarts(HttpSession session) {
        User user = (User) session.getAttribute("user");
        if (user == null || user.getId() == null)
            return ResData.ofSuccess(3005, "未登录的用户");
        List<Cart> carts = cartService.queryCheckoutCarts(user.getId());
        return ResData.ofSuccess(0, "成功", carts);
    }

}
