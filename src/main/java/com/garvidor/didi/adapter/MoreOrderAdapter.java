/*
 * Lists trip orders, each row a single MoreOrderView. Position 0 is titled as the current order
 * and bound with setIsNormal true. Position 1 is titled as the next order and later positions as
 * other orders, and both go to setData as future orders. The listener given to setRetrieveListener
 * is handed to every row as it is bound.
 */
package com.garvidor.didi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.ui.MoreOrderView;
import com.garvidor.didi.ui.PsngerInfoView;

import java.util.List;

public class MoreOrderAdapter extends BaseAdapter {

    private List<TripOrder> orders = null;
    private Context context;
    private PsngerInfoView.RetrieveClickListener retrieveListener;

    public MoreOrderAdapter(Context context, List<TripOrder> orders){
        this.orders = orders;
        this.context = context;
    }

    /**
     * Rows pick up the listener only when bound, so one set after rows are drawn reaches them on
     * their next getView.
     */
    public void setRetrieveListener(PsngerInfoView.RetrieveClickListener listener){
        this.retrieveListener = listener;
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders != null ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return orders != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView != null){
            holder  = (ViewHolder) convertView.getTag();
        }else{
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_more_order,null);
            holder.initViews(convertView);
            convertView.setTag(holder);
        }

        // isFuture starts false and is set true for every position after 0, e.g. position 3 gets
        // other_order and isFuture true.
        boolean isFuture = false;

        // setIsNormal is true only for position 0.
        if (position == 0){
            holder.orderView.setIsNormal(true);
        }else{
            holder.orderView.setIsNormal(false);
        }

        if (position == 0){
            holder.orderView.setTitle(R.string.cur_order);
        }else if(position == 1){
            holder.orderView.setTitle(R.string.next_order);
            isFuture = true;
        }else {
            holder.orderView.setTitle(R.string.other_order);
            isFuture = true;
        }

        // Data and listener are set on every bind so a recycled row never keeps another order.
        TripOrder curOrder = orders.get(position);
        holder.orderView.setData(curOrder, isFuture);
        holder.orderView.setRetrieveClickListener(retrieveListener);
        return convertView;
    }

    private static class ViewHolder{

        public MoreOrderView orderView;

        public void initViews(View root){
            orderView = (MoreOrderView) root.findViewById(R.id.more_order_view);
        }
    }

}
