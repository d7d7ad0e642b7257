/*
 * Image-loader pre-processor that turns each decoded bitmap into a square cut from its center,
 * scaled so the shorter side fits the edge length. The input bitmap is recycled after processing,
 * so only the returned bitmap may be used.
 */
package com.lanvaza.account.tools;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class RoundBitmapPreProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap bitmap) {
        // Edge is the shorter side minus one, so both sides exceed it and the scaling branch runs;
        // a 400x300 bitmap gives edge 299.
        Bitmap result = centerSquareScaleBitmap(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) - 1);
        // The input is recycled even when the helper returns null, which happens when the shorter
        // side is 1 and the edge becomes 0.
        bitmap.recycle();
        return result;
    }

    /**
     * scale the bitmap and crop its center to a square with the given edge length.
     **/
    private Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }

        Bitmap result;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            // get longer side and scale
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);

            // crop to square
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            // Continuing 398x299, x = (398 - 299) / 2 = 49 and y = 0, giving a centered 299x299
            // crop.
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
            // Only the intermediate scaled bitmap is freed here; the caller owns the input.
            scaledBitmap.recycle();
        } else {
            // Bitmaps not larger than the edge on both sides are returned unchanged, with no crop.
            result = bitmap;
        }

        return result;
    }
}
