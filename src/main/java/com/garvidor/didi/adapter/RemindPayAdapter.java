/*
 * Shows reminder rows from two parallel lists, titles and contents, matched by position. The row
 * count comes from contents alone, so titles may be shorter, and titles past the end of contents
 * never show. getView picks the title and content for a position, moves the content up to title
 * when the title is empty, and hides each text view whose text ends up empty.
 */
package com.garvidor.didi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.util.StringUtil;

import java.util.List;

public class RemindPayAdapter extends BaseAdapter {

    private List<String> contents;
    private List<String> titles;
    private Context context;

    public RemindPayAdapter(Context context, List<String> titles, List<String> contents) {
        this.context = context;
        this.titles = titles;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        // The count follows contents alone, and a null contents list gives an empty list.
        return contents != null ? contents.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return contents != null ? contents.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return contents != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no view state
        // carries over between rows.
        View pallet = View.inflate(context, R.layout.item_remind_pay, null);
        TextView indicatorView = (TextView) pallet.findViewById(R.id.tv_indicator);
        TextView titleView = (TextView) pallet.findViewById(R.id.tv_title);
        TextView contentView = (TextView) pallet.findViewById(R.id.tv_content);

        //获取title
        String title = null;
        // The bounds check lets titles be shorter than contents, and a missing title counts as
        // empty.
        if (this.titles != null && position < this.titles.size()) {
            title = this.titles.get(position);
        }

        //获取content
        String content = null;
        if (this.contents != null && position < this.contents.size()) {
            content = this.contents.get(position);
        }

        //标题为空 内容作为标题
        if (TextUtils.isEmpty(title)) {
            title = content;
            content = null;
        }

        //如果有标题 设置标题
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(StringUtil.formatText(title));
            titleView.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
        }

        //如果有内容 设置内容
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(StringUtil.formatText(content));
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        return pallet;
    }

}
