package com.garvidor.didi.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.dialog.WithdrawCashAffirmDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.MoneyApi;
import stubserver.StandInServer;
import stubserver.StartScreensApi;
import stubserver.Store;

/**
 * Withdrawals from the balance screen of a driver with a bound card. The stand-in server cannot read the
 * RSA-encrypted amount, so it pays out the whole balance.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private static StandInServer server;
    private static Store.Driver driver;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInHosts.start();
        driver = server.store.addDriver("13200000001", "Zhou");
        driver.token = server.store.newToken();
        StartScreensApi.addTransaction(driver, "fare", 3600);
        MoneyApi.creditFastCar(driver, "fare", 5000);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("status", 4);
        card.put("bank_card", "6222020200112233445");
        card.put("driverName", driver.name);
        card.put("status_text", "");
        StartScreensApi.BANK_CARDS.put(driver.phone, card);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedIn() throws Exception {
        StandInHosts.signIn(server, driver);
    }

    @Test
    public void taxiWithdrawalEmptiesTheBalance() throws Exception {
        DriverBalanceActivity balance = Robolectric.setupActivity(DriverBalanceActivity.class);
        TextView shown = (TextView) balance.findViewById(R.id.my_balance_amount_txt_total_amount);
        StandInHosts.await(() -> "36.00".equals(shown.getText().toString()));
        balance.findViewById(R.id.my_balance_btn_withdraw_cash).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(balance).getNextStartedActivityForResult();
        TaxiWithdrawCashActivity withdraw = Robolectric.buildActivity(TaxiWithdrawCashActivity.class, opened.intent)
                .setup().get();
        StandInHosts.await(() -> withdraw.findViewById(R.id.withdraw_cash_btn_withdraw_deposit).isEnabled());

        ((EditText) withdraw.findViewById(R.id.withdraw_cash_et_withdraw_amount)).setText("36");
        withdraw.findViewById(R.id.withdraw_cash_btn_withdraw_deposit).performClick();
        // no password: refused on the screen, before the card is checked
        assertEquals(withdraw.getString(R.string.withdraw_cash_dialog_nopasswd),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) withdraw.findViewById(R.id.withdraw_cash_et_login_password)).setText("secret");
        withdraw.findViewById(R.id.withdraw_cash_btn_withdraw_deposit).performClick();
        confirm();
        StandInHosts.await(() -> withdraw.findViewById(R.id.withdraw_cash_success_btn_i_know) != null);
        assertEquals(0, driver.balanceFen);

        withdraw.findViewById(R.id.withdraw_cash_success_btn_i_know).performClick();
        shadowOf(balance).receiveResult(opened.intent, shadowOf(withdraw).getResultCode(),
                shadowOf(withdraw).getResultIntent());
        StandInHosts.await(() -> "0.00".equals(shown.getText().toString()));
    }

    @Test
    public void fastCarWithdrawalEmptiesTheFastCarBalance() throws Exception {
        ServerConfig.getInstance().syncTimeNow();
        StandInHosts.await(() -> ServerConfig.getInstance().isDisplayWithdraw());
        DriverBalanceActivity balance = Robolectric.setupActivity(DriverBalanceActivity.class);
        balance.findViewById(R.id.didi_fast_car_balance_tab).performClick();
        TextView shown = (TextView) balance.findViewById(R.id.my_balance_amount_txt_total_amount);
        StandInHosts.await(() -> "50.00".equals(shown.getText().toString())
                && balance.findViewById(R.id.my_balance_btn_withdraw_cash).isEnabled());
        balance.findViewById(R.id.my_balance_btn_withdraw_cash).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(balance).getNextStartedActivityForResult();
        DiDiFastCarWithdrawCashActivity withdraw = Robolectric.buildActivity(DiDiFastCarWithdrawCashActivity.class,
                opened.intent).setup().get();

        ((EditText) withdraw.findViewById(R.id.withdraw_cash_bank_num_edit)).setText("6222020200112233445");
        ((EditText) withdraw.findViewById(R.id.withdraw_cash_get_balance_edit)).setText("50");
        ((EditText) withdraw.findViewById(R.id.withdraw_cash_login_password_edit)).setText("secret");
        withdraw.findViewById(R.id.withdraw_cash_btn_withdraw_deposit).performClick();
        confirm();
        StandInHosts.await(() -> withdraw.findViewById(R.id.withdraw_cash_success_btn_i_know) != null);
        assertEquals(0, driver.fastCarBalanceFen);

        withdraw.findViewById(R.id.withdraw_cash_success_btn_i_know).performClick();
        shadowOf(balance).receiveResult(opened.intent, shadowOf(withdraw).getResultCode(),
                shadowOf(withdraw).getResultIntent());
        StandInHosts.await(() -> "0.00".equals(shown.getText().toString()));
        assertFalse(balance.findViewById(R.id.my_balance_btn_withdraw_cash).isEnabled());
    }

    private static void confirm() throws Exception {
        StandInHosts.await(() -> ShadowDialog.getLatestDialog() instanceof WithdrawCashAffirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog affirm = ShadowDialog.getLatestDialog();
        affirm.findViewById(R.id.withdraw_cash_affirm_btn_affirm).performClick();
    }
}
