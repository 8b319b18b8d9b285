package nornefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The traffic-event reply of the route poller, in the JCE format its server sends. */
public class RouteEventCodecTest {

    private static OnRouteRes events() {
        ArrayList<OnRouteEvent> list = new ArrayList<OnRouteEvent>();
        list.add(new OnRouteEvent(70001, 3, 1, 12, 40, 1700000000123L, 1700003600123L,
                116.397128, 39.916527, "道路施工 road works", 116.4, 39.92, 1, 0, 0, 1700000000));
        list.add(new OnRouteEvent(-2, 0, 0, 300, 300, 0L, 0L, 0.0, 0.0, "", 0.0, 0.0, 0, 35, 123456, 0));
        return new OnRouteRes(list);
    }

    private static byte[] bytesOf(JceStruct s, int tag) {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding("UTF-8");
        os.write(s, tag);
        return os.toByteArray();
    }

    @Test
    public void allOnRouteReplyInPacketReadsBackEqual() {
        AllOnRouteRes sent = new AllOnRouteRes(0, events(), 1, null, 0, null);
        UniPacket server = new UniPacket();
        server.setEncodeName("UTF-8");
        server.setRequestId(9001);
        server.setServantName("NorneFenServer");
        server.setFuncName("allOnRoute_didi");
        server.put("", 0);
        server.put("res", sent);
        byte[] wire = server.encode();

        UniPacket client = new UniPacket();
        client.setEncodeName("UTF-8");
        client.decode(wire);
        assertEquals(0, ((Integer) client.get("")).intValue());
        AllOnRouteRes got = (AllOnRouteRes) client.get("res");
        assertEquals(sent, got);
        assertEquals("道路施工 road works", got.on_route_res.events.get(0).msg);
        assertEquals(1700000000, got.on_route_res.events.get(0).timestamp);
        assertNull(got.time_res);
    }

    @Test
    public void truncatedBytesFailToDecode() {
        byte[] whole = bytesOf(events(), 0);
        for (int cut : new int[] {whole.length - 1, whole.length / 2, 3}) {
            JceInputStream is = new JceInputStream(Arrays.copyOf(whole, cut));
            is.setServerEncoding("UTF-8");
            try {
                is.read(new OnRouteRes(), 0, true);
                fail("decoded " + cut + " of " + whole.length + " bytes");
            } catch (JceDecodeException expected) {
            }
        }
        UniPacket packet = new UniPacket();
        try {
            packet.decode(Arrays.copyOf(new UniPacket().encode(), 10));
            fail("decoded a cut packet");
        } catch (JceDecodeException expected) {
        }
    }

    /** A newer server adds fields to the events struct: this reader skips them and keeps its place. */
    @Test
    public void unknownFieldsAreSkipped() {
        final OnRouteRes known = events();
        JceStruct newer = new JceStruct() {
            public void writeTo(JceOutputStream os) {
                os.write(known.events, 0);
                os.write(known.events.get(0), 1);
                os.write(new byte[] {1, 2, 3}, 2);
                os.write(9876543210L, 20);
            }

            public void readFrom(JceInputStream is) {
            }
        };
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding("UTF-8");
        os.write(0, 0);
        os.write(newer, 1);
        os.write(7, 2);
        JceInputStream is = new JceInputStream(os.toByteArray());
        is.setServerEncoding("UTF-8");
        AllOnRouteRes got = new AllOnRouteRes();
        got.readFrom(is);
        assertEquals(known, got.on_route_res);
        assertEquals(7, got.time_res_succ);
    }
}
