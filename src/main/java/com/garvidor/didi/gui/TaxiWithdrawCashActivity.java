/*
 * Runs the withdraw-to-bank-card screen as a three-step flow: load the bound card, check the card
 * and amount, then apply after the user confirms in a dialog. onResume takes card data from
 * DriverInfoPrefs, or fetches it through bankCardCallback when nothing is cached.
 * refreshBankCardView then lays out the account section according to the card's status. A withdraw
 * click validates input and sends a check request; bankCheckCallback opens
 * WithdrawCashAffirmDialog, and its confirm listener sends the apply request. withdrawCallback
 * then inflates the success view, which also changes what finish() returns to the caller.
 */
package com.garvidor.didi.gui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.dialog.WithdrawCashAffirmDialog;
import com.garvidor.didi.helper.AccountKickHelper;
import com.garvidor.didi.helper.ActivityHelper;
import com.garvidor.didi.model.BankCardResponse;
import com.garvidor.didi.model.BankCheckInfo;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.ui.BankEditText;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */
public class TaxiWithdrawCashActivity extends RawActivity {

	// 标题
	private TitleView titleView;
	private Button withdrawButton;

	private Button successButton;
	private ViewStub successViewStub;
	private ImageView accountNameHintIcon;

	// 提现成功后显示的View
	private TextView successNameView;
	private TextView successBankNameView;
	private TextView successCardNumberView;
	private TextView successAmountView;

	// 帐号信息
	private TextView idHintView;
	private TextView bindIdView;
	private TextView bindBankView;
	private View bankNumberLayout;
	private BankEditText bankNumberEdit;
	private TextView bankNumberLabel;
	private TextView accountNameView;

	/**
	 * Shared preferences store that holds the cached card info, the balance in cents, the withdraw
	 * info text and the request serial id.
	 */
	private DriverInfoPrefs cashConfig;
	/**
	 * Result of the check request; its bank name fills both the confirm dialog and the success
	 * view.
	 */
	private BankCheckInfo bankCheckInfo;
	/**
	 * Null until onResume loads it from prefs or bankCardCallback fills it; its mStatus drives the
	 * account layout and whether the withdraw button is enabled.
	 */
	private BankCardResponse bankCardInfo;

	private EditText passwordEdit;
	private EditText amountEdit;

	private TextView bankNoticeView;
	/**
	 * Optional notice passed by the caller; when empty, the notice text and both padding views are
	 * hidden.
	 */
	private String bankNotice;
	private View noticePaddingBottomView;
	private View noticePaddingTopView;

	/**
	 * Accepts a card response only when errCode is 0 and status is 0 or more; it caches and
	 * displays it. Any other result, including a parse failure or a network error, shows the
	 * message if there is one and closes the screen, because there is no card to withdraw to.
	 */
	private ResultCallback bankCardCallback = new ResultCallback() {
		@Override
		public void onString(String tag, String s) {
			LoadingHelper.dismissLoading(TaxiWithdrawCashActivity.this);

			BankCardResponse bankCardResponse = ResponseParser.parseBankCard(s);
			if (bankCardResponse != null
					&& bankCardResponse.mErrCode == 0
					&& bankCardResponse.mStatus >= 0) {
				bankCardInfo = bankCardResponse;
				cashConfig.setBankCardInfo(bankCardResponse.mStatus, bankCardResponse.mDriverName, bankCardResponse.mBankCard, bankCardResponse.mStatusText);

				refreshBankCardView();
			} else {
				if (bankCardResponse != null && !TextUtils.isEmpty(bankCardResponse.mErrMsg)) {
					ToastUtils.getInstance().showLong(bankCardResponse.mErrMsg);
				}
				finish();
			}
		}

		@Override
		public void onResponse(String tag, BaseResponse err) {
			LoadingHelper.dismissLoading(TaxiWithdrawCashActivity.this);
			if (!TextUtils.isEmpty(err.mErrMsg)) {
				ToastUtils.getInstance().showLong(err.mErrMsg);
			}
			finish();
		}
	};

