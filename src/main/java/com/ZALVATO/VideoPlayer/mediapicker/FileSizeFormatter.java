/*
 * Formats a byte count as a two-decimal string in the largest unit whose value exceeds one,
 * dividing by 1024 at each step. Callers reach one shared instance through getInstance.
 */
package com.ZALVATO.VideoPlayer.mediapicker;

import java.text.DecimalFormat;

public class FileSizeFormatter {

    private static FileSizeFormatter instance;

    private FileSizeFormatter() {

    }

    public static FileSizeFormatter getInstance() {

        if (instance == null) {
            instance = new FileSizeFormatter();
        }

        return instance;
    }

    public String formatSize(long length) {

        double bytes = length;

        double kb = (bytes / 1024);
        double mb = (kb / 1024);
        double gb = (mb / 1024);
        double tb = (gb / 1024);

        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        String size;
        // The comparisons are strictly greater than one: 1536 bytes gives kb 1.5, so "1.50 KB",
        // while exactly 1024 bytes gives kb 1.0 and falls through to "1024.00 Bytes".
        if (tb > 1) {
            size = decimalFormat.format(tb).concat(" TB");
        } else if (gb > 1) {
            size = decimalFormat.format(gb).concat(" GB");
        } else if (mb > 1) {
            size = decimalFormat.format(mb).concat(" MB");
        } else if (kb > 1) {
            size = decimalFormat.format(kb).concat(" KB");
        } else {
            size = decimalFormat.format(bytes).concat(" Bytes");
        }

        return size;
    }
}
