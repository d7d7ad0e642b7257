/*
 * Encodes a string as a square black-and-white QR code bitmap with ZXing, using UTF-8 and the
 * given side length in pixels. Each BitMatrix cell is copied into a pixel array, and the bitmap is
 * built from that array.
 */
package com.lanvaza.thoughts.util2;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * 创建 二维码图像
     *
     * @param url       要转换成二维码的字符串
     * @param QR_HEIGHT 要生成的 二维码图片的宽高
     */
    public static Bitmap createQrCode(String url, int QR_HEIGHT) {
        Bitmap bitmap = null;
        try {
            // Null or empty input returns null before any encoding; a WriterException also ends in
            // null.
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }

            // Hashtable中放入对应的指值,实现zxing的功能
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            //获得二维码图片点阵信息
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_HEIGHT, QR_HEIGHT, hst);

            // 像素数组，对应二维码上面的每个点，大小等于原图大小
            int[] pixels = new int[QR_HEIGHT * QR_HEIGHT];

            //循环对每个点进行赋值 for 循环确定数组位置
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_HEIGHT; x++) {
                    if (bitMatrix.get(x, y)) {//BitMatrix中有true值，则该点位置是二维码因该在的点
                        pixels[y * QR_HEIGHT + x] = Color.BLACK;//0xff << 24 | 0x000000
                    } else {
                        pixels[y * QR_HEIGHT + x] = Color.WHITE;//0xff << 24 | 0xFFFFFF
                    }
                }
            }
            // ARGB_8888 keeps the opaque black and white values exactly.
            bitmap = Bitmap.createBitmap(QR_HEIGHT, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, QR_HEIGHT, 0, 0, QR_HEIGHT, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