	/**
	 * Handles the check step. On success the loading indicator stays up until dialogShowListener
	 * dismisses it when the confirm dialog appears, so the spinner covers the whole gap.
	 */
	private ResultCallback bankCheckCallback = new ResultCallback() {
		@Override
		public void onResponse(String tag, BaseResponse err) {
			LoadingHelper.dismissLoading(TaxiWithdrawCashActivity.this);
			ToastUtils.getInstance().showShort(err.mErrMsg);
		}

		@Override
		public void onBytes(String tag, byte[] b) {
		}

		@Override
		public void onString(String tag, String s) {
			DriverLog.logInfo("errormsg", s);
			bankCheckInfo = ResponseParser.parseBankCheckInfo(s);
			if (0 == bankCheckInfo.mErrCode) {
				showConfirmDialog(bankCheckInfo.getBankName());
			} else {
				LoadingHelper.dismissLoading(TaxiWithdrawCashActivity.this);
				ToastUtils.getInstance().showShort(bankCheckInfo.mErrMsg);
			}
		}
	};

	/**
	 * Handles the final apply step. Code 0 shows the success view; 1007 logs the user out with a
	 * relogin message and records an app log line; any other code shows its message. A null parse
	 * result only dismisses loading.
	 */
	private ResultCallback withdrawCallback = new ResultCallback() {
		@Override
		public void onResponse(String tag, BaseResponse err) {
			LoadingHelper.dismissLoading(TaxiWithdrawCashActivity.this);
			ToastUtils.getInstance().showShort(err.mErrMsg);
		}

		@Override
		public void onString(String tag, String s) {
			LoadingHelper.dismissLoading(TaxiWithdrawCashActivity.this);
			BaseResponse baseResponse = ResponseParser.parseBaseResponse(s);
			if (baseResponse != null) {
				if (baseResponse.mErrCode == 0) {
					// 显示提现成功页面
					successViewStub.setVisibility(View.VISIBLE);
					showSuccessView();
				} else if (baseResponse.mErrCode == 1007) {
					AccountKickHelper.logoutWithMessage(getString(R.string.withdraw_cash_relogin));
					// 收集日志
					DriverLog.writeAppLog("infsreq:serialIdError-WithdrawCash");
				} else {
					ToastUtils.getInstance().showShort(baseResponse.mErrMsg);
				}
			}
		}
	};

