/*
 * Lists point-of-interest search results passed in through setPois, one row per SearchPoi showing
 * its name, its city and a type badge. Rows are recycled through a view holder stored as the
 * view's tag. Each poi's maxCount is compared with the FetchType values to show a history icon and
 * hint, a recommendation icon and hint, or neither for plain search results.
 */
package com.garvidor.didi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.SearchPoi;

import java.util.List;

public class SearchPoiAdapter extends BaseAdapter {

    private List<SearchPoi> pois;

    private LayoutInflater inflater;
    private Context context;

    public SearchPoiAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Stores the caller's list reference as given. The adapter does not notify itself, so the
     * caller needs notifyDataSetChanged to redraw.
     */
    public void setPois(List<SearchPoi> pois) {
        this.pois = pois;
    }

    @Override
    public int getCount() {
        return pois != null ? pois.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return pois != null ? pois.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return pois != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // pois is read directly, so this runs only when getCount is above zero, which means pois
        // has been set.
        SearchPoi poi = pois.get(position);
        SearchPoiViewHolder holder;

        // The first use of a row inflates the layout and caches its four child views in a holder
        // tag. Later calls with a recycled row take the holder back from that tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.search_poi_item_layout, null);
            holder = new SearchPoiViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.search_poi_txt_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.search_poi_txt_address);
            holder.iconView = (ImageView) convertView.findViewById(R.id.search_poi_iv_icon);
            holder.hintView = (TextView) convertView.findViewById(R.id.search_poi_txt_hint);

            convertView.setTag(holder);
        } else {
            holder = (SearchPoiViewHolder) convertView.getTag();
        }

        holder.nameView.setText(poi.name);
        // The city text is cleared when empty, so a recycled row does not keep the previous poi's
        // city.
        if (!TextUtils.isEmpty(poi.city)) {
            holder.addressView.setText(poi.city);
        } else {
            holder.addressView.setText("");
        }

        // Each matched branch sets both the icon and the hint visibility, because a recycled row
        // may have shown a different type before.
        if (poi.maxCount == SearchPoi.FetchType.kFetchTypeHistory.getValue()) { //历史
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setBackgroundResource(R.drawable.search_icon_history);
            holder.hintView.setVisibility(View.VISIBLE);
            holder.hintView.setText(R.string.search_hint_history);
        } else if (poi.maxCount == SearchPoi.FetchType.kFetchTypeReco.getValue()) { //推荐
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setBackgroundResource(R.drawable.search_icon_recommend);
            holder.hintView.setVisibility(View.VISIBLE);
            holder.hintView.setText(R.string.search_hint_reco);
        } else if (poi.maxCount == SearchPoi.FetchType.kFetchTypeSearch.getValue()) { //搜索
            holder.iconView.setVisibility(View.GONE);
            holder.hintView.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class SearchPoiViewHolder {
        TextView nameView;
        TextView addressView;
        ImageView iconView;
        TextView hintView;
    }
}
