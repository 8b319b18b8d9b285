/*
 * Shows the stored driver profile read-only. Text fields are filled from ImConfig getters, and an
 * avatar is decoded from a Base64 string kept in the "driverInfo" shared preferences. If no avatar
 * string is stored, or it does not decode to an image, the layout's default avatar stays.
 */
package com.garvidor.didi.gui.more.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.ui.TitleView;

public class ModifyPersonInfoActivity extends RawActivity {

    TitleView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_info_layout);
        initViews();
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.modify_title_view);
        titleView.initTitle(getString(R.string.settings_modify_person_info), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All five text views are filled from this one ImConfig instance. A null getter value
        // shows as empty text, since TextView treats null as "".
        ImConfig config = ImConfig.getInstance();
        ((TextView) findViewById(R.id.name_text)).setText(config.getName());
        ((TextView) findViewById(R.id.company_text)).setText(config.getCompany());
        ((TextView) findViewById(R.id.plate_text)).setText(config.getLicense());
        ((TextView) findViewById(R.id.lincense_text)).setText(config.getSerial());
        ((TextView) findViewById(R.id.phone_text)).setText(config.getDriverPhone());

        SharedPreferences preferences = getSharedPreferences("driverInfo", Context.MODE_PRIVATE);
        // The null default makes a missing key fall through to decodeAvatar's empty check.
        String avatarText = preferences.getString("driver_photo", null);
        Bitmap avater = decodeAvatar(avatarText);
        // A null bitmap leaves the avatar view as the layout defines it.
        if (avater != null) {
            ((ImageView) findViewById(R.id.modify_avatar)).setImageBitmap(avater);
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it Base64-decodes with the default flags and
     * lets BitmapFactory build the image, which yields null when the bytes are not a decodable
     * image.
     */
    private Bitmap decodeAvatar(String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            return null;
        }
        byte[] b = Base64.decode(avatar, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }
}
