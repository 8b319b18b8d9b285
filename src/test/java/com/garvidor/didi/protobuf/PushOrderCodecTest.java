package com.garvidor.didi.protobuf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.garvidor.didi.model.TripOrder;
import com.squareup.wire.Wire;

import java.util.Arrays;

import okio.ByteString;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order push as the push channel carries it: BinaryMsg around a TaxiDriverOrderComingReq. */
@RunWith(RobolectricTestRunner.class)
public class PushOrderCodecTest {

    private static byte[] orderPush() throws Exception {
        JSONObject pull = new JSONObject()
                .put("broadcastId", "B-77")
                .put("text", "新订单 new order")
                .put("forcePlay", 1)
                .put("send_num", 2)
                .put("timeout", new JSONObject().put("strive", 15).put("waitRob", 30))
                .put("extraInfo", new JSONObject().put("price", 42).put("title", "Airport"))
                .put("orders", new org.json.JSONArray().put(new JSONObject()
                        .put("orderId", "O-1001")
                        .put("from", "Station")
                        .put("to", "Airport")
                        .put("fromLongitude", 116.397128)
                        .put("fromLatitude", 39.916527)
                        .put("toLongitude", 116.5)
                        .put("toLatitude", 40.08)
                        .put("setOffTime", 1700000000L)
                        .put("dist", 2350)
                        .put("tripDistance", 12500)
                        .put("is_fastcar", 1)
                        .put("push_token", "tok")));
        JSONObject payload = new JSONObject().put("data", new JSONObject().put("pull_data", pull.toString()));
        BinaryMsg msg = DispatchMessageEncoder.parseOrderComingPush(payload);
        return BinaryMsg.ADAPTER.encode(msg);
    }

    @Test
    public void encodedOrderPushParsesBackWithItsFields() throws Exception {
        BinaryMsg received = BinaryMsg.ADAPTER.decode(orderPush());
        TripOrder trip = (TripOrder) PushMessageParser.parseMessage(received);

        assertNotNull(trip);
        assertEquals("B-77", trip.mPublishId);
        assertEquals("新订单 new order", trip.mText);
        assertEquals(15, trip.mStriveTime);
        assertEquals(1, trip.mForcePlay);
        assertEquals("O-1001", trip.mOrder.mOrderId);
        assertEquals("Station", trip.mOrder.mFromName);
        assertEquals(116.397128, trip.mOrder.mFromLng, 0);
        assertEquals(1700000000L, trip.mOrder.mStartTime);
        assertEquals(String.format("%.1f", 2350 / 1000.0f), trip.mOrder.mDist);
        assertEquals(12.5f, trip.mOrder.mTripDistance, 0);
        assertEquals(42, trip.mOrder.mDimi);
        assertEquals(1, trip.mOrder.mIsFastCar);
        assertEquals(2, Wire.get(DriverBroadcastOrderExtraInfo.ADAPTER.decode(trip.mSendInfo.toByteArray()).send_num, 0).intValue());
    }

    @Test
    public void truncatedPayloadYieldsNoOrder() throws Exception {
        BinaryMsg whole = BinaryMsg.ADAPTER.decode(orderPush());
        byte[] payload = whole.payload.toByteArray();
        // Cut inside the order list: a cut at a field boundary would still be a valid (shorter) message.
        BinaryMsg cut = new BinaryMsg.Builder().type(whole.type)
                .payload(ByteString.of(Arrays.copyOf(payload, payload.length / 2))).build();
        assertNull(PushMessageParser.parseMessage(cut));
    }

    /** A field a newer server adds is skipped by this reader, and passed on when the message is encoded again. */
    @Test
    public void unknownFieldIsSkippedAndKept() throws Exception {
        byte[] known = orderPush();
        byte[] extra = {(byte) 0xF8, 0x06, 0x07}; // field 111, varint 7
        byte[] newer = Arrays.copyOf(known, known.length + extra.length);
        System.arraycopy(extra, 0, newer, known.length, extra.length);

        BinaryMsg msg = BinaryMsg.ADAPTER.decode(newer);
        assertEquals("B-77", ((TripOrder) PushMessageParser.parseMessage(msg)).mPublishId);
        assertArrayEquals(newer, BinaryMsg.ADAPTER.encode(msg));
    }
}
