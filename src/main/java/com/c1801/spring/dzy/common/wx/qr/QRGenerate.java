/*
 * Turns a URL into QR code data from ZXingUtil and returns it in a map under the single key img.
 */
package com.c1801.spring.dzy.common.wx.qr;

import com.c1801.spring.dzy.common.ZXingUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 二维码生成
 */

public class QRGenerate {
    public static Map<String, Object> getQRGenerate(String url) {
        Map<String, Object> packageParams = new TreeMap<String, Object>();
        packageParams.put("img", ZXingUtil.getBase64QRCodeData(url, 300, 300));
        return packageParams;
    }

    /**
     * Works like getQRGenerate, but asks for 260 by 260 instead of 300 by 300.
     */
    public static Map<String, Object> getSmallQRGenerate(String url) {
        Map<String, Object> packageParams = new TreeMap<String, Object>();
        packageParams.put("img", ZXingUtil.getBase64QRCodeData(url, 260, 260));
        return packageParams;
    }
}
