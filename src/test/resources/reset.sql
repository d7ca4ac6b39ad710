-- Tests start from the current schema: drop the tables that schema.sql then creates anew.
DROP TABLE IF EXISTS user_tb, addr_tb, balance_detail_tb, category_tb, user_category_tb, book_tb, 
sku_tb, cart_tb, sell_book_tb, order_tb, order_book_tb, order_book_record_tb, order_pay_tb, 
freight_tb, comment_tb, message_tb, comment_applaud_tb, book_collection_tb, 
book_collection_list_tb, recommend_applaud_tb, coupon_tb, user_coupon_tb, provincial_tb;
