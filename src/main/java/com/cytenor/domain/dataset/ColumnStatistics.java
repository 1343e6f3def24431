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
        source = "";
        sourceLength =
        "".length();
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
