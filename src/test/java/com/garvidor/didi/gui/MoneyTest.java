package com.garvidor.didi.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StandInServer;
import stubserver.StartScreensApi;
import stubserver.Store;

/**
 * The money screens of a signed-in driver against the stand-in server: balance and bank card.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    private static StandInServer server;
    private static Store.Driver driver;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInHosts.start();
        driver = server.store.addDriver("13200000000", "Qian");
        driver.token = server.store.newToken();
        StartScreensApi.addTransaction(driver, "fare", 3600);
        StartScreensApi.addTransaction(driver, "withdraw", -1000);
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
    public void balanceAndTransactionsComeFromTheServer() throws Exception {
        DriverBalanceActivity balance = Robolectric.setupActivity(DriverBalanceActivity.class);
        final DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(BaseApplication.getAppContext());
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return prefs.getDriverBalance() == 2600;
            }
        });

        balance.findViewById(R.id.my_balance_btn_withdraw_cash).performClick();
        Intent next = shadowOf(balance).getNextStartedActivity();
        assertEquals(TaxiWithdrawCashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bankCardIsBoundFromTheCardScreen() throws Exception {
        DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).clearBankCardInfo();
        final BankCardActivity card = Robolectric.setupActivity(BankCardActivity.class);
        final Intent[] next = new Intent[1];
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(card).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(BankCardBindActivity.class.getName(), next[0].getComponent().getClassName());

        final BankCardBindActivity bind = Robolectric.buildActivity(BankCardBindActivity.class, next[0]).setup().get();
        ((EditText) bind.findViewById(R.id.et_bank_bind_card)).setText("6222020200112233445");
        bind.findViewById(R.id.btn_bank_bind_submit).performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bind.isFinishing();
            }
        });

        assertEquals("6222020200112233445", StartScreensApi.BANK_CARDS.get(driver.phone).get("bank_card"));
        assertEquals(BankCardActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }
}
