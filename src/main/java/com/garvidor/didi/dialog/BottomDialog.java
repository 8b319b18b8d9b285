/*
 * Shows a list of PopupItem choices in a dialog pinned to the bottom of the screen, full width and
 * wrap-content height, with a transparent window background and a cancel button. Callers add rows
 * with addItem before calling show. The adapter shares the same items list, and show refreshes it
 * so that rows added since construction appear. Tapping a row dismisses the dialog and then
 * reports the item and its position to the listener set with setOnItemSelectListener, if one is
 * set.
 */
package com.garvidor.didi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.garvidor.didi.adapter.BottomDialogAdapter;
import com.garvidor.didi.gui.R;

import java.util.ArrayList;

public class BottomDialog extends Dialog {

    public interface OnPopupItemSelectListener {
        void onItemSelected(PopupItem item, int position);
    }

    protected final int visibleCount = 10;
    private Rect anchorRect = new Rect();
    private Activity activity;
    /**
     * Backing list shared by reference with the adapter; the positions reported on click index
     * straight into it.
     */
    private ArrayList<PopupItem> items = new ArrayList<PopupItem>();
    private ListView listView;
    private int selectedIndex = 0;
    private BottomDialogAdapter adapter;

    private Button cancelButton;
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };


    private OnPopupItemSelectListener itemSelectListener;
    private final int[] location = new int[2];
    private boolean hasItems;

    public BottomDialog(Activity context) {
        super(context);
        // Window features must be requested before setContentView; the layout must be inflated
        // before initViews looks up its views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bottom_dialog);
        this.activity = context;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = activity.getWindowManager();
        window.setWindowAnimations(R.style.bottomDialogStyle);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_popup);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed first and then the listener is told; position comes from
                // the list view built from items, so items.get(position) is the tapped row.
                dismiss();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(items.get(position), position);
                }
            }
        });

        adapter = new BottomDialogAdapter(activity, items);
        listView.setAdapter(adapter);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(cancelClickListener);
    }

    @Override
    public void show() {
        super.show();
        // Refreshes after showing so that rows added through addItem since the last show are
        // drawn.
        adapter.notifyDataSetChanged();
    }

    public void addItem(PopupItem item) {
        // Null items are ignored, so the shared list never holds null.
        if (item != null) {
            items.add(item);
            hasItems = true;
        }
    }

    public void setOnItemSelectListener(OnPopupItemSelectListener selectListener) {
        this.itemSelectListener = selectListener;
    }
}
