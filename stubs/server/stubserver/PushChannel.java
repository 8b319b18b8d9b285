// Stand-in for the push host: a TCP server that the app's push library (stubs/native/push.c) keeps a
// connection to. A frame is a 4-byte big-endian length of what follows, a 4-byte big-endian message
// type and the payload. The first frame from the app is type 0 with "phone\ntoken" as payload, answered
// with type 0 "ok", or "auth failed" and a close for a login the server does not know. A login with a
// newer token than the driver's open link (a sign-in on another device) sends that link type 0
// "kicked off" and closes it.
package stubserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushChannel {

    /** A frame the app sent. */
    public static class Frame {
        public final String phone;
        public final int type;
        public final byte[] payload;

        Frame(String phone, int type, byte[] payload) {
            this.phone = phone;
            this.type = type;
            this.payload = payload;
        }
    }

    private final ServerSocket socket;
    private final Store store;
    private final Map<String, DataOutputStream> connected = new ConcurrentHashMap<>();
    private final Map<String, Socket> sockets = new ConcurrentHashMap<>();
    /** The token each driver's open link signed in with. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final List<Frame> received = new CopyOnWriteArrayList<>();

    PushChannel(InetAddress address, Store store) throws IOException {
        this.socket = new ServerSocket(0, 16, address);
        this.store = store;
    }

    public int port() {
        return socket.getLocalPort();
    }

    void start() {
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> serve(client), "push-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-accept");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        sockets.keySet().forEach(this::disconnect);
    }

    /** Drops the driver's connection, as a lost link would. */
    public void disconnect(String phone) {
        Socket s = sockets.remove(phone);
        connected.remove(phone);
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException ignored) {
        }
    }

    public boolean isConnected(String phone) {
        return connected.containsKey(phone);
    }

    /** Sends one frame to the driver's connection; false when the driver has none. */
    public boolean send(String phone, int type, byte[] payload) {
        DataOutputStream out = connected.get(phone);
        if (out == null) {
            return false;
        }
        try {
            write(out, type, payload);
            return true;
        } catch (IOException e) {
            connected.remove(phone);
            return false;
        }
    }

    private static void write(DataOutputStream out, int type, byte[] payload) throws IOException {
        synchronized (out) {
            out.writeInt(payload.length + 4);
            out.writeInt(type);
            out.write(payload);
            out.flush();
        }
    }

    private void serve(Socket client) {
        String phone = null;
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int length = in.readInt();
                int type = in.readInt();
                byte[] payload = new byte[length - 4];
                in.readFully(payload);
                if (phone == null && type == 0) {
                    String[] login = new String(payload, StandardCharsets.UTF_8).split("\n", 2);
                    Store.Driver driver = store.drivers.get(login[0]);
                    if (driver == null || login.length < 2 || !login[1].equals(driver.token)) {
                        write(out, 0, "auth failed".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    phone = login[0];
                    String older = tokens.put(phone, login[1]);
                    if (older != null && !older.equals(login[1]) && connected.containsKey(phone)) {
                        send(phone, 0, "kicked off".getBytes(StandardCharsets.UTF_8));
                        disconnect(phone);
                    }
                    write(out, 0, "ok".getBytes(StandardCharsets.UTF_8));
                    connected.put(phone, out);
                    sockets.put(phone, s);
                } else {
                    received.add(new Frame(phone, type, payload));
                    ListenCheck.answer(this, store, phone, type, payload);
                }
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            if (phone != null && sockets.get(phone) == client) {
                connected.remove(phone);
                sockets.remove(phone);
            }
        }
    }
}
