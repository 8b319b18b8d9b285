/*
 * Backs a grid whose rows hold three cells of ButtonItem entries. setItems copies the given list
 * and pads it with blank ButtonItems so the count is a multiple of three. getView then shows each
 * item's subtitle, an icon resolved from a theme attribute, and two badge images driven by the
 * item's selected and checked flags.
 */
package com.garvidor.didi.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.ButtonItem;

import java.util.ArrayList;
import java.util.List;

public class MoreGridAdapter extends BaseAdapter {

    private List<ButtonItem> items = new ArrayList<ButtonItem>();
    private Context context;

    public MoreGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the current items rather than appending; the caller's entries are copied into the
     * adapter's own list.
     */
    public void setItems(List<ButtonItem> items){
        this.items.clear();
        this.items.addAll(items);

        // Pad with empty items so the last row of the 3-column grid is full
        int needs = 3 - items.size() % 3;
        // A size that is already a multiple of three makes the formula yield 3, reset here to 0;
        // e.g. 6 items get no padding, while 7 items get 3 - 1 = 2 blanks for 9 in total.
        if (needs == 3){
            needs  = 0;
        }

        for (int i=0;i<needs;i++){
            ButtonItem button = new ButtonItem("");
            this.items.add(button);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // The context is cast to Activity to reach its layout inflater, so a non-Activity
            // context throws ClassCastException here.
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.more_grid_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(com.tencent.sdk.R.id.icon);
            holder.title = (TextView) convertView.findViewById(com.tencent.sdk.R.id.title);
            holder.newTip = (ImageView) convertView.findViewById(R.id.new_tip);
            holder.redPoint = (ImageView)convertView.findViewById(R.id.red_point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //Set Title
        if (items.get(position).getSubtitle() != null) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(items.get(position).getSubtitle());
        }else{
            holder.title.setVisibility(View.INVISIBLE);
        }

        //Set ICON
        if (items.get(position).getName() != null) {
            // getIconRes is a theme attribute; it is resolved against the current theme to the
            // drawable resource id used as the icon background.
            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(items.get(position).getIconRes(), tv, true);
            holder.icon.setBackgroundResource(tv.resourceId);
        }

        // isSelected drives the new-tip image and isChecked the red point; each is set both ways
        // because rows are recycled.
        if(items.get(position).isSelected()){
            holder.newTip.setVisibility(View.VISIBLE);
        }else{
            holder.newTip.setVisibility(View.GONE);
        }

        if (items.get(position).isChecked()){
            holder.redPoint.setVisibility(View.VISIBLE);
        }else{
            holder.redPoint.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        public ImageView icon;
        public ImageView newTip;
        public TextView title;
        public ImageView redPoint;
    }

}
