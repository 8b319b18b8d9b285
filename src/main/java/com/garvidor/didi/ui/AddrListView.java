package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.City;
import com.garvidor.didi.model.Company;
import com.garvidor.didi.model.District;
import com.garvidor.didi.model.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of places or companies to choose from by name; a tap hands the chosen item to the
 * listener.
 */
public class AddrListView extends ListView {

    public interface AddrListViewListener {
        void onItemSelected(Object obj);
    }

    private final List<Object> items = new ArrayList<Object>();
    private AddrListViewListener listener;

    private final BaseAdapter adapter = new BaseAdapter() {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflate(getContext(), R.layout.addr_list_item, null);
            }
            ((TextView) convertView.findViewById(R.id.addr_list_item_name)).setText(nameOf(items.get(position)));
            return convertView;
        }
    };

    public AddrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null && position < items.size()) {
                    listener.onItemSelected(items.get(position));
                }
            }
        });
    }

    public void setAddrListViewListener(AddrListViewListener listener) {
        this.listener = listener;
    }

    public void setListValue(List<?> values) {
        items.clear();
        if (values != null) {
            items.addAll(values);
        }
        adapter.notifyDataSetChanged();
    }

    /** Adds a view below the last item, such as "my company is not listed". */
    public void addBottomView(View view) {
        addFooterView(view);
    }

    private static String nameOf(Object item) {
        if (item instanceof Province) {
            return ((Province) item).mName;
        } else if (item instanceof City) {
            return ((City) item).mName;
        } else if (item instanceof District) {
            return ((District) item).mName;
        } else if (item instanceof Company) {
            return ((Company) item).mName;
        }
        return String.valueOf(item);
    }
}
