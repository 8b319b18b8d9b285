/*
 * Lets a driver set a free-ride destination plus two daily time windows, one for starting off and
 * one for going home, and submit them to the server. The screen is filled from DriverInfoPrefs on
 * creation. If a recommended place is stored, a dialog offers it, and a place chosen in
 * SearchActivity replaces the destination instead. timeWatcher enables submit only when the
 * address and all four times are filled. On submit, validateTimes checks each window against the
 * server-provided interval limit, and only a successful reply saves the settings back to the prefs
 * and closes the screen. Error highlighting set by a failed check is undone by the next change to
 * any field.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.FreeRideLimits;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.SearchPoi;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.FreeRideTimePicker;
import com.garvidor.didi.ui.SimpleTextWatcher;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.util.ToastUtils;

public class FreeRideActivity extends RawActivity {
        private TitleView titleView;
        public TextView addressView;
        private TextView warningView;
        public FreeRideTimePicker startFromPicker;
        public FreeRideTimePicker startToPicker;
        public FreeRideTimePicker homeFromPicker;
        public FreeRideTimePicker homeToPicker;
        /**
         * Holds the interval limit in seconds: it is divided by 3600 for the hours shown in the
         * warning and by 60 for the minutes compared in isTimeRangeValid.
         */
        private int timeWindow;
        /**
         * Set when validateTimes highlights a window, and cleared by timeWatcher after it restores
         * the normal colours, so the restore work runs only once per error.
         */
        private boolean timeError = false;
        public TextView submitView;
        /**
         * Never null after onCreate, since it is created there and only replaced with a new object
         * when a place is picked. Within this class its lat field carries the value read as
         * longitude and its lng field the one read as latitude, and the prefs, the picker result
         * and the request all follow that same pairing.
         */
        private SearchPoi destPoi;

        private SearchPoi suggestedPoi;

        private TextView submitHintView;

        /**
         * Loaded in onCreate and used later by saveSettings.
         */
        private DriverInfoPrefs prefs;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_free_ride);

                initViews();
                titleView.setTitleOnly(getString(R.string.free_ride_title));

                destPoi = new SearchPoi();
                prefs = DriverInfoPrefs.getInstance(getApplicationContext());
                String destAddr = prefs.getFreeRideAddress();
                destPoi.name = destAddr;
                // These are read crosswise on purpose to match saveSettings, which writes lat into
                // the Lng pref and lng into the Lat pref, so a saved point loads back into the
                // same fields.
                destPoi.lat = prefs.getFreeRideLng();
                destPoi.lng = prefs.getFreeRideLat();

                if (!TextUtils.isEmpty(destAddr)) {
                        // Setting the address text fires timeWatcher, which recomputes whether
                        // submit is enabled.
                        addressView.setText(destAddr);
                }

                // 如果有推荐地点，询问司机是否使用
                suggestedPoi = prefs.getFreeRideRecoPoi();
                if (suggestedPoi != null) {
                        // The callback overrides only onPositive, so a refusal leaves destPoi as
                        // it was loaded from the prefs.
                        TextDialogHelper.showConfirmWithText(this, getString(R.string.free_ride_warn,
                                suggestedPoi.name),
                                getString(R.string.free_ride_warn_positive),
                                getString(R.string.free_ride_warn_negative),
                                new DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                                destPoi.name = suggestedPoi.name;
                                                destPoi.lat = suggestedPoi.lat;
                                                destPoi.lng = suggestedPoi.lng;

                                                addressView.setText(destPoi.name);
                                                // 选择推荐地点
                                                prefs.setFreeRideUseReco(1);
                                        }
                                });
                }

                // 上下班时间的预设
                startFromPicker.setHint(getString(R.string.free_ride_earliest_time));
                startFromPicker.setText(prefs.getFreeRideStartOffStart());
                startToPicker.setHint(getString(R.string.free_ride_latest_time));
                startToPicker.setText(prefs.getFreeRideStartOffEnd());
                homeFromPicker.setHint(getString(R.string.free_ride_earliest_time));
                homeFromPicker.setText(prefs.getFreeRideGoHomeStart());
                homeToPicker.setHint(getString(R.string.free_ride_latest_time));
                homeToPicker.setText(prefs.getFreeRideGoHomeEnd());

                String submitHint = getString(R.string.free_ride_address_hint, FreeRideLimits.getAddressUpdateLimit());
                submitHintView.setText(submitHint);

                // 上下班时间间隔限制
                timeWindow = FreeRideLimits.getTimeIntervalLimit();
                // Integer division gives whole hours: a 36,000-second limit shows as 10, and 5,400
                // seconds shows as 1.
                String warning = getString(R.string.free_ride_time_setting_hint, timeWindow / 3600);
                warningView.setText(warning);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Every successful result is handled whatever the request code; the only request
                // started here uses code 1.
                if (resultCode == RESULT_OK && data != null) {
                        // A fresh object replaces the old one, so the city field is filled only
                        // for places picked this way.
                        destPoi = new SearchPoi();
                        destPoi.name = data.getStringExtra("name");
                        destPoi.city = data.getStringExtra("address");
                        destPoi.lat = data.getDoubleExtra("longitude", 0L);
                        destPoi.lng = data.getDoubleExtra("latitude", 0L);
                        addressView.setText(destPoi.name);
                        DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(getApplicationContext());
                        prefs.setFreeRideUseReco(0);
                }
        }

        private void initViews() {
                titleView = (TitleView) findViewById(R.id.free_ride_title);
                addressView = (TextView) findViewById(R.id.tv_free_ride_addr_input);
                warningView = (TextView) findViewById(R.id.tv_free_ride_warning);
                startFromPicker = (FreeRideTimePicker) findViewById(R.id.time_picker_free_ride_start_off_from);
                startToPicker = (FreeRideTimePicker) findViewById(R.id.time_picker_free_ride_start_off_to);
                homeFromPicker = (FreeRideTimePicker) findViewById(R.id.time_picker_free_ride_go_home_from);
                homeToPicker = (FreeRideTimePicker) findViewById(R.id.time_picker_free_ride_go_home_to);
                submitView = (TextView) findViewById(R.id.tv_free_ride_submit);
                submitHintView = (TextView) findViewById(R.id.tv_free_ride_submit_hint);

                addressView.setOnClickListener(pickAddressListener);
                // The address field and all four pickers share one watcher, so a change to any of
                // them re-runs the enable check and clears the error styling.
                addressView.addTextChangedListener(timeWatcher);
                startFromPicker.setChangeListener(timeWatcher);
                startToPicker.setChangeListener(timeWatcher);
                homeFromPicker.setChangeListener(timeWatcher);
                homeToPicker.setChangeListener(timeWatcher);
                submitView.setOnClickListener(submitClickListener);
        }

        private View.OnClickListener pickAddressListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(FreeRideActivity.this, SearchActivity.class);
                        intent.putExtra(
                                "SearchUsageCode",
                                SearchActivity.SearchUsageCode.FREERIDE_DEST.ordinal());
                        startActivityForResult(intent, 1);
                }
        };

        private SimpleTextWatcher timeWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                        // This check only needs each value to be non-empty; the limit on a
                        // window's length is checked on submit.
                        if (!TextUtils.isEmpty(addressView.getText())
                                && !TextUtils.isEmpty(startFromPicker.getSetTime())
                                && !TextUtils.isEmpty(startToPicker.getSetTime())
                                && !TextUtils.isEmpty(homeFromPicker.getSetTime())
                                && !TextUtils.isEmpty(homeToPicker.getSetTime())) {
                                submitView.setEnabled(true);
                        }else {
                                submitView.setEnabled(false);
                        }

                        // 改变时间，恢复原有状态
                        if (timeError) {
                                warningView.setTextColor(getResources().getColor(R.color.c_gray_858e98));
                                startFromPicker.setBackgroundResource(R.drawable.common_btn_line_bg_selector);
                                startToPicker.setBackgroundResource(R.drawable.common_btn_line_bg_selector);
                                homeFromPicker.setBackgroundResource(R.drawable.common_btn_line_bg_selector);
                                homeToPicker.setBackgroundResource(R.drawable.common_btn_line_bg_selector);
                                timeError = false;
                        }

                }
        };

        private View.OnClickListener submitClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // validateTimes marks the first bad window itself, so a failed check needs
                        // no separate message here.
                        if (destPoi != null && validateTimes()) {
                                LoadingHelper.showWithResId(FreeRideActivity.this, R.string.submitting);
                                String destAddress = destPoi.name;
                                // The request's longitude and latitude strings come from the
                                // crossed fields, matching how they were loaded.
                                String destLng = "" + destPoi.lat;
                                String destLat = "" + destPoi.lng;
                                String startFrom = startFromPicker.getSetTime();
                                String startTo = startToPicker.getSetTime();
                                String homeFrom = homeFromPicker.getSetTime();
                                String homeTo = homeToPicker.getSetTime();

                                DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(getApplicationContext());
                                // Sends 1 if the recommended place was accepted, 0 if one was
                                // picked in search, or whatever value was stored earlier
                                // otherwise.
                                int reco = prefs.getFreeRideUseReco();
                                ApiRequests.setPreferAddress(submitCallback, destAddress,
                                        destLng, destLat, reco,
                                        startFrom, startTo,
                                        homeFrom, homeTo);
                        }
                }
        };

        private ResultCallback submitCallback = new ResultCallback() {
                @Override
                public void onResponse(String api, BaseResponse rsp) {
                        LoadingHelper.dismissLoading(FreeRideActivity.this);
                        ToastUtils.getInstance().showShort(rsp.mErrMsg);
                }

                @Override
                public void onBytes(String api, byte[] response) {

                }

                @Override
                public void onString(String api, String rsp) {
                        // Strict parsing returning null leaves the loading dialog dismissed with
                        // no toast, and the screen stays open.
                        BaseResponse response = ResponseParser.parseStrictSimpleResult(rsp);
                        LoadingHelper.dismissLoading(FreeRideActivity.this);
                        if (response != null) {
                                if (response.mErrCode == 0) {
                                        ToastUtils.getInstance().showShort(response.mErrMsg);
                                        // The settings are saved only after the server accepts
                                        // them, so a rejected submit leaves the stored values
                                        // unchanged.
                                        saveSettings();
                                        finish();
                                } else {
                                        ToastUtils.getInstance().showShort(response.mErrMsg);
                                }
                        }
                }
        };

        private void saveSettings() {
                String address = destPoi.name;
                String addressCtg = destPoi.city;

                prefs.setFreeRideAddress(address);
                // The Lat pref gets destPoi.lng and the Lng pref gets destPoi.lat, which is the
                // reverse of how onCreate reads them back.
                prefs.setFreeRideLat("" + destPoi.lng);
                prefs.setFreeRideLng("" + destPoi.lat);

                prefs.setFreeRideRoute(startFromPicker.getSetTime(), startToPicker.getSetTime(), homeFromPicker.getSetTime(), homeToPicker.getSetTime());
        }

        private boolean validateTimes() {

                boolean res = false;
                // The start-off window is checked first; if it fails, the go-home window is not
                // checked, so only one pair is highlighted at a time.
                if (!isTimeRangeValid(startFromPicker.getSetTime(), startToPicker.getSetTime())) {
                        warningView.setTextColor(getResources().getColor(R.color.c_red_ff3e4b));
                        startFromPicker.setBackgroundResource(R.drawable.common_btn_line_bg_error);
                        startToPicker.setBackgroundResource(R.drawable.common_btn_line_bg_error);
                         timeError = true;
                } else if (!isTimeRangeValid(homeFromPicker.getSetTime(), homeToPicker.getSetTime())) {
                        warningView.setTextColor(getResources().getColor(R.color.c_red_ff3e4b));
                        homeFromPicker.setBackgroundResource(R.drawable.common_btn_line_bg_error);
                        homeToPicker.setBackgroundResource(R.drawable.common_btn_line_bg_error);
                        timeError = true;
                } else {
                        res = true;
                }

                return res;
        }

        private boolean isTimeRangeValid(String from, String to) {
                boolean res = false;
                // Empty or missing times make the range invalid.
                if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
                        try {
                                String[] fms = from.split(":");
                                // Times are read as "H:mm" or "HH:mm". A value without a colon or
                                // with non-numeric parts throws, and the catch treats it as
                                // invalid.
                                int fromMinutes = 60 * Integer.valueOf(fms[0]) + Integer.valueOf(fms[1]);
                                String[] tms = to.split(":");
                                int toMinutes = 60 * Integer.valueOf(tms[0]) + Integer.valueOf(tms[1]);
                                // An end time not after the start time is read as falling on the
                                // next day. For example, 22:00 to 06:30 gives 1320 and 390
                                // minutes; 390 becomes 1830, so the span is 510 minutes, which is
                                // valid under a 36,000-second (600-minute) limit. Equal times give
                                // a full 1440 minutes.
                                int minutes = fromMinutes < toMinutes ? toMinutes : toMinutes + 60 * 24;
                                res = minutes - fromMinutes <= timeWindow / 60;
                        } catch (Exception e) {
                                res = false;
                        }
                }
                return res;
        }
}
