/*
 * Supplies a grid of custom faces, where each cell shows an image decoded from the face's resource
 * id above its name. Rows come from the list given at construction. getView inflates a cell only
 * when no recycled view is passed in, caches its two child views in a holder on the view's tag,
 * and refills both views on every bind.
 */
package com.didi.beatles.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.beatles.im.R;
import com.didi.beatles.im.module.IMCustemFace;

import java.util.List;

public class FaceGVAdapter extends BaseAdapter {
    private List<IMCustemFace> list;
    private Context mContext;

    /**
     * Holds the image and text views so that recycled cells skip findViewById.
     */
    class ViewHodler {
        ImageView iv;
        TextView tv;

        ViewHodler() {
        }
    }

    public FaceGVAdapter(List<IMCustemFace> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Drops the context, but getView and getBitmap both read mContext, so call this only once no
     * more cells will be drawn.
     */
    public void clear() {
        mContext = null;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids shift whenever the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup paret) {
        ViewHodler vh;
        if (convertView == null) {
            vh = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bts_face_image, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.face_img);
            vh.tv = (TextView) convertView.findViewById(R.id.face_text);
            convertView.setTag(vh);
        } else {
            vh = (ViewHodler) convertView.getTag();
        }
        // A bitmap is decoded on every bind, with no caching between binds.
        Bitmap bitmap = getBitmap(position);
        vh.iv.setImageBitmap(bitmap);
        vh.tv.setText(list.get(position).name);
        return convertView;
    }

    private Bitmap getBitmap(int position) {

        Bitmap bitmap = null;
        // Any exception, such as an unknown resource id, leaves bitmap null, and
        // setImageBitmap(null) then shows an empty image.
        try {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), list.get(position).resId);
        } catch (Exception e) {

        }
        return bitmap;

    }

}