	private View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};


	/**
	 * Checks run in order: empty amount, then empty password, then zero amount, each stopping the
	 * click. The amount is converted to cents by truncating, so 12.5 gives 1250, while 0.001 gives
	 * 0 and an unparseable entry such as "." also gives 0; both are rejected.
	 */
	private View.OnClickListener withdrawClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (TextUtils.isEmpty(amountEdit.getText())) {
				// 请输入提现金额
				TextDialogHelper.showConfirmWithButton(TaxiWithdrawCashActivity.this, getResources().getString(R.string.withdraw_cash_dialog_noamount), getResources().getString(R.string.confirm), null);
				return;
			}

			if (TextUtils.isEmpty(passwordEdit.getText())) {
				// 请输入登录密码
				TextDialogHelper.showConfirmWithButton(TaxiWithdrawCashActivity.this, getResources().getString(R.string.withdraw_cash_dialog_nopasswd), getResources().getString(R.string.confirm), null);
				return;
			}

			int amount;
			try {
				amount = (int) (Float.parseFloat(amountEdit.getText().toString()) * 100);
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount == 0) {
				// 提现金额不能为0
				ToastUtils.getInstance().showShort(R.string.withdraw_cash_zero_hint);
				return;
			}

			LoadingHelper.show(TaxiWithdrawCashActivity.this);
			String pwd = passwordEdit.getText().toString();
			// The displayed account name and the cents amount go with the card number and
			// password; the reply arrives in bankCheckCallback.
			ApiRequests.checkBankCard(bankCheckCallback, bankCardInfo.mBankCard, accountNameView.getText().toString(), amount, pwd);
		}
	};

	// 限制金额最多两位小数
	private TextWatcher amountWatcher = new TextWatcher() {
		// setText inside afterTextChanged fires this watcher again; the flag makes that nested
		// call do nothing, which prevents recursion.
		private boolean reentrant = false;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!reentrant) {
				reentrant = true;
				String text = s.toString();
				if (text.contains(".")) {
					int index = text.indexOf(".");
					// Keeps at most two digits after the first dot: for "3.14159" the index is 1
					// and 4 < 7, so the text becomes "3.14", while "3.1" is left alone. The cursor
					// is then moved to the end.
					if (index + 3 < text.length()) {
						text = text.substring(0, index + 3);
						amountEdit.setText(text);
						amountEdit.setSelection(text.length());
					}
				}
				reentrant = false;
			}
		}
	};

	/**
	 * Sends the apply request with a serial id taken from prefs and stores the next id afterwards,
	 * so each apply uses a new id. This step rounds the amount to the nearest cent with Math.round
	 * rather than truncating.
	 */
	private WithdrawCashAffirmDialog.ConfirmListener dialogConfirmListener = new WithdrawCashAffirmDialog.ConfirmListener() {
		@Override
		public void onConfirm() {
			withdrawConfirmDialog.dismiss();
			LoadingHelper.show(TaxiWithdrawCashActivity.this);
			// 提现
			int serialId = cashConfig.getDriverSerialId();
			// Wraps back to 1 so that storing serialId + 1 below cannot overflow.
			if (serialId == Integer.MAX_VALUE) {
				serialId = 1;
			}
			String bankCardNumber = bankCardInfo.mBankCard;

			int amount = Math.round(Float.parseFloat(amountEdit.getText().toString()) * 100);

			String passwd = passwordEdit.getText().toString();
			String accountName = accountNameView.getText().toString();
			ApiRequests.applyWithdraw(withdrawCallback, bankCardNumber, accountName, amount, passwd, serialId);
			// The incremented id is saved as soon as the request is dispatched, whatever its
			// outcome.
			cashConfig.setDriverSerialId(serialId + 1);
		}
	};

	/**
	 * Created once in showConfirmDialog and reused for later confirmations.
	 */
	private WithdrawCashAffirmDialog withdrawConfirmDialog;
	/**
	 * Re-evaluates the withdraw button whenever the amount or the password changes.
	 */
	private TextWatcher inputWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateWithdrawButton();
		}
	};
	/**
	 * Closes the loading indicator that was opened by the withdraw click and kept up through the
	 * check request.
	 */
	private DialogInterface.OnShowListener dialogShowListener = new DialogInterface.OnShowListener() {
		@Override
		public void onShow(DialogInterface dialog) {
			LoadingHelper.dismissLoading(TaxiWithdrawCashActivity.this);
		}
	};


	private View.OnClickListener accountNameHintListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String msg = getString(R.string.withdraw_cash_withdraw_cash_name_hint);
			String btn = getString(R.string.common_i_know);
			TextDialogHelper.showConfirmWithButton(TaxiWithdrawCashActivity.this, msg, btn, null);
		}
	};

	private View.OnClickListener titleBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Builds the help page URL from the common parameters plus fixed source, business type and
	 * question id, then opens WebActivity1 with the title and URL extras.
	 */
	private View.OnClickListener helpClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 常见问题
			Intent intent = new Intent(getApplicationContext(), WebActivity1.class);
			String title = getString(R.string.do_not_work_title);
			intent.putExtra("web_activity_title", title);
			HashMap<String, String> params = new HashMap<String, String>();
			UrlUtils.addCommonParams(params);
			params.put("source", "app_czcsj_txqa");
			params.put("businessType", "2");
			params.put("qid", "1000024");
			String url = UrlUtils.buildUrl("http://help.example/static/questionList.html", params);
			intent.putExtra("web_activity_url", url);
			startActivity(intent);
		}
	};

	/**
	 * successButton is set only by showSuccessView, so RESULT_OK is returned only after a
	 * withdrawal has succeeded; otherwise the result is left untouched.
	 */
	@Override
	public void finish() {
		if (null != successButton) {
			Intent intent = new Intent(this, DriverBalanceActivity.class);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	/**
	 * Opens the bank card screen and records a tracking event that carries the driver's phone
	 * number.
	 */
	private View.OnClickListener changeBankListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(TaxiWithdrawCashActivity.this, BankCardActivity.class);
			startActivity(intent);

			Map<String, Object> values = new HashMap<>();
			values.put("phone", ImConfig.getInstance().getDriverPhone());
			values.put("banque", "banque102");
			OmegaTracker.trackEvent("taxi_driver_bank_ck", "\u53f8\u673a\u66f4\u6539\u94f6\u884c\u5361", values);
		}
	};

	/**
	 * Only binds views and listeners here; the card data is loaded in onResume so that it is
	 * refreshed each time the screen returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_cash);

		cashConfig = DriverInfoPrefs.getInstance(BaseApplication.getAppContext());

		titleView = (TitleView) findViewById(R.id.withdraw_cash_title_view);
		String title = getString(R.string.withdraw_cash);
		String right = getString(R.string.need_help);
		titleView.setTitleAndRightText(title, right, titleBackListener, helpClickListener);
		titleView.setRightTextColor(getResources().getColor(R.color.c_orange_ff8b01));

		accountNameView = (TextView) findViewById(R.id.withdraw_cash_txt_account_name);
		withdrawButton = (Button) findViewById(R.id.withdraw_cash_btn_withdraw_deposit);
		amountEdit = (EditText) findViewById(R.id.withdraw_cash_et_withdraw_amount);
		passwordEdit = (EditText) findViewById(R.id.withdraw_cash_et_login_password);

		successViewStub = (ViewStub) findViewById(R.id.withdraw_cash_viewstub_success);

		withdrawButton = (Button) findViewById(R.id.withdraw_cash_btn_withdraw_deposit);
		withdrawButton.setOnClickListener(withdrawClickListener);

		amountEdit.addTextChangedListener(amountWatcher);
		amountEdit.addTextChangedListener(inputWatcher);
		passwordEdit.addTextChangedListener(inputWatcher);

		accountNameHintIcon = (ImageView) findViewById(R.id.withdraw_cash_iv_account_name_hint);
		accountNameHintIcon.setOnClickListener(accountNameHintListener);

		idHintView = (TextView) findViewById(R.id.tv_withdraw_cash_id_hint);
		bindIdView = (TextView) findViewById(R.id.tv_withdraw_cash_bind_id);
		bindBankView = (TextView) findViewById(R.id.tv_withdraw_cash_bind_bank);
		bankNumberLayout = findViewById(R.id.layout_withdraw_cash_bank_number);
		bankNumberEdit = (BankEditText) findViewById(R.id.tv_withdraw_cash_bank_number);
		bankNumberLabel = (TextView) findViewById(R.id.tv_withdraw_cash_bank_number_label);

		bankNoticeView = (TextView) findViewById(R.id.tv_withdraw_bank_notice);
		noticePaddingBottomView = findViewById(R.id.bank_notice_padding_view_b);
		noticePaddingTopView = findViewById(R.id.bank_notice_padding_view_t);

		// Read once here and applied in refreshBankCardView.
		bankNotice = getIntent().getStringExtra("bank_notice_key");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 显示银行卡
		bankCardInfo = cashConfig.getBankCardInfo();

		if (bankCardInfo == null) {
			LoadingHelper.show(TaxiWithdrawCashActivity.this);
			ApiRequests.getBankcard(bankCardCallback);
		} else {
			refreshBankCardView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Detaches the watchers registered in onCreate.
		amountEdit.removeTextChangedListener(amountWatcher);
		amountEdit.removeTextChangedListener(inputWatcher);
		passwordEdit.removeTextChangedListener(inputWatcher);
	}

	// 刷新银行卡信息显示
	private void refreshBankCardView() {
		// Status -1 leaves every view as laid out. bankCardCallback only accepts status 0 or more,
		// so -1 can only come from the prefs cache.
		if (bankCardInfo == null || bankCardInfo.mStatus == -1) {
			return;
		}

		if (StringUtil.isEmpty(bankNotice)) {
			bankNoticeView.setVisibility(View.GONE);
			noticePaddingBottomView.setVisibility(View.GONE);
			noticePaddingTopView.setVisibility(View.GONE);
		} else {
			bankNoticeView.setText(bankNotice);
			bankNoticeView.setVisibility(View.VISIBLE);
			noticePaddingBottomView.setVisibility(View.VISIBLE);
			noticePaddingTopView.setVisibility(View.VISIBLE);
		}

		// The balance is stored in cents and divided by 100 for the hint, so 12345 is shown as
		// 123.45 through the format string.
		amountEdit.setHint(String.format(getResources().getString(R.string.withdraw_cash_et_withdraw_cash_amount_hint_taxi), cashConfig.getDriverBalance() / 100.0f));
		TextView withdrawHintView = (TextView) findViewById(R.id.withdraw_cash_info);
		String withdrawInfo = cashConfig.getWithdrawInfo();
		withdrawHintView.setText(TextUtils.isEmpty(withdrawInfo) ? getString(R.string.withdraw_cash_hint2) : withdrawInfo);

		// 姓名
		accountNameView.setText(bankCardInfo.mDriverName);

		int bindStatus = bankCardInfo.mStatus;
		if (TextUtils.isEmpty(bankCardInfo.mStatusText)) {
			idHintView.setVisibility(View.GONE);
		} else {
			idHintView.setVisibility(View.VISIBLE);
			idHintView.setText(bankCardInfo.mStatusText);
		}
		// Statuses 0 to 5 each pick a layout; any other value leaves the account views as they
		// were. 0 offers identity binding, 1 shows a greyed bind-bank label, 2 makes that label an
		// orange link, 3 shows the card grey and not clickable, and 4 and 5 make the card tappable
		// to change it, with 5 showing the number unformatted.
		switch (bindStatus) {
			case 0: {
				bindIdView.setVisibility(View.VISIBLE);
				bankNumberLayout.setVisibility(View.GONE);
				bindBankView.setVisibility(View.VISIBLE);
				bindIdView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 清除线上的绑银行卡缓存
						if (!TextUtils.isEmpty(ServerConfig.getInstance().getProfileUpdateH5Url())) {
							// Clears the card info cached in prefs before opening the certificate
							// screen, but only when a profile update URL is configured.
							DriverInfoPrefs.getInstance(TaxiWithdrawCashActivity.this).clearBankCardInfo();
						}
						ActivityHelper.openCertificate(TaxiWithdrawCashActivity.this);
					}
				});
				bindBankView.setTextColor(getResources().getColor(R.color.c_gray_adadad));
				break;
			}
			case 1: {
				bindIdView.setVisibility(View.GONE);
				bankNumberLayout.setVisibility(View.GONE);
				bindBankView.setVisibility(View.VISIBLE);
				bindBankView.setTextColor(getResources().getColor(R.color.c_gray_adadad));
				break;
			}
			case 2: {
				bindIdView.setVisibility(View.GONE);
				bankNumberLayout.setVisibility(View.GONE);
				bindBankView.setVisibility(View.VISIBLE);
				bindBankView.setTextColor(getResources().getColor(R.color.c_orange_ff8b01));
				bindBankView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(TaxiWithdrawCashActivity.this, BankCardBindActivity.class));
					}
				});

				break;
			}
			case 3: {
				bindIdView.setVisibility(View.GONE);
				bankNumberLayout.setVisibility(View.VISIBLE);
				bindBankView.setVisibility(View.GONE);
				bankNumberEdit.setText(StringUtil.formatBankCard(bankCardInfo.mBankCard));
				bankNumberEdit.setTextColor(getResources().getColor(R.color.c_gray_adadad));
				bankNumberLabel.setTextColor(getResources().getColor(R.color.c_gray_adadad));
				break;
			}
			case 4:
				bindIdView.setVisibility(View.GONE);
				bankNumberLayout.setVisibility(View.VISIBLE);
				bindBankView.setVisibility(View.GONE);
				bankNumberEdit.setText(StringUtil.formatBankCard(bankCardInfo.mBankCard));
				bankNumberEdit.setOnClickListener(changeBankListener);
				bankNumberLayout.setOnClickListener(changeBankListener);
				break;
			case 5:
				bindIdView.setVisibility(View.GONE);
				bankNumberLayout.setVisibility(View.VISIBLE);
				bindBankView.setVisibility(View.GONE);
				bankNumberEdit.setText(bankCardInfo.mBankCard);
				bankNumberEdit.setOnClickListener(changeBankListener);
				bankNumberLayout.setOnClickListener(changeBankListener);
				break;
		}
		updateWithdrawButton();
	}

	/**
	 * Looks up the success views once, on first success, inside the layout inflated from the stub.
	 * It then hides the withdraw button and fills the name, card, amount with its unit suffix, and
	 * the bank name when a check result exists. An unparseable amount leaves the amount field
	 * blank.
	 */
	private void showSuccessView() {
		if (null == successButton) {
			successButton = (Button) findViewById(R.id.withdraw_cash_success_btn_i_know);
			successNameView = (TextView) findViewById(R.id.withdraw_cash_success_txt_name);
			successBankNameView = (TextView) findViewById(R.id.withdraw_cash_success_txt_bank_name);
			successCardNumberView = (TextView) findViewById(R.id.withdraw_cash_success_txt_card_number);
			successAmountView = (TextView) findViewById(R.id.withdraw_cash_success_txt_withdraw_cash_amount);

			successButton.setOnClickListener(closeClickListener);
		}

		withdrawButton.setVisibility(View.GONE);
		successNameView.setText(accountNameView.getText());
		successCardNumberView.setText(bankCardInfo.mBankCard);
		try {
			float amount = Float.parseFloat(amountEdit.getText().toString());
			successAmountView.setText(amount + "元");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (null != bankCheckInfo) {
			successBankNameView.setText(bankCheckInfo.getBankName());
		}
	}

	/**
	 * Shows the dialog before binding its data. The amount is formatted with Float.toString plus
	 * the unit suffix, so "12" becomes "12.0元" and "12.5" becomes "12.5元".
	 */
	private void showConfirmDialog(String bankName) {
		if (withdrawConfirmDialog == null) {
			withdrawConfirmDialog = new WithdrawCashAffirmDialog(TaxiWithdrawCashActivity.this);
			withdrawConfirmDialog.setConfirmListener(dialogConfirmListener);
			withdrawConfirmDialog.setOnShowListener(dialogShowListener);
		}

		withdrawConfirmDialog.show();

		Bundle bundle = new Bundle();

		bundle.putString("accountName", accountNameView.getText().toString());
		bundle.putString("bankName", bankName);
		bundle.putString("cardNumber", bankCardInfo.mBankCard);
		try {
			bundle.putString("withdrawCashAmount", Float.parseFloat(amountEdit.getText().toString()) + "元");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		withdrawConfirmDialog.bindData(bundle);
	}

	/**
	 * Enables the button only for status 4 with a non-empty card number field; the amount and
	 * password are not checked here but when the button is clicked.
	 */
	private void updateWithdrawButton() {
		if (bankCardInfo != null) {
			if (bankCardInfo.mStatus == 4 &&
					bankNumberEdit.getText().toString().length() >= 1) {
				withdrawButton.setEnabled(true);
				return;
			}
		}
		withdrawButton.setEnabled(false);
	}
}
