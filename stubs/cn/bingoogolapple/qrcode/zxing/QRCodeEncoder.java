// Small replacement for the BGAQRCode library's QRCodeEncoder: zxing core's QRCodeWriter makes the matrix, drawn here into a Bitmap.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** Makes QR code bitmaps. Blocks while encoding, so call it off the main thread. */
public final class QRCodeEncoder {

    private QRCodeEncoder() {
    }

    /**
     * A {@code size} x {@code size} bitmap of {@code content} (UTF-8, error correction level H, a
     * one-module quiet zone): modules in {@code foregroundColor} on white, with {@code logo} (if not
     * null) scaled to a fifth of the width in the middle. Returns null if the content cannot be
     * encoded (null, empty or too long) or {@code size} is not positive.
     */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor,
                                          Bitmap logo) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                pixels[row + x] = matrix.get(x, y) ? foregroundColor : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            drawLogo(bitmap, logo);
        }
        return bitmap;
    }

    private static void drawLogo(Bitmap qr, Bitmap logo) {
        int side = qr.getWidth() / 5;
        float scale = Math.min((float) side / logo.getWidth(), (float) side / logo.getHeight());
        int w = Math.round(logo.getWidth() * scale);
        int h = Math.round(logo.getHeight() * scale);
        int left = (qr.getWidth() - w) / 2;
        int top = (qr.getHeight() - h) / 2;
        new Canvas(qr).drawBitmap(logo, null, new Rect(left, top, left + w, top + h), null);
    }
}
