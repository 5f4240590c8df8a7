/*
 * Turns views, QR content and pairs of images into Bitmaps. A view is measured at its natural
 * size, laid out and captured from its drawing cache. Text is encoded with ZXing into a QR bit
 * matrix and then rendered as an image. An overlay image is drawn centred onto a new bitmap sized
 * and configured like a base image.
 */
package com.fm.common.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class BitmapUtil {

    public static Bitmap viewToBitmap(View view) {
        // UNSPECIFIED lets the view report the size it wants without a parent limit, and layout
        // then places it at the origin with that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static Bitmap createQrCode(String content) {
        // Defaults to a 400 by 400 pixel code.
        return createQrCode(content, 400, 400);
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        Bitmap qrBitmap = null;
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = writer
                    .encode(content, BarcodeFormat.QR_CODE, width, height);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            qrBitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return qrBitmap;
    }

    /**
     * base fixes the output size and config; overlay is drawn centred on top, e.g.
     * base 400 and overlay 100 give offset (400-100)/2 = 150.
     */
    public static Bitmap overlayBitmap(Bitmap overlay, Bitmap base) {
        Bitmap combined = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
        Canvas canvas = new Canvas(combined);
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        canvas.drawBitmap(base, new Matrix(), null);
        // Integer division truncates odd differences, e.g. 401 minus 100 gives offset 150; an
        // overlay larger than the base gets a negative offset and is clipped on both sides.
        canvas.drawBitmap(overlay, (canvasWidth - overlay.getWidth()) / 2, (canvasHeight - overlay.getHeight()) / 2, null);
        return combined;
    }
}
