/*
 * Lays out evaluation tags in rows of up to three, where each element of tagLists is one row's tag
 * list. getView fills three EvaluateCheck views from the first three tags of the row and hides the
 * views that have no tag. The enabled field decides whether the shown tag views are enabled and
 * starts as true.
 */
package com.garvidor.didi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.EvaluateTag;
import com.garvidor.didi.ui.EvaluateCheck;

import java.util.ArrayList;

public class EvaluateTagAdapter extends BaseAdapter{

    /**
     * The outer list holds rows and each inner list holds that row's tags; a null outer list
     * counts as no rows.
     */
    private ArrayList<ArrayList<EvaluateTag>> tagLists;
    private LayoutInflater inflater;
    private boolean enabled = true;

    public EvaluateTagAdapter(Context context, ArrayList<ArrayList<EvaluateTag>> tagLists) {
        inflater = LayoutInflater.from(context);
        this.tagLists = tagLists;
    }

    @Override
    public int getCount() {
        return tagLists != null ? tagLists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tagLists != null ? tagLists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return tagLists != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root = convertView;
        ArrayList<EvaluateTag> rowTags = tagLists.get(position);
        int rowTagsSize = rowTags.size();

        // Slots without a tag stay null and their views are hidden below, e.g. a row of two tags
        // leaves tag3 null.
        EvaluateTag tag1 = null, tag2 = null, tag3 = null;

        if (rowTagsSize > 0) {
            tag1 = rowTags.get(0);
            if (rowTagsSize > 1) {
                tag2 = rowTags.get(1);
                // A third tag is read when the row has 3 or more tags. Tags beyond the third
                // are not shown.
                if (rowTagsSize > 2) {
                    tag3 = rowTags.get(2);
                }
            }
        }

        ViewHolder holder = null;

        // A new row is inflated and its three tag views cached in the holder; a recycled row
        // reuses the holder stored in its tag.
        if (root == null) {
            root = inflater.inflate(R.layout.item_evaluate_tag, null);
            holder = new ViewHolder();
            holder.tag1View = (EvaluateCheck) root.findViewById(R.id.evaluateTag1);
            holder.tag2View = (EvaluateCheck) root.findViewById(R.id.evaluateTag2);
            holder.tag3View = (EvaluateCheck) root.findViewById(R.id.evaluateTag3);
            root.setTag(holder);
        } else {
            holder = (ViewHolder) root.getTag();
        }

        // Each slot sets enabled state, data, text and visibility on every bind, because a
        // recycled row may still hold another row's tags or a hidden view.
        if (tag1 != null) {
            if (enabled) {
                holder.tag1View.setEnabled(true);
            } else {
                holder.tag1View.setEnabled(false);
            }

            holder.tag1View.setData(tag1);
            holder.tag1View.setText(tag1.mContent);
            holder.tag1View.setVisibility(View.VISIBLE);
        } else {
            // GONE hides the view and also gives up its layout space.
            holder.tag1View.setVisibility(View.GONE);
        }

        if (tag2 != null) {
            if (enabled) {
                holder.tag2View.setEnabled(true);
            } else {
                holder.tag2View.setEnabled(false);
            }

            holder.tag2View.setData(tag2);
            holder.tag2View.setText(tag2.mContent);
            holder.tag2View.setVisibility(View.VISIBLE);
        } else {
            holder.tag2View.setVisibility(View.GONE);
        }

        if (tag3 != null) {
            if (enabled) {
                holder.tag3View.setEnabled(true);
            } else {
                holder.tag3View.setEnabled(false);
            }

            holder.tag3View.setData(tag3);
            holder.tag3View.setText(tag3.mContent);
            holder.tag3View.setVisibility(View.VISIBLE);
        } else {
            holder.tag3View.setVisibility(View.GONE);
        }

        return root;
    }

    /**
     * Holds the three tag views of one row so binding skips repeated lookups.
     */
    static class ViewHolder {
        EvaluateCheck tag1View;
        EvaluateCheck tag2View;
        EvaluateCheck tag3View;
    }

}
