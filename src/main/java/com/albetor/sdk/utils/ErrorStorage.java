/*
 * Counts error occurrences in a fixed table of 16384 ints, where each slot stands for an error
 * type plus an 8-bit code. The slot index is (ordinal & 63) << 8 | (code & 255), so each of the 64
 * possible types owns 256 consecutive slots. drainErrors asks the native side to fill a second
 * table of the same layout through updateNativeCounters. It then turns every non-zero slot of both
 * tables into an ErrorEntry and zeroes the Java table.
 */
package com.albetor.sdk.utils;

import java.util.ArrayList;
import java.util.List;

public class ErrorStorage {

    /**
     * The 51 constants have ordinals 0 to 50, which fit in the 6 type bits, so masking never
     * changes a type's ordinal.
     */
    public static enum ErrorType {
        EMPTY_ID,
        TUN_PASS_UDP_TO_CONTROL,
        TUN_UNKNOWN_PACKET,
        TUN_SOCKET_FAILED,
        TUN_CONNECT_FAILED,
        TUN_UNKNOWN_TCP_PACKET,
        TUN_WRITE_FAILED,
        TUN_WRITE_UNCOMPLETE,
        TUN_SELECT_FAILED,
        TUN_READ_FAILED,

        UDP_SOCKET_FAILED,
        UDP_BIND_FAILED,
        UDP_CACHE_ENTRY_ALLOC_FAILED,
        UDP_PROTECT_FAILED,
        UDP_REMOTE_RECV_FAILED,
        UDP_REMOTE_BUILD_UDP_FAILED,
        UDP_CTRL_RECV_FAILED,
        UDP_CTRL_RECV_UNKNOWN,
        UDP_INVALID_SOCK_DETECTED,
        UDP_INVALID_LENGTH_PACKET,
        UDP_SENDTO_FAILED,
        UDP_WRITE_TO_TUN_FAILED,
        UDP_WRITE_TO_TUN_UNCOMPLETE,
        UDP_SELECT_FAILED,

        TCP_SERVER_CRITICAL_EXCEPTION,
        TCP_SERVER_BIND_FAILED,
        TCP_SERVER_ACCEPT_UNEXPECTED_CLOSE,
        TCP_SERVER_ACCEPT_FAILED,
        TCP_SERVER_SESSION_START_FAILED,
        TCP_SERVER_SOCKET_CLOSE_FAILED,
        TCP_SERVER_REOPEN,
        TCP_SERVER_TOO_MANY_EXCEPTIONS,

        TCP_SESSION_SOCKET_CLOSE_FAILED,
        TCP_SESSION_TERMINATE_FAILED,
        TCP_SESSION_PROTECT_FAILED,
        TCP_SESSION_REMOTE_CONNECT_FAILED,
        TCP_SESSION_REMOTE_CONNECT_EXCEPTION,
        TCP_SESSION_IDLE_TIMEOUT,
        TCP_SESSION_PUMP_EXCEPTION,
        TCP_SESSION_TOO_MANY_EMPTY_WRITES,

        WATCHDOG_THREAD_CHECK_FAILED,
        WATCHDOG_THREAD_JOIN_FAILED,
        WATCHDOG_MAX_ERRORS_EXCEEDED,
        WATCHDOG_CRITICAL_EXCEPTION,
        WATCHDOG_START_FAILED,
        WATCHDOG_CLOSE_FAILED,

        APP_IDENTIFIER_UNKNOWN_PORT,
        HTTP_HANDLER_OUTPUT_OVERFLOW,
        HTTP_HANDLER_ALREADY_PROXIED,

        INVALID_PACKET,

        MAX_ERROR_TYPE
    }

    public final class ErrorEntry {
        private ErrorType type;
        private int code;
        private int count;

        public ErrorEntry(ErrorType type, int code, int count) {

        }
    }

    /**
     * 1 << 14 equals 64 types times 256 codes, one int per type and code pair.
     */
    private static int[] counters = new int[1 << 14];
    private static int[] nativeCounters = new int[1 << 14];

    private static final int TYPE_BITS = 6; // 2^6 = 64 > MAX_ERROR_TYPE + 1
    private static final int INDEX_SHIFT = 8; // 2^8 = 256 counts for error code
                                              // for each error type
    private static final ErrorType[] ERROR_TYPES = ErrorType.values();

    /**
     * Uses the code-0 slot, so it shares a counter with incrementCounter(type, 0). It returns the
     * count from before the increment.
     */
    private static int incrementCounter(ErrorType type) {
        int index = (type.ordinal() & ((1 << TYPE_BITS) - 1)) << INDEX_SHIFT;
        return counters[index]++;
    }

    /**
     * Only the low 8 bits of the code are kept, so codes 5 and 261 share a slot and -1 lands in
     * slot 255. For example, TUN_SOCKET_FAILED (ordinal 3) with code 5 gives (3 << 8) | 5 = 773.
     */
    private static int incrementCounter(ErrorType type, int code) {
        int index = ((type.ordinal() & ((1 << TYPE_BITS) - 1)) << INDEX_SHIFT)
                | (code & ((1 << INDEX_SHIFT) - 1));
        return counters[index]++;
    }

    private static void init() {
    }

    /**
     * Reverses the index layout: i >> 8 recovers the ordinal and i & 255 the code. Slot 773, for
     * example, yields TUN_SOCKET_FAILED with code 5.
     */
    private static void collectEntries(List<ErrorEntry> entries, int[] counters) {
        for (int i = 0; i < counters.length; ++i) {
            if (counters[i] != 0) {
                ErrorType type = ERROR_TYPES[i >> INDEX_SHIFT];
                int code = i & ((1 << INDEX_SHIFT) - 1);
                // ErrorEntry is a non-static inner class, so each entry needs an enclosing
                // ErrorStorage instance, and a new one is created for every entry.
                entries.add(new ErrorStorage().new ErrorEntry(type, code, counters[i]));
            }
        }
    }

    private static void resetCounters() {
        for (int i = 0; i < counters.length; ++i) {
            counters[i] = 0;
        }
    }

    /**
     * Native counts are collected first and Java counts second, so a type and code pair present in
     * both tables yields two entries.
     */
    private static List<ErrorEntry> drainErrors() {
        ArrayList<ErrorEntry> entries = new ArrayList<ErrorStorage.ErrorEntry>();
        updateNativeCounters(nativeCounters);
        collectEntries(entries, nativeCounters);
        collectEntries(entries, counters);
        // Only the Java table is zeroed here; nativeCounters is handed to updateNativeCounters
        // again before each collection.
        resetCounters();
        return entries;
    }

    private static native void updateNativeCounters(int[] counters);
}
