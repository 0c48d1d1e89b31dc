/*
 * Small helpers that convert dp to pixels using the screen density, turn a byte count into a short
 * KB or M label, and read a whole stream into one string.
 */
package com.fennelin.search.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class DensityUtils {
    public static float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * metrics.density + 0.5F);
    }

    public static String formatSize(long byteNumber) {
        double size = byteNumber / 1048576.0D;
        String s = size + "M";
        // Counts under 1048576 bytes are shown in KB and larger ones in M, each with at most two
        // fraction digits from the default-locale NumberFormat. For example, 1536 gives "1.5KB",
        // 3145728 gives "3M", and zero or a negative count gives "0".
        if (size < 1) {
            if (byteNumber <= 0) {
                s = "0";
            } else {
                s = "0";
                double tmpSize = byteNumber / 1024.0D;
                DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
                format.setMaximumFractionDigits(2);
                s = format.format(tmpSize) + "KB";
            }
        } else {
            if (byteNumber <= 0) {
                s = "0";
            } else {
                s = "0";
                double tmpSize = byteNumber / 1048576.0D;
                DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
                format.setMaximumFractionDigits(2);

                s = format.format(tmpSize) + "M";
            }
        }
        return s;
    }

    public static String readStream(InputStream inputStream) {
        InputStreamReader in = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(in);

        String line = "";
        StringBuilder sb = new StringBuilder();
        try {
            // readLine drops line terminators, so the lines are joined with no separator. An
            // IOException ends the read and the text gathered so far is returned.
            while ((line = buffreader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The caller's stream is closed here whether or not reading failed.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
