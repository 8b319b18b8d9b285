/*
 * A collapsible panel that lists supported bank names three per row under a clickable title.
 * initView inflates the layout and picks one of two bank lists from the shared ServerConfig
 * according to a boolean styled attribute. It then attaches the row adapter and starts with the
 * list hidden. Clicking the title bar toggles the list's visibility with a fade and rotates the
 * arrow to match.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.AppStyles;
import com.garvidor.didi.gui.R;

import java.util.List;

public class SupportBankView extends LinearLayout {

    private TextView titleView;
    private TextView hintView;
    private ImageView arrowView;
    private ListView listView;

    public SupportBankView(Context context){
        super(context);
        initView(context,null);
    }
    
    public SupportBankView(Context context, AttributeSet atts) {
        super(context, atts);
        initView(context,atts);
    }
    
    /**
     * Makes the title visible, whatever its layout state, before setting the text.
     */
    public void setTitle(String title){
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }
    
    public void setTitleLayoutParams(LayoutParams params){
        titleView.setLayoutParams(params);
    }
    
    public void setHintColor(int color){
        hintView.setTextColor(color);
    }
    
    public ListView getListView(){
        return listView;
    }
    
    /**
     * The list's current visibility is the only toggle state. Visible collapses the list with the
     * fade-out and the down rotation of the arrow; anything else expands it with the fade-in and
     * the up rotation.
     */
    private OnClickListener toggleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(listView.getVisibility() == View.VISIBLE){
            	listView.setVisibility(View.GONE);
            	listView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out));
                arrowView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.with_draw_arrow_rotate_down));
            }else{
            	listView.setVisibility(View.VISIBLE);
            	listView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_in));
                arrowView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.with_draw_arrow_rotate_up));
            }
            
        }
    };
    
    private void initView(Context context, AttributeSet atts){
        View child = LayoutInflater.from(context).inflate(R.layout.support_bank_layout, this);
        
        titleView = (TextView) child.findViewById(R.id.tv_support_bank_title);
        hintView  = (TextView) child.findViewById(R.id.tv_support_bank_hint);
        arrowView = (ImageView) child.findViewById(R.id.iv_support_bank_arrow);
        listView  = (ListView) child.findViewById(R.id.lv_support_bank_list);
        
        child.findViewById(R.id.layout_support_bank_title).setOnClickListener(toggleClickListener);

        // Without attributes, or when the first attribute of the SupportBankView_Style array is
        // unset, the regular bank list is used.
        boolean isFastcar = false;
        if(atts  != null){
            TypedArray typedArray = context.obtainStyledAttributes(atts,AppStyles.StyleableAttrs.SupportBankView_Style);
            isFastcar = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        List<String> bankList;
        if (isFastcar) {
            bankList = ServerConfig.getInstance().getFastcarBankList();
        } else {
            bankList = ServerConfig.getInstance().getBankList();
        }
        BankListAdapter adapter = new BankListAdapter(bankList);
        listView.setAdapter(adapter);
        // The list starts collapsed, so the first title click expands it.
        listView.setVisibility(View.GONE);
    }

    /**
     * Maps the flat list of bank names onto rows of three. getItem and getItemId return constants,
     * so rows get their content only through getView.
     */
    private class BankListAdapter extends BaseAdapter {

        private List<String> items;

        public BankListAdapter(List<String> items) {
            this.items = items;
        }
        
        // Three banks per row
        @Override
		public int getCount() {
			// Rounds size/3 up: 7 names give 7/3 = 2 full rows plus 1 for the remainder, so 3
			// rows. An empty list gives 0 rows.
			return items.size() / 3 + (items.size()%3>0?1:0);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_bank_list,null);
                holder.column1Text = (TextView) convertView.findViewById(R.id.tv_withdraw_bank_item_1);
                holder.column2Text = (TextView) convertView.findViewById(R.id.tv_withdraw_bank_item_2);
                holder.column3Text = (TextView) convertView.findViewById(R.id.tv_withdraw_bank_item_3);
                convertView.setTag(holder);
            }else{
                holder  = (ViewHolder) convertView.getTag();
            }

            // Row position p shows names 3p, 3p+1 and 3p+2. The first name always exists because
            // getCount counts only rows that start inside the list. With 7 names, row 2 shows name
            // 6 and blanks the other two columns.
            int itemIndex = 3*position;
            holder.column1Text.setText(items.get(itemIndex++));
            if(itemIndex<items.size()){
                holder.column2Text.setText(items.get(itemIndex++));
            }else{
                // The blank text is set explicitly because a recycled row view would otherwise
                // keep a name from its previous position.
                holder.column2Text.setText("");
            }

            if(itemIndex<items.size()){
                holder.column3Text.setText(items.get(itemIndex++));
            }else{
                holder.column3Text.setText("");
            }
            return convertView;
        }

        /**
         * Caches the three column views in the row's tag so that recycled rows skip findViewById.
         */
        public final class ViewHolder {
            public TextView column1Text;
            public TextView column2Text;
            public TextView column3Text;
        }
    }
}
