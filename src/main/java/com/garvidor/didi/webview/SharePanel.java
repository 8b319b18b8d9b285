package com.garvidor.didi.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareUtil;

import java.util.List;

/**
 * The panel of the buttons a page put up: a share button shares through its platform, the
 * refresh button reloads the page and a redirect button opens its address.
 */
public class SharePanel {

    public void show(Activity activity, final List<WebButton> buttons, final ShareButtonListener listener) {
        final Activity context = activity;
        ArrayAdapter<WebButton> adapter = new ArrayAdapter<WebButton>(activity,
                android.R.layout.select_dialog_item, android.R.id.text1, buttons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                WebButton button = getItem(position);
                view.setText(TextUtils.isEmpty(button.name) ? button.type : button.name);
                view.setCompoundDrawablesWithIntrinsicBounds(button.iconRes, 0, 0, 0);
                return view;
            }
        };
        new AlertDialog.Builder(activity)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WebButton button = buttons.get(which);
                        if ("page_refresh".equals(button.type)) {
                            listener.onRefresh();
                        } else if ("web_redirect".equals(button.type)) {
                            listener.onRedirect(button);
                        } else if (button.shareModel != null) {
                            ShareUtil.show(context, button.shareModel, null);
                        }
                    }
                })
                .show();
    }
}
