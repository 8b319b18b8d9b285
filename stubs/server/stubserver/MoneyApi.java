// Stand-in server: the driver's money: income from paid trips, the fast-car account and withdrawals.
// The card details, amount and password of a withdrawal arrive RSA-encrypted with the app's public key,
// whose private key is not to be had: the stand-in pays out the whole balance to the bound card
// (StartScreensApi.BANK_CARDS), the fast-car one up to its daily cap (FAST_CAR_LIMIT_YUAN).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.DriverApi.answer;
import static stubserver.DriverApi.obj;
import static stubserver.DriverApi.ok;

public final class MoneyApi {
    /** A withdrawal's line in the transaction lists. */
    public static final String WITHDRAWAL = "提现";
    /** The most a fast-car withdrawal pays out, in yuan (withdraw_limit). */
    public static final int FAST_CAR_LIMIT_YUAN = 500;

    private MoneyApi() {
    }

    /** A transaction's time as its row shows it. */
    static String timeText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Moves a driver's fast-car balance by an amount and lists it (the taxi account's are
     *  StartScreensApi.addTransaction). */
    public static void creditFastCar(Store.Driver d, String desc, long amountFen) {
        List<Map<String, Object>> list = d.fastCarTransactions;
        synchronized (list) {
            list.add(0, obj("transid", (long) list.size() + 1, "desc", desc, "isincome", amountFen >= 0 ? 1 : 0,
                    "amount", Math.abs(amountFen), "time", timeText()));
        }
        d.fastCarBalanceFen += amountFen;
    }

    /** One page of a transaction list: those older than startid, reqno of them. */
    static List<Map<String, Object>> page(List<Map<String, Object>> all, StandInServer.Request r) {
        long start = (long) OrderApi.num(r, "startid");
        int count = Math.max(1, (int) OrderApi.num(r, "reqno"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> t : all) {
            if ((start <= 0 || (Long) t.get("transid") < start) && page.size() < count) {
                page.add(t);
            }
        }
        return page;
    }

    static int countWithdrawals(Store.Driver d) {
        long weekAgo = System.currentTimeMillis() / 1000 - 7 * 86400;
        int done = 0;
        for (long at : d.fastCarWithdrawals) {
            if (at > weekAgo) {
                done++;
            }
        }
        return done;
    }

    /** The fast-car account answers an expired sign-in with its own code, 2112. */
    static void fastCar(StandInServer server, String name, DriverApi.DriverStep step) {
        server.api(name, r -> {
            Store.Driver d = DriverApi.driver(server, r);
            return d == null ? answer(2112, "请重新登录") : step.apply(d, r);
        });
    }

    static void install(StandInServer server) {
        DriverApi.signedIn(server, "d_checkbankcard", (d, r) -> {
            if (r.param("card_info") == null || r.param("card_info").isEmpty()) {
                return answer(1030, "请填写银行卡信息");
            }
            return ok("support", 1, "bank_name", "城市银行");
        });
        DriverApi.signedIn(server, "d_applywithdraw", (d, r) -> {
            if (r.param("card_info") == null || r.param("card_info").isEmpty()) {
                return answer(1030, "请填写银行卡信息");
            }
            if (!StartScreensApi.BANK_CARDS.containsKey(d.phone)) {
                return answer(1033, "请先绑定银行卡");
            }
            if (d.balanceFen <= 0) {
                return answer(1031, "没有可提现的余额");
            }
            StartScreensApi.addTransaction(d, WITHDRAWAL, -d.balanceFen);
            return ok();
        });
        fastCar(server, "d_kuaiche_trans", (d, r) -> ok("translist", page(d.fastCarTransactions, r),
                "data", obj("translist", page(d.fastCarTransactions, r), "balance", d.fastCarBalanceFen / 100.0,
                        "can_withdraw", countWithdrawals(d) < 1 && d.fastCarBalanceFen > 0 ? 1 : 0),
                "balance", d.fastCarBalanceFen));
        fastCar(server, "d_kuaiche_withdraw_permit", (d, r) -> {
            int done = countWithdrawals(d);
            return ok("data", obj("withdraw_title", "本周已提现" + done + "次，每周可提现1次", "withdraw_cnt", done,
                    "withdraw_limit", FAST_CAR_LIMIT_YUAN, "money", d.fastCarBalanceFen / 100.0));
        });
        fastCar(server, "d_kuaiche_withdraw", (d, r) -> {
            if (r.param("cardInfo") == null || r.param("cardInfo").isEmpty()) {
                return answer(1030, "请填写银行卡信息");
            }
            if (countWithdrawals(d) >= 1) {
                return answer(1032, "每周只能提现一次");
            }
            if (d.fastCarBalanceFen <= 0) {
                return answer(1031, "没有可提现的余额");
            }
            creditFastCar(d, WITHDRAWAL, -Math.min(d.fastCarBalanceFen, FAST_CAR_LIMIT_YUAN * 100L));
            d.fastCarWithdrawals.add(System.currentTimeMillis() / 1000);
            return ok("data", obj("withdraw_time_notice", "提现金额将在两天内到账"));
        });
    }
}
