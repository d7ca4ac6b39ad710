/*
 * Declares an empty Lombok @Data class with no fields.
 */
package com.c1801.spring.dzy.common.wx.msg;

import lombok.Data;

@Data
public class TemplateMsg {
}
