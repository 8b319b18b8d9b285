/*
 * Parses a server-supplied tier string of comma-separated threshold:primary:secondary triples into
 * three parallel arrays, once, when the singleton is created. A lookup maps a level to the rates
 * of the first tier whose threshold the level reaches.
 */
package com.garvidor.didi.upload;

import com.garvidor.didi.config.ServerConfig;

public class TierTable {
    private static TierTable instance = null;

    private int[] thresholds;
    private int[] primaryRates;
    private int[] secondaryRates;
    /**
     * The number of tiers parsed; lookups never read past it.
     */
    private int filled = 0;

    public static synchronized TierTable getInstance() {
        if (instance == null) {
            instance = new TierTable();
        }
        return instance;
    }

    private TierTable() {
        thresholds = new int[3];
        primaryRates = new int[3];
        secondaryRates = new int[3];
        int index = 0;

        String input = ServerConfig.getInstance().getTrackRatio();

        // Groups without exactly three parts are skipped. Any exception ends parsing but keeps the
        // tiers already filled; examples are a non-number, a null input or a fourth valid group
        // that overflows the arrays.
        try {
            String[] groups = input.split(",");
            for (String group : groups) {
                String[] tuple = group.split(":");
                if (tuple.length == 3) {
                    thresholds[index] = Integer.valueOf(tuple[0]);
                    primaryRates[index] = Integer.valueOf(tuple[1]);
                    secondaryRates[index] = Integer.valueOf(tuple[2]);
                    index++;
                    filled = index;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPrimaryRate(int level) {
        if (level != 0
                && thresholds != null
                && primaryRates != null
                && secondaryRates != null
                && thresholds.length == primaryRates.length
                && primaryRates.length == secondaryRates.length
                ) {
            // Tiers are checked in stored order, so thresholds need to be listed from high to low.
            // With "80:5:3,40:3:2", level 50 skips 80 and returns 3.
            for (int i = 0; i < filled; ++i) {
                if (level >= thresholds[i]) {
                    return primaryRates[i];
                }
            }
        }
        // A level of 0, or a level that reaches no threshold, gives 1.
        return 1;
    }

    public int getSecondaryRate(int level) {
        if (level != 0
                && thresholds != null
                && primaryRates != null
                && secondaryRates != null
                && thresholds.length == primaryRates.length
                && primaryRates.length == secondaryRates.length
                ) {
            for (int i = 0; i < filled; ++i) {
                if (level >= thresholds[i]) {
                    return secondaryRates[i];
                }
            }
        }
        return 1;
    }
}
