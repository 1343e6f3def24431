package com.cytenor.domain.dataset;

public record ColumnStatistics(
        long rowCount,
        long finiteCount,
        long missingCount,
        long invalidCount,
        double minimum,
        double maximum,
        double mean,
        double standardDeviation,
        double median,
        double firstQuartile,
        double thirdQuartile,
        boolean quantilesApproximate) {

    public ColumnStatistics {
        if (rowCount < 0 || finiteCount < 0 || missingCount < 0 || invalidCount < 0) {
            throw new IllegalArgumentException(errorMessages[0]);
        }
        if (finiteCount + missingCount + invalidCount != rowCount) {
            throw new IllegalArgumentException(errorMessages[1]);
        }
    }

    public static ColumnStatistics empty(long missingCount, long invalidCount) {
        var rows = Math.addExact(missingCount, invalidCount);
        return new ColumnStatistics(
                rows,
                0,
                missingCount,
                invalidCount,
                Double.NaN,
                Double.NaN,
                Double.NaN,
                Double.NaN,
                Double.NaN,
                Double.NaN,
                Double.NaN,
                false
        );
    }

    private static final String[] errorMessages;

    static {
        String[] strings = new String[2];
        int count = 0;
        String source;
        int sourceLength;
        char ch;
        int pos;
        source = "8\u0016?HJO\u0001\u0002\u0001-\u001c@S\u0000\u0005\u0016-\u001c@]\u001b\u0005\r*\u001cAYU\u0005\u00079]WU\u0003\u000e:-\u000b0UWYYK\u000f7OPU\u001b\u000cB?RG\u001c\u001c\u0005\u0014?PJXU\u0008\r+RWOU\u0006\u0017-H\u0003]\u0011\u000fB+L\u0003H\u001aK\u00101K`S\u0000\u0005\u0016";
        sourceLength =
        "8\u0016?HJO\u0001\u0002\u0001-\u001c@S\u0000\u0005\u0016-\u001c@]\u001b\u0005\r*\u001cAYU\u0005\u00079]WU\u0003\u000e:-\u000b0UWYYK\u000f7OPU\u001b\u000cB?RG\u001c\u001c\u0005\u0014?PJXU\u0008\r+RWOU\u0006\u0017-H\u0003]\u0011\u000fB+L\u0003H\u001aK\u00101K`S\u0000\u0005\u0016".length();
        ch = '$';
        pos = -1;
        while (true) {
            pos++;
            String decoded = decodeString(28, toCharBuffer(source.substring(pos, pos + ch)));
            strings[count++] = decoded;
            if ((pos += ch) >= sourceLength) break;
            ch = source.charAt(pos);
        }
        errorMessages = strings;
        
    }

    private static char[] toCharBuffer(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) { // single characters get an extra mask
            cs[0] ^= 105;
        }
        return cs;
    }

    private static String decodeString(int k, char[] cs) {

        for (int i = 0, l = cs.length; i < l; i++) {
            cs[i] ^= k ^ switch (i % 7) {
                case 0 -> 119;
                case 1 -> 126;
                case 2 -> 66;
                case 3 -> 32;
                case 4 -> 63;
                case 5 -> 32;
                default -> 105;
            };
        }

        return new String(cs).intern();
    }

}
