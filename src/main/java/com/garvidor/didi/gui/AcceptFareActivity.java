/*
 * Shows the driver a QR code for taking fares by scan, with the driver's photo stamped in its
 * centre and a reward text beneath. On each onResume, the photo and scan address are reloaded from
 * the config singletons, the user token and phone are appended as query parameters, and the
 * address is handed to showQrCode. showQrCode reshapes the photo through scaling, addBorder,
 * addCaption and roundCorners, storing each result back in qrLogo. createQrBitmap then reads that
 * field, so qrLogo must be prepared before a code is drawn. When no scan address is configured,
 * only a hint view is shown.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.webview1.WebActivity1;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * 司机展示扫码收款的二维码
 */
public class AcceptFareActivity extends RawActivity {
    /**
     * Receives the finished QR bitmap in showQrCode.
     */
    private ImageView logoBitmap;
    private TextView rewardTextView;
    private Button howToUseButton;

    /**
     * Driver photo, replaced step by step by its scaled, framed, captioned and rounded versions;
     * it is reloaded on every resume so the transforms start again from the source image.
     */
    private Bitmap qrLogo;// logo
    private TextView noneHintView;
    /**
     * Offset to the left of the QR centre at which createQrBitmap places the photo's left edge; 50
     * is half of qrSize.
     */
    private final int logoSize = 50;// 中部图标大小
    /**
     * Side length in pixels the photo is scaled to in both directions before framing, whatever its
     * aspect ratio.
     */
    private final int qrSize = 100;// 图标缩放后的大小
    /**
     * Extra rows that addCaption adds below the photo to hold the caption text.
     */
    private final int captionHeight = 35;

