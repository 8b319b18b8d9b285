/*
 * Lists the checks of a listen-order detection screen, one row per ListenOrderItem. Each row shows
 * the item text and an icon chosen by the item's exception type. Once a DetectListenOrderException
 * result is attached, the row also shows a hint colored c_gray_999999 when the result is ok and
 * c_red_fe5826 otherwise. A divider is shown under every row except the last.
 */
package com.garvidor.didi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gui.DetectListenOrderExceptionActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.DetectListenOrderException;
import com.garvidor.didi.protobuf.ListenOrderExceptionType;

import java.util.List;

public class ListenOrderExceptionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DetectListenOrderExceptionActivity.ListenOrderItem> items;

    public ListenOrderExceptionAdapter(Context context,
            List<DetectListenOrderExceptionActivity.ListenOrderItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        return items != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetectListenOrderExceptionActivity.ListenOrderItem item = null;
        View root = convertView;

        // With a null list getCount is 0, so this early return only matters if getView is called
        // directly.
        if (items == null) {
            return null;
        }

        item = items.get(position);

        ViewHolder holder = null;

        if (root == null) {
            root = inflater.inflate(R.layout.item_detect_listen_order, null);
            holder = new ViewHolder();
            holder.title = (TextView) root.findViewById(R.id.tv_name);
            holder.icon = (ImageView) root.findViewById(R.id.iv_icon);
            holder.hint = (TextView) root.findViewById(R.id.tv_hint);
            holder.divider = (ImageView) root.findViewById(R.id.iv_divider);
            root.setTag(holder);
        } else {
            holder = (ViewHolder) root.getTag();
        }

        // The last row's divider is made INVISIBLE, which hides it while keeping its layout space.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.title.setText(item.text);

        // The item type is compared with the protobuf enum's numeric values; a type matching none
        // of the four leaves the icon background as it was on the row's earlier use.
        if (item.type == ListenOrderExceptionType.kExceptionPush.getValue()) {
            holder.icon.setBackgroundResource(R.drawable.icon_detect_push);
        } else if (item.type == ListenOrderExceptionType.kExceptionLocation.getValue()) {
            holder.icon.setBackgroundResource(R.drawable.icon_detect_location);
        } else if (item.type == ListenOrderExceptionType.kExceptionAccount.getValue()) {
            holder.icon.setBackgroundResource(R.drawable.icon_detect_account);
        } else if (item.type == ListenOrderExceptionType.kExceptionListenModeSet.getValue()) {
            holder.icon.setBackgroundResource(R.drawable.icon_detect_order_set);
        }

        // A null result means no outcome yet; the hint is cleared and hidden so a recycled row
        // shows no earlier result.
        if (item.result != null) {
            DetectListenOrderException result = item.result;
            holder.hint.setText(result.text);
            holder.hint.setVisibility(View.VISIBLE);
            // The hint color is chosen by isOk alone, and both branches set it because rows are
            // recycled.
            if (result.isOk) {
                holder.hint.setTextColor(context.getResources().getColor(
                        R.color.c_gray_999999));
            } else {
                holder.hint.setTextColor(context.getResources()
                        .getColor(R.color.c_red_fe5826));
            }
        } else {
            holder.hint.setText("");
            holder.hint.setVisibility(View.GONE);
        }

        return root;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
        TextView hint;
        ImageView divider;
    }

}
