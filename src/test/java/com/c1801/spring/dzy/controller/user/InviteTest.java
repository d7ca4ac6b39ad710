/*
 * Requests the invite QR image, decodes the Base64 PNG data it returns and reads the code with
 * ZXing, checking that the encoded text is the expected authorization address.
 */
package com.c1801.spring.dzy.controller.user;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.c1801.spring.dzy.WebTestBase;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;

public class InviteTest extends WebTestBase {

    @Test
    public void qrDecodesToTheInviteAddress() throws Exception {
        String img = call(get("/dzy/invite/qr")).getJSONObject("data").getString("img");
        // HybridBinarizer turns the image's luminance into the black-and-white bitmap that
        // QRCodeReader needs, and decode throws when no code is found.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(
                ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(img))))));
        assertEquals("http://wx.host.example/accredit", new QRCodeReader().decode(bitmap).getText());
    }
}
