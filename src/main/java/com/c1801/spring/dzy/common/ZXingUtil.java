/*
 * Turns text into a QR bit matrix, renders it to PNG in memory and returns the bytes
 * Base64-encoded; checked ZXing and IO failures come out as unchecked exceptions.
 */
package com.c1801.spring.dzy.common;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.Collections;

/**
 * QR codes as Base64 PNG data.
 */
public class ZXingUtil {

    public static String getBase64QRCodeData(String text, int width, int height) {
        try {
            // The UTF-8 hint lets non-ASCII text such as Chinese be encoded; width and height are
            // in pixels.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MatrixToImageWriter.writeToStream(matrix, "PNG", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException e) {
            // A WriterException means the text could not be encoded, so it is reported as a bad
            // argument.
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            // writeToStream declares IOException even though the target is an in-memory byte
            // array.
            throw new UncheckedIOException(e);
        }
    }
}
