/*
 * Settings screen whose rows all go to one click listener that switches on the view id. The rows
 * cover the upgrade check, the navigation app choice, the navigation toggle, skin mode, feedback,
 * contact, about, logout and, in debug builds, a debug screen. `ImConfig` is the shared store: the
 * screen reads and writes the navigation choice, the navigation switch, night mode and the guide
 * flag there. `onCreate` must load `configManager` before building the views, and `onResume`
 * refreshes the mode label after the skin screen returns. The first time the window gains focus
 * while the guide flag is unset, a full-screen guide popup is shown, and `onDestroy` dismisses it.
 */
package com.garvidor.didi.gui.more.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.NavigationAppHelper;
import com.garvidor.didi.model.TextBundle;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.ui.popupwindow.FullScreenPopupWindow;
import com.garvidor.didi.update.UpgradeManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.util.ToastUtils;

import java.util.List;

public class SettingsActivity extends RawActivity {

    private ImConfig configManager; // 配置信息

    private CheckBox navSwitchCheckBox;
    private TextView navNameText;
    private TextView modeText;

    /**
     * Created only when the guide flag is unset, so it may stay null; `dismissPopup` checks for
     * that.
     */
    private FullScreenPopupWindow popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);

        // Must be assigned before `initViews`, which reads `isNavOn()` from it to set the
        // checkbox.
        configManager = ImConfig.getInstance();

        initViews();
        // Runs after `initViews` because it writes into `navNameText`.
        refreshNavName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in `onResume` so that returning from `ChangeSkinActivity` shows the current mode.
        refreshModeText();
    }

    private View.OnClickListener finishClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Resolves the label for the saved navigation package. An empty value shows the built-in
     * navigation text; otherwise the label is the `primary` of the app whose `secondary` equals
     * the package. Entries with a null `secondary` are skipped, the last match wins, and with no
     * match the label keeps its layout text.
     */
    private void refreshNavName() {
        if (null != configManager) {
            List<TextBundle> res = NavigationAppHelper.getInstance()
                    .getNavigationApps();
            String sel = configManager.getNaviPkgSel();
            if (!NavigationAppHelper.getInstance().isNaviAvailable(sel)) {
                // 当保存的导航不可用时, 把配置里的值置为空, 即使用内置导航
                ImConfig
                        .getInstance()
                        .setNaviPkgSel(
                                "");
                // Read back from the config so that `sel` matches what is now stored.
                sel = ImConfig.getInstance().getNaviPkgSel();
            }
            if (TextUtils.isEmpty(sel)) { // sel已与配置里的值同步
                navNameText.setText(R.string.settings_inner_navi);
            } else {
                if (null != res) {
                    for (TextBundle bundle : res) {
                        if (null == bundle.secondary) {
                            continue;
                        }
                        if (bundle.secondary.equals(sel)) {
                            navNameText.setText(bundle.primary);
                        }
                    }
                }
            }
        }
    }

    private void initViews() {
        TitleView title = (TitleView) findViewById(R.id.settings_title);
        title.setTitleWithBack(getString(R.string.settings_title), finishClickListener);
        // 检测版本更新
        View upgradeView = findViewById(R.id.app_update_layout);
        upgradeView.setOnClickListener(itemClickListener);

        View naviLayout = findViewById(R.id.layout_nav_sel);
        naviLayout.setOnClickListener(itemClickListener);
        navNameText = (TextView) findViewById(R.id.tv_nav_sel);

        navSwitchCheckBox = (CheckBox) findViewById(R.id.nav_switch_button);
        navSwitchCheckBox.setChecked(configManager.isNavOn());
        // The checkbox and its surrounding row both land in the same toggle case below.
        navSwitchCheckBox.setOnClickListener(itemClickListener);
        View switchButtonLayout = this.findViewById(R.id.nav_switch_layout);
        switchButtonLayout.setOnClickListener(itemClickListener);

        modeText = (TextView) findViewById(R.id.mode_tv);
        // 夜间模式切换
        View nightModeLayout = findViewById(R.id.night_mode_switch_layout);
        nightModeLayout.setOnClickListener(itemClickListener);

        // 意见反馈
        View feedbackLayout = findViewById(R.id.feedback_layout);
        feedbackLayout.setOnClickListener(itemClickListener);

        // 联系我们
        View contactUsLayout = findViewById(R.id.contact_us_layout);
        contactUsLayout.setOnClickListener(itemClickListener);

        // 关于
        View aboutLayout = findViewById(R.id.about_layout);
        aboutLayout.setOnClickListener(itemClickListener);

        // 注销按钮
        View logoutButton = findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(itemClickListener);

        // 调试开关
        View debugLayout = findViewById(R.id.debug_layout);
        // The debug screen is loaded by class name, so when that class is absent the exception is
        // swallowed and the tap does nothing.
        if (BaseApplication.isDebugMode()) {
            debugLayout.setVisibility(View.VISIBLE);
            debugLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Class<?> clazz;
                    try {
                        clazz = Class
                                .forName("com.garvidor.didi.DebugSettingsActivity");
                        startActivity(new Intent(SettingsActivity.this, clazz));
                    } catch (ClassNotFoundException e) {
                    }
                }
            });
        } else {
            debugLayout.setVisibility(View.GONE);
        }
    }

    private void refreshModeText() {
        if (configManager.isNightMode()) {
            modeText.setText(getResources().getString(R.string.change_skin_dark_hint));
        } else {
            modeText.setText(getResources().getString(R.string.change_skin_day_hint));
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.app_update_layout:
                // 检测版本更新
                UpgradeManager.getInstance().start(SettingsActivity.this, true);
                break;
            case R.id.night_mode_switch_layout:
                Intent i = new Intent(SettingsActivity.this,
                        ChangeSkinActivity.class);
                startActivity(i);
                break;
            case R.id.layout_nav_sel:
                List<TextBundle> res = NavigationAppHelper.getInstance()
                        .getNavigationApps();
                // The chooser is offered only with more than one app in the list; with zero or
                // one, a hint toast is shown.
                if (res.size() > 1) {
                    NavigationAppHelper.getInstance().showNaviChooser(
                            SettingsActivity.this, res, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    // `which` indexes the same `res` list handed to the chooser,
                                    // so the label and the saved package come from one entry.
                                    TextBundle tb = res.get(which);
                                    navNameText.setText(tb.primary);
                                    configManager.setNaviPkgSel(tb.secondary);
                                }
                            });
                } else {
                    ToastUtils.getInstance()
                            .showLong(R.string.settings_no_third_navi_hint);
                }
                break;
            case R.id.nav_switch_layout:
            case R.id.nav_switch_button:
                // The new state is based on the config value, not on the checkbox. A tap on the
                // checkbox itself toggles it first, and the explicit `setChecked` then forces it
                // to match the stored setting.
                if (configManager.isNavOn()) {
                    navSwitchCheckBox.setChecked(false);
                    configManager.setNavOn(false);
                } else {
                    navSwitchCheckBox.setChecked(true);
                    configManager.setNavOn(true);
                }
                break;
            case R.id.feedback_layout: // 意见反馈
                Intent feedbackIntent = new Intent(SettingsActivity.this,
                        FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.contact_us_layout: // 联系我们
                Uri phone = Uri.parse("tel:4000123456");
                // `ACTION_DIAL` only fills in the dialer, it does not place the call. A device
                // with no dialer raises `ActivityNotFoundException`, which is caught so the screen
                // stays open.
                Intent intent = new Intent(Intent.ACTION_DIAL, phone);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.about_layout: // 关于我们
                Intent aboutIntent = new Intent(SettingsActivity.this,
                        AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.logout_button:
                // 埋点
                OmegaTracker.trackEvent("taxi_d_x_set_exit_ck", "设置页面退出按钮的点击");

                this.onLogout();
                break;
            }
        }

        // Only the positive button acts. It resets the config, stops push, clears play tasks and
        // free-ride prefs, then finishes this screen and exits the app.
        private void onLogout() {
            String tips = getString(R.string.logout_tip);
            TextDialogHelper.showConfirmWithText(SettingsActivity.this,
                    tips, null, null,  new DialogCallback() {
                        @Override
                        public void onPositive() {
                            DriverLog.writeAppLog("退出登录");
                            ImConfig.getInstance().resetConfig();
                            PushManager.getInstance(BaseApplication.getAppContext()).stopPush();
                            PlayTaskManager.getInstance(getApplicationContext()).clearTasks();

                            DriverInfoPrefs.getInstance(getApplicationContext()).clearFreeRide();

                            finish();
                            RawActivity.exitApp();
                        }
                    });
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any focus gain can trigger the check, but the popup appears only while the guide flag is
        // unset.
        if (hasFocus) {
            showPopupIfNeeded();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy() {
        dismissPopup();
        super.onDestroy();
    }

    private void showPopupIfNeeded() {
        // 为true时，代表已经显示过了，不显示
        if (!ImConfig.getInstance().hasGuideFlag4()) {
            popupWindow = new SettingsPopupWindow(this, R.layout.full_popupwindows_settings);

            // Posted rather than shown inline, so it runs after this focus callback returns. The
            // flag is set only when the runnable actually shows the popup.
            MainThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    // `navNameText` serves as the anchor view, and with `CENTER` and zero offsets
                    // the popup is centred in the window.
                    popupWindow.showAtLocation(navNameText, Gravity.CENTER, 0, 0);
                    ImConfig.getInstance().setGuideFlag4();
                }
            });
        }
    }

    private void dismissPopup() {
        // Called from `onDestroy` so that a popup still showing is not left attached to a
        // destroyed activity.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 全屏引导Popup
     */
    private class SettingsPopupWindow extends FullScreenPopupWindow {

        public SettingsPopupWindow(Context context, int resId) {
            super(context, resId);
        }

        @Override
        protected void initContentView(Context context, View contentView) {
            // A tap anywhere on the guide content closes it.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
