package com.garvidor.didi.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.garvidor.didi.MainScreens;
import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.config.PropertiesConfig;
import com.garvidor.didi.lib.PushLib;
import com.garvidor.didi.protobuf.BinaryMsg;
import com.garvidor.didi.protobuf.MsgType;

import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.PushChannel;
import stubserver.StandInServer;
import stubserver.Store;

/** The push link through the native channel: login, a pushed message routed, a message sent. */
@RunWith(RobolectricTestRunner.class)
public class PushLinkTest {

    private static final String PHONE = "13800000000";
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInHosts.start();
        StandInHosts.writeSettings(server);
        Store.Driver driver = server.store.addDriver(PHONE, "Li");
        driver.token = "tok-1";
        context = BaseApplication.getAppContext();
        // each test stands for a fresh process: the push host's settings and the push router go with it
        MainScreens.set(PropertiesConfig.class, "mInstance", null);
        MainScreens.set(PushManager.class, "mInstance", null);
        PushManager.getInstance(context);
    }

    @After
    public void tearDown() {
        PushLib.ClosePushConnection();
        server.stop();
    }

    private void connect(String token) throws Exception {
        PushLib.startConnChannel(context, "127.0.0.1", server.push.port(), PHONE, token, null, 1);
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.push.isConnected(PHONE) && PushLib.isConnected();
            }
        });
    }

    @Test
    public void announcementPushedOverTheLinkIsRoutedAndSentMessagesArrive() throws Exception {
        connect("tok-1");

        final Intent[] got = new Intent[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got[0] = intent;
            }
        }, new IntentFilter(PushManager.MSG_ACTION_ANNOUNCE));

        BinaryMsg notice = new BinaryMsg.Builder().type(10).payload(ByteString.encodeUtf8("notice")).build();
        assertTrue(server.push.send(PHONE, MsgType.kMsgTypeAppPushMessageReq.getValue(), BinaryMsg.ADAPTER.encode(notice)));
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got[0] != null;
            }
        });
        BinaryMsg routed = BinaryMsg.ADAPTER.decode(got[0].getByteArrayExtra(PushManager.MSG_EXTRA_PROTOBUF_BYTES));
        assertEquals(10, routed.type.intValue());
        assertEquals("notice", routed.payload.utf8());

        final int type = MsgType.kMsgTypeCollectSvrNoRspReq.getValue();
        PushManager.getInstance(context).sendMsg(type, new byte[]{1, 2, 3});
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (PushChannel.Frame f : server.push.received) {
                    if (f.type == type && PHONE.equals(f.phone) && f.payload.length == 3) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void refusedLoginLeavesTheLinkDownAndSignsOut() throws Exception {
        Preferences.getInstance().setToken("stale-token");
        PushLib.startConnChannel(context, "127.0.0.1", server.push.port(), PHONE, "stale-token", null, 1);
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Preferences.getInstance().getToken() == null;
            }
        });
        assertFalse(PushLib.isConnected());
        assertFalse(server.push.isConnected(PHONE));
    }

    @Test
    public void droppedLinkIsConnectedAgainWithTheStoredLogin() throws Exception {
        Preferences.getInstance().setDriverPhone(PHONE);
        Preferences.getInstance().setToken("tok-1");
        connect("tok-1");

        // The host drops the link; the push manager then connects again on its own, with the
        // phone and token it keeps and the push host of the settings file.
        server.push.disconnect(PHONE);
        long end = System.currentTimeMillis() + 10000;
        while (server.push.isConnected(PHONE) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        while (!server.push.isConnected(PHONE) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue(server.push.isConnected(PHONE));
    }
}
