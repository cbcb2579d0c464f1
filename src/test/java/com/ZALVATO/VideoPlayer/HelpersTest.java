/*
 * Checks FileSizeFormatter's unit steps and ZeroArrays.isAllZero on all-zero, mixed and empty
 * arrays.
 */
package com.ZALVATO.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ZALVATO.VideoPlayer.mediapicker.FileSizeFormatter;

import org.junit.Test;

import java.util.Locale;

public class HelpersTest {

    @Test
    public void formatSizeSwitchesUnitOnlyAboveOne() {
        // Fixed to US so the decimal mark is a dot whatever the machine's locale.
        Locale.setDefault(Locale.US);
        FileSizeFormatter formatter = FileSizeFormatter.getInstance();
        assertEquals("1024.00 Bytes", formatter.formatSize(1024));
        assertEquals("1.50 KB", formatter.formatSize(1536));
        // 1048576 is exactly 1024 KB and stays in KB; one byte more, on the next line, gives MB,
        // so a unit is taken only when the size is above one of it.
        assertEquals("1024.00 KB", formatter.formatSize(1048576));
        assertEquals("1.00 MB", formatter.formatSize(1048577));
        assertEquals("1.00 GB", formatter.formatSize(1073741825L));
        assertEquals("1.00 TB", formatter.formatSize(1099511627777L));
    }

    @Test
    public void isAllZeroNeedsAtLeastOneElementAndNoOtherValue() {
        assertTrue(ZeroArrays.isAllZero(new int[]{0, 0}));
        assertFalse(ZeroArrays.isAllZero(new int[]{0, 3}));
        assertFalse(ZeroArrays.isAllZero(new int[]{}));
    }
}
