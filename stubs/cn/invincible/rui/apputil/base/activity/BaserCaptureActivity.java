/*
 * Replacement for the private cn.invincible.rui library: the QR scanning screen. The camera is a
 * device, so this stand-in decodes a QR code from an image instead: one picked from the device's
 * images with the screen's button, or a Bitmap handed to decodeBitmap. The decoded text and format
 * go to handleDecode.
 */
package cn.invincible.rui.apputil.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.invincible.rui.apputil.base.contract.BaseContract;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public abstract class BaserCaptureActivity<P extends BaseContract.BasePresenter> extends BaseActivity<P> {

    private static final int REQUEST_IMAGE = 0x51;

    /**
     * Called with the text and format of each code decoded.
     */
    protected abstract void handleDecode(String result, BarcodeFormat barcodeFormat);

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    void initContentView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.BLACK);

        TextView hint = new TextView(this);
        hint.setText("QR");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(48);
        hint.setGravity(Gravity.CENTER);
        layout.addView(hint);

        Button pick = new Button(this);
        pick.setText("Open image");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        layout.addView(pick);
        setContentView(layout);
    }

    /**
     * Decodes the first QR (or other zxing) code found in the bitmap and hands it to handleDecode.
     *
     * @return false when the bitmap holds no readable code; handleDecode is then not called
     */
    public boolean decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        Result result;
        try {
            result = new MultiFormatReader().decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            return false;
        }
        handleDecode(result.getText(), result.getBarcodeFormat());
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // reported below as an unreadable image
        }
        if (bitmap == null || !decodeBitmap(bitmap)) {
            ToastUtils.showToast("No QR code found");
        }
    }
}
