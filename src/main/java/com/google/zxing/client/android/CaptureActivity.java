/*
 * Lets the user pick a gallery picture and decodes it into ARGB pixels. ZXing's QR reader then
 * runs over a hybrid-binarized copy. On success the screen returns the text and closes; any
 * failure leaves it open.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * The QR code scanner: returns the code's text under scan_qr_code_request. The phone's camera is
 * not here: a picture chosen from the gallery stands in for the camera's frame.
 */
public class CaptureActivity extends Activity {
    /**
     * Request code that onActivityResult checks to know the reply belongs to the picture pick.
     */
    private static final int PICK_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        findViewById(R.id.capture_album).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick and a missing result Intent.
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // try-with-resources closes the stream on every path, including the early return and the
        // catch.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot read as an image.
            if (picture == null) {
                return;
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            // One int per pixel: a 1000 by 800 picture needs 800000 ints.
            int[] pixels = new int[width * height];
            picture.getPixels(pixels, 0, width, 0, 0, width, height);
            // QRCodeReader reads QR codes only, so other barcode kinds also end in the catch.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
            setResult(RESULT_OK, new Intent().putExtra("scan_qr_code_request", text));
            finish();
        } catch (IOException | ReaderException e) {
            // no code in the picture: the scanner stays open for another one
        }
    }
}
