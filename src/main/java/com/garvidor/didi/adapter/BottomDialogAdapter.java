/*
 * Shows a list of PopupItem entries for a bottom dialog, one TextView per row, with each checked
 * item's label marked as selected. A null item list counts as empty in getCount, getItem and
 * getItemId.
 */
package com.garvidor.didi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvidor.didi.dialog.PopupItem;
import com.garvidor.didi.gui.R;

import java.util.List;

public class BottomDialogAdapter extends BaseAdapter {
    private Context context;
    private List<PopupItem> items;
    
    public BottomDialogAdapter(Context context, List<PopupItem> items){
        this.context= context;
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions; with no list there are no rows to identify.
        return items != null ? position : 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView != null){
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            holder = new ItemViewHolder();
            convertView = View.inflate(context, R.layout.item_bottom_dialog,null);
            holder.initViews(convertView);
            convertView.setTag(holder);
        }
        
        // The list is read here without a null check; getView is reached only when getCount is
        // above zero, which needs a non-null list.
        PopupItem item = items.get(position);
        holder.label.setText(item.title);
        // Selection is set in both branches so a recycled row does not keep the previous item's
        // state.
        if (item.checked){
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }
        
        return convertView;
    }
    
    private static class ItemViewHolder{
        
        public TextView label;
        
        public void initViews(View root){
            label = (TextView) root.findViewById(R.id.tv_text);
        }
    }

}
