/*
 * Lists points of interest held as protobuf POI messages. The list is replaced with setPOIList,
 * and count, item and id lookups treat a null list as empty. getView fills in name and address,
 * then picks the icon and hint by the POI's fetch type. Child views are cached in a ViewHolder on
 * the view tag.
 */
package com.garvidor.didi.adaption;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.protobuf.LocalUseProtobuf;

import java.util.List;

public class SearchPOIListAdapter extends BaseAdapter {
	private List<LocalUseProtobuf.POI> mPOIList;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public SearchPOIListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	/**
	 * Stores only the reference. No notifyDataSetChanged is called here, so the caller triggers
	 * the redraw.
	 */
	public void setPOIList(List<LocalUseProtobuf.POI> list) {
		this.mPOIList = list;
	}
	
	@Override
	public int getCount() {
		if (mPOIList != null) {
			return mPOIList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (mPOIList != null) {
			return mPOIList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; it is 0 when no list is set.
		if (mPOIList == null) {
			return 0;
		} else {
			return position;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalUseProtobuf.POI poi = mPOIList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_poi_item_layout, null);
			holder = new ViewHolder();
			holder.mNameTextView = (TextView) convertView.findViewById(R.id.search_poi_txt_name);
			holder.mAddressTextView = (TextView) convertView.findViewById(R.id.search_poi_txt_address);
			holder.mIconImageView = (ImageView) convertView.findViewById(R.id.search_poi_iv_icon);
			holder.mHintTextView = (TextView) convertView.findViewById(R.id.search_poi_txt_hint);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.mNameTextView.setText(poi.getName());
		
		// A null or empty address clears the field explicitly, so a recycled row does not show the
		// previous address.
		if (!TextUtils.isEmpty(poi.getAddress())) {
			holder.mAddressTextView.setText(poi.getAddress());
		} else {
			holder.mAddressTextView.setText("");
		}

		// 搜索历史
		if(poi.getFetchType() == 1){
			holder.mIconImageView.setVisibility(View.VISIBLE);
			// The icon is drawn as the view's background, not through setImageResource.
			holder.mIconImageView.setBackgroundResource(R.drawable.search_icon_history);
			holder.mHintTextView.setVisibility(View.VISIBLE);
			holder.mHintTextView.setText(R.string.search_hint_history);

		}else if(poi.getFetchType() == 2){
			// 推荐
			holder.mIconImageView.setVisibility(View.VISIBLE);
			holder.mIconImageView.setBackgroundResource(R.drawable.search_icon_recommend);
			holder.mHintTextView.setVisibility(View.VISIBLE);
			holder.mHintTextView.setText(R.string.search_hint_reco);

		}else if(poi.getFetchType() == 4){
			// 周边POI
			holder.mIconImageView.setVisibility(View.GONE);
			holder.mHintTextView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView mNameTextView;
		TextView mAddressTextView;
		ImageView mIconImageView;
		TextView mHintTextView;
	}
}
