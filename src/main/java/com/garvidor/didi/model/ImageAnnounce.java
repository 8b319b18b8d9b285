/*
 * Converts an announcement with text, a link and an optional image to and from a JSON string. The
 * image is stored in the JSON as Base64 text of a PNG encoding, so a Bitmap survives a toJson and
 * parseJson round trip.
 */
package com.garvidor.didi.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

class ImageAnnounce extends BaseAnnounce
{
    private static final String KEY_IMAGE = "image";

    private static final String KEY_CONTENT = "content";

    private static final String KEY_URL = "url";

    private Bitmap mImage;

    private String mContent;

    private String mUrl;

    public ImageAnnounce(String json)
    {
        super(json);
    }

    @Override
    public String toJson()
    {
        JSONObject obj = new JSONObject();
        try
        {
            // putOpt skips null values, so unset string fields are left out of the output.
            obj.putOpt("push_time", mPushTime);
            obj.putOpt("expire_time", mExpireTime);
            obj.putOpt("title", mTitle);
            obj.putOpt("portal_type", mPortalType);
            obj.putOpt("portal_url", mPortalUrl);
            obj.putOpt("receive_time", mReceiveTime);

            obj.putOpt(KEY_CONTENT, mContent);
            obj.putOpt(KEY_URL, mUrl);

            if (mImage != null)
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless and ignores the quality value of 100.
                mImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // Base64.DEFAULT wraps long output with line breaks, and the DEFAULT decode in
                // parseJson accepts them.
                String data = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

                obj.putOpt(KEY_IMAGE, data);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void parseJson(String json)
    {
        if (TextUtils.isEmpty(json))
        {
            // Empty or null input returns early and leaves every field as it was.
            return;
        }
        try
        {
            JSONObject obj = new JSONObject(json);

            mPushTime = obj.optLong("push_time");
            mExpireTime = obj.optLong("expire_time");
            mTitle = obj.optString("title");
            mPortalType = obj.optInt("portal_type");
            mPortalUrl = obj.optString("portal_url");
            mReceiveTime = obj.optLong("receive_time");

            // optString gives an empty string, not null, when a key is missing.
            mContent = obj.optString(KEY_CONTENT);
            mUrl = obj.optString(KEY_URL);

            String data = obj.optString(KEY_IMAGE);
            // With no image key mImage keeps its previous value. decodeByteArray returns null for
            // bytes that are not a decodable image.
            if (!TextUtils.isEmpty(data))
            {
                byte[] b = Base64.decode(data, Base64.DEFAULT);
                mImage = BitmapFactory.decodeByteArray(b, 0, b.length);
            }
        }
        catch (JSONException e)
        {
            // Malformed JSON is only printed and leaves earlier fields unchanged.
            e.printStackTrace();
        }
    }

    public Bitmap getImage()
    {
        return mImage;
    }

    public void setImage(Bitmap image)
    {
        this.mImage = image;
    }

    public String getContent()
    {
        return mContent;
    }

    public void setContent(String content)
    {
        this.mContent = content;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public void setUrl(String url)
    {
        this.mUrl = url;
    }
}