    private String captionText;// 图片标题
    /**
     * Scan address; after onResume it also carries the token and msisdn parameters.
     */
    private String baseUrl;// 扫码支付前地址
    private String helpUrl;// 帮助说明地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_fare);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(BaseApplication.getAppContext());
        // decodeBase64 returns null for an empty or undecodable photo string, which selects the
        // bundled fallback picture below.
        qrLogo = decodeBase64(prefs.getDriverPhoto());
        captionText = prefs.getDriverName();
        captionText = "";
        if (qrLogo == null) {
            qrLogo = BitmapFactory.decodeResource(getResources(), R.drawable.main_driver_photo);
        }
        ServerConfig config = ServerConfig.getInstance();
        baseUrl = config.getScanUrl();
        // An empty or null scan address shows the hint and skips drawing, so the ImageView keeps
        // whatever it already showed.
        if (TextUtils.isEmpty(baseUrl)) {
            // 没有扫码地址时显示提示
            noneHintView.setVisibility(View.VISIBLE);
        } else {
            noneHintView.setVisibility(View.GONE);
            helpUrl = config.getScanGuideUrl();
            String reward = config.getScanCouponTxt();
            if (reward != null) {
                rewardTextView.setText(reward);
            }
            int showType = config.getScanCouponShowType();
            // Show types other than 0 and 1 leave the text appearance unchanged.
            if (showType == 0) {
                rewardTextView.setTextAppearance(this, R.style.AcceptFareRewardTextView1);
            } else if (showType == 1) {
                rewardTextView.setTextAppearance(this, R.style.AcceptFareRewardTextView2);
            }
            String phone = ImConfig.getInstance().getDriverPhone();
            String token = ImConfig.getInstance().getUserToken();
            // Example: a configured address "a?" becomes "a?token=T&msisdn=P", while "a?x=1"
            // becomes "a?x=1&token=T&msisdn=P".
            if (baseUrl.endsWith("?")) {
                baseUrl = baseUrl + "token=" + token + "&msisdn=" + phone;
            } else {
                baseUrl = baseUrl + "&token=" + token + "&msisdn=" + phone;
            }
            showQrCode(baseUrl);
        }
    }

    private void initViews() {
        logoBitmap = (ImageView) findViewById(R.id.accept_fare_iv_qrcode);
        rewardTextView = (TextView) findViewById(R.id.accept_fare_txt_reward);
        howToUseButton = (Button) findViewById(R.id.accept_fare_btn_how_to_use);
        noneHintView = (TextView) findViewById(R.id.tv_accept_fare_none_hint);

        howToUseButton.setOnClickListener(helpClickListener);
    }

    private View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AcceptFareActivity.this, WebActivity1.class);
            intent.putExtra("web_activity_title", getString(R.string.how_to_use));
            // The token is appended directly after helpUrl with no separator added, so the
            // configured guide address is expected to end with "?" or "&".
            intent.putExtra("web_activity_url", helpUrl + "token=" + ImConfig.getInstance().getUserToken());
            startActivity(intent);
        }
    };

    private void showQrCode(String s) {
        if (s == null) return;
        Matrix matrix = new Matrix();
        // Rejects zero-sized bitmaps, which would make the scale divisions below infinite.
        if (qrLogo != null && qrLogo.getWidth() > 0 && qrLogo.getHeight() > 0) {
            // Separate x and y factors force a 100x100 result; for example, a 200x100 photo gets
            // factors 0.5 and 1.0.
            float scale = qrSize / (float) qrLogo.getWidth();
            float scaleHeight = qrSize / (float) qrLogo.getHeight();
            matrix.setScale(scale, scaleHeight);
            qrLogo = Bitmap.createBitmap(qrLogo, 0, 0, qrLogo.getWidth(), qrLogo.getHeight(), matrix, false);
            // Sizes go from 100x100 after scaling to 110x110 after addBorder, then 110x145 after
            // addCaption when a caption is set, and stay the same through roundCorners.
            qrLogo = addBorder(qrLogo);
            qrLogo = addCaption(captionText, qrLogo);// 可能返回新的Bitmap
            qrLogo = roundCorners(qrLogo);
        }

        try {
            // Re-decodes the default-charset bytes as UTF-8; this String constructor declares the
            // checked UnsupportedEncodingException, which is why the second catch exists.
            s = new String(s.getBytes(), "utf-8");
            // Encoding failures are only logged, leaving the previous image in place.
            Bitmap qr = createQrBitmap(s);
            logoBitmap.setImageBitmap(qr);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据url生成二维码Bitmap
     *
     * @throws WriterException
     */
    public Bitmap createQrBitmap(String content) throws WriterException {
        System.currentTimeMillis();

        // Error correction level H is the highest ZXing offers, so the code can still be read with
        // the modules hidden under the central photo.
        Hashtable<EncodeHintType, Object> hintsMap = new Hashtable<EncodeHintType, Object>();
        hintsMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // ZXing returns a matrix at least the requested 400x400, so width and height are read back
        // from it rather than assumed.
        BitMatrix matrix = new MultiFormatWriter().encode(content,
                BarcodeFormat.QR_CODE, 400, 400, hintsMap);

        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int halfW = width / 2;
        int halfH = height / 2;

        // Array elements start at 0, so unset modules become fully transparent pixels rather than
        // white; only set modules are written as opaque black.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // 在二维码中部插入logo图片
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(0xff000000);
        // The photo's left edge sits logoSize pixels left of centre, and its top is placed using
        // its current height so it is centred vertically; with a 400-wide matrix the left edge is
        // x = 150.
        canvas.drawBitmap(qrLogo, halfW - logoSize, halfH - qrLogo.getHeight() / 2, paint);
        return bitmap;
    }

    /**
     * base64 to bitmap
     *
     * @param base64 base64字符串
     * @return 对应的Bitmap对象
     */
    public Bitmap decodeBase64(String base64) {
        Bitmap bitmap = null;
        // Null or empty input returns null without decoding; decodeByteArray likewise yields null
        // when the bytes are not an image.
        if (TextUtils.isEmpty(base64)) return bitmap;
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap;
    }

    /**
     * 添加边框
     */
    private Bitmap addBorder(Bitmap bitmap) {
        int borderWidth = 5;
        float lineWidth = 9.5F;
        int color = 0xFFFF8A01;
        int shadowColor = 0xFF000000;
        // The result is 2*borderWidth larger in each direction, e.g. 100x100 becomes 110x110, and
        // the white fill leaves a 5 pixel white frame around the copied photo.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth() + borderWidth * 2,
                bitmap.getHeight() + borderWidth * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setColor(shadowColor);
        canvas.drawColor(0xffffffff);
        canvas.drawBitmap(bitmap, borderWidth, borderWidth, paint);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return resultBitmap;
    }

    /**
     * 添加标题
     */
    private Bitmap addCaption(String caption, Bitmap bitmap) {
        // A null or empty caption returns the same bitmap object unchanged.
        if (caption != null && caption.length() != 0) {
            float lineWidth = 9.5F;
            int color = 0xFFFF8A01;
            int shadowColor = 0xFF000000;
            // Adds captionHeight rows under the picture, filled white, with the picture copied at
            // the top.
            Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight() + captionHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint();
            paint.setColor(shadowColor);
            canvas.drawColor(0xffffffff);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(lineWidth);
            paint.setStrokeJoin(Paint.Join.ROUND);

            int leftLength = 5;
            int size = 23;
            int len = caption.length();
            // Short captions are centred within a 100 pixel width: two characters give (100 -
            // 23*2)/2 = 27. Four characters drop the size to 17, giving (100 - 68)/2 = 16. Longer
            // captions stay at size 23, starting at x = 5.
            if (len < 4) {
                leftLength = (100 - size * len) / 2;
            } else if (len == 4) {
                size = 17;
                leftLength = (100 - size * len) / 2;
            }

            paint.setTextSize(size);
            // The text baseline sits 25 pixels into the 35 pixel caption band.
            canvas.drawText(caption, leftLength, bitmap.getHeight() + 25, paint);
            return resultBitmap;
        }
        return bitmap;
    }

    /**
     * 圆角
     */
    private Bitmap roundCorners(Bitmap bitmap) {
        try {
            int radius = 9;
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()));
            paint.setAntiAlias(true);
            // Clears the output to transparent, then paints an opaque black rounded rectangle of
            // radius 9 to act as a mask.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // SRC_IN keeps the photo's pixels only where the mask is opaque, so the four corners
            // end up transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect rect2 = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            canvas.drawBitmap(bitmap, rect2, rect, paint);
            return output;
        } catch (Exception e) {

        }
        // Any failure while rounding returns the unrounded input bitmap.
        return bitmap;
    }

}
