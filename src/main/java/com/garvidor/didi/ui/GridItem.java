/*
 * A two-cell row of image buttons. onInit finds the left and right ImageViews of the
 * grid_apply_item layout, and bindItems or bindSingleItem then fill them with bitmaps decoded by
 * DeviceInfoUtil and attach click listeners. Both bind methods dereference the image fields, so
 * onInit must have run before either is called.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvidor.didi.base.BaseLayout;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.util.DeviceInfoUtil;

public class GridItem extends BaseLayout{

    private ImageView leftImage;
    private ImageView rightImage;

    public GridItem(Context context) {
        super(context);
    }

    public GridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInit () {
        leftImage = (ImageView)findViewById(R.id.grid_apply_left_item);
        rightImage = (ImageView)findViewById(R.id.grid_apply_right_item);
    }

    /**
     * Each image gets its own listener, so the two cells of a row can lead to different actions.
     */
    public void bindItems(int leftId, int rightId, OnClickListener listener1, OnClickListener listener2) {
        leftImage.setImageBitmap(DeviceInfoUtil.decodeRawBitmap(leftId));
        leftImage.setOnClickListener(listener1);

        rightImage.setImageBitmap(DeviceInfoUtil.decodeRawBitmap(rightId));
        rightImage.setOnClickListener(listener2);
        rightImage.setVisibility(View.VISIBLE);


    }

    /**
     * Only the left cell is filled here; its listener replaces any listener set by an earlier
     * bindItems.
     */
    public void bindSingleItem (int leftId, OnClickListener listener) {
        leftImage.setImageBitmap(DeviceInfoUtil.decodeRawBitmap(leftId));
        leftImage.setOnClickListener(listener);

        // bindItems makes it visible again, so a row reused for bindItems afterwards shows its
        // right image.
        rightImage.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.grid_apply_item;
    }
}
