CREATE TABLE IF NOT EXISTS user_tb (
    id INT PRIMARY KEY,
    name VARCHAR(64),
    phone VARCHAR(20),
    wx_name VARCHAR(128),
    open_id VARCHAR(64) UNIQUE,
    cover VARCHAR(512),
    enabled TINYINT NOT NULL DEFAULT 1,
    balance DECIMAL(10, 2) NOT NULL DEFAULT 0,
    addr_id INT,
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    login_date DATETIME
);

CREATE TABLE IF NOT EXISTS addr_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64),
    phone VARCHAR(20),
    province VARCHAR(64),
    city VARCHAR(64),
    district VARCHAR(64),
    street VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS balance_detail_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    user_id INT NOT NULL,
    amount DECIMAL(10, 2) NOT NULL,
    remarks VARCHAR(255),
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS category_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS user_category_tb (
    user_id INT NOT NULL,
    category_id INT NOT NULL,
    PRIMARY KEY (user_id, category_id)
);

CREATE TABLE IF NOT EXISTS book_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    isbn VARCHAR(20) UNIQUE,
    name VARCHAR(255) NOT NULL,
    author VARCHAR(255),
    cover VARCHAR(512),
    price DECIMAL(10, 2) NOT NULL DEFAULT 0,
    douban_rate DECIMAL(3, 1) NOT NULL DEFAULT 0,
    category_id INT
);

CREATE TABLE IF NOT EXISTS sku_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    book_id INT NOT NULL,
    `condition` TINYINT NOT NULL,
    price DECIMAL(10, 2),
    stock INT NOT NULL DEFAULT 0,
    UNIQUE (book_id, `condition`)
);

CREATE TABLE IF NOT EXISTS cart_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    user_id INT NOT NULL,
    book_id INT NOT NULL,
    `condition` TINYINT NOT NULL,
    selected TINYINT NOT NULL DEFAULT 0,
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    UNIQUE (user_id, book_id)
);

CREATE TABLE IF NOT EXISTS sell_book_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    user_id INT NOT NULL,
    book_id INT NOT NULL,
    in_order TINYINT NOT NULL DEFAULT 0,
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS order_tb (
    id INT PRIMARY KEY,
    user_id INT NOT NULL,
    status INT NOT NULL DEFAULT 0,
    type INT NOT NULL DEFAULT 0,
    total DECIMAL(10, 2) NOT NULL DEFAULT 0,
    province VARCHAR(64),
    city VARCHAR(64),
    district VARCHAR(64),
    street VARCHAR(255),
    user_name VARCHAR(64),
    phone VARCHAR(20),
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS order_book_tb (
    order_id INT NOT NULL,
    book_id INT NOT NULL,
    PRIMARY KEY (order_id, book_id)
);

CREATE TABLE IF NOT EXISTS order_book_record_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    order_id INT NOT NULL,
    user_id INT,
    book_id INT NOT NULL,
    `condition` TINYINT NOT NULL
);

CREATE TABLE IF NOT EXISTS order_pay_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    order_id INT NOT NULL,
    user_id INT NOT NULL,
    total DECIMAL(10, 2) NOT NULL,
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS freight_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    province VARCHAR(64) NOT NULL UNIQUE,
    price DECIMAL(10, 2) NOT NULL
);

CREATE TABLE IF NOT EXISTS comment_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    book_id INT NOT NULL,
    user_id INT NOT NULL,
    content TEXT,
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS message_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    comment_id INT NOT NULL,
    user_id INT NOT NULL,
    content TEXT,
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS comment_applaud_tb (
    comment_id INT NOT NULL,
    user_id INT NOT NULL,
    PRIMARY KEY (comment_id, user_id)
);

CREATE TABLE IF NOT EXISTS book_collection_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255) NOT NULL,
    cover VARCHAR(512),
    description TEXT,
    state TINYINT(1) NOT NULL DEFAULT 1,
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS book_collection_list_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    collection_id INT,
    book_id INT NOT NULL,
    user_id INT,
    content TEXT,
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS recommend_applaud_tb (
    recommend_id INT NOT NULL,
    user_id INT NOT NULL,
    PRIMARY KEY (recommend_id, user_id)
);

CREATE TABLE IF NOT EXISTS coupon_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64),
    money DECIMAL(10, 2) NOT NULL,
    count INT NOT NULL DEFAULT 1
);

CREATE TABLE IF NOT EXISTS user_coupon_tb (
    id INT AUTO_INCREMENT PRIMARY KEY,
    user_id INT NOT NULL,
    coupon_id INT NOT NULL,
    remarks VARCHAR(255),
    expiration_date DATETIME,
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS provincial_tb (
    id INT PRIMARY KEY,
    name VARCHAR(32) NOT NULL
);

INSERT IGNORE INTO provincial_tb (id, name) VALUES
    (110000, '北京市'), (120000, '天津市'), (130000, '河北省'), (140000, '山西省'),
    (150000, '内蒙古自治区'), (210000, '辽宁省'), (220000, '吉林省'), (230000, '黑龙江省'),
    (310000, '上海市'), (320000, '江苏省'), (330000, '浙江省'), (340000, '安徽省'),
    (350000, '福建省'), (360000, '江西省'), (370000, '山东省'), (410000, '河南省'),
    (420000, '湖北省'), (430000, '湖南省'), (440000, '广东省'), (450000, '广西壮族自治区'),
    (460000, '海南省'), (500000, '重庆市'), (510000, '四川省'), (520000, '贵州省'),
    (530000, '云南省'), (540000, '西藏自治区'), (610000, '陕西省'), (620000, '甘肃省'),
    (630000, '青海省'), (640000, '宁夏回族自治区'), (650000, '新疆维吾尔自治区'), (710000, '台湾省'),
    (810000, '香港特别行政区'), (820000, '澳门特别行政区');
