// Stand-in for the push host: a TCP server that the app's push library (stubs/native/push.c) keeps a
// connection to. A frame is a 4-byte big-endian length of what follows, a 4-byte big-endian message
// type and the payload. The first frame from the app is type 0 with "phone\ntoken" as payload; a login
// the server does not know is refused by closing the connection.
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
            synchronized (out) {
                out.writeInt(payload.length + 4);
                out.writeInt(type);
                out.write(payload);
                out.flush();
            }
            return true;
        } catch (IOException e) {
            connected.remove(phone);
            return false;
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
                        return;
                    }
                    phone = login[0];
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
