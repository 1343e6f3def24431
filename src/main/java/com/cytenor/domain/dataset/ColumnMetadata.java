package com.cytenor.domain.dataset;

import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public record ColumnMetadata(
        UUID id,
        String originalName,
        String displayName,
        String symbolName,
        int index,
        ColumnStatistics statistics,
        Set<ColumnRoleHint> roleHints,
        long missingValueCount,
        long invalidValueCount) {

    private static final Pattern FORMULA_SYMBOL;

    public ColumnMetadata {
        Objects.requireNonNull(id, errorMessages[0]);
        originalName = requireName(originalName, errorMessages[1]);
        displayName = requireName(displayName, errorMessages[2]);
        symbolName = requireName(symbolName, errorMessages[3]);
        if (!FORMULA_SYMBOL.matcher(symbolName).matches()) {
            throw new IllegalArgumentException(errorMessages[4]);
        }
        Objects.requireNonNull(statistics, errorMessages[5]);
        roleHints = Set.copyOf(Objects.requireNonNull(roleHints, errorMessages[6]));
        if (index < 0) {
            throw new IllegalArgumentException(errorMessages[7]);
        }
        if (missingValueCount < 0 || invalidValueCount < 0) {
            throw new IllegalArgumentException(errorMessages[8]);
        }
        if (statistics.missingCount() != missingValueCount || statistics.invalidCount() != invalidValueCount) {
            throw new IllegalArgumentException(errorMessages[9]);
        }
        if (DatasetSnapshot.getFlag() == 0) {
            setShared(new String[1]);
        }
    }

    private static String requireName(String value, String message) {
        Objects.requireNonNull(value, message);
        var stripped = value.strip();
        if (stripped.isEmpty()) {
            throw new IllegalArgumentException(message + errorMessages[10]);
        }
        return stripped;
    }

    private static String[] guardFlags;
    private static final String[] errorMessages;

    static {
        String[] strings = new String[12];
        int count = 0;
        String source;
        int sourceLength;
        char ch;
        int pos;
        source = "T=\u000cR+KgQ?iQ\u0017Cm]\u000bY0QpT0qs8Oe\nN ObW=F\\4G#N ObW=F\\4G U${Iy@e\u00180([6PmM=i\u001d*[mZ>d\nN-CtQ\"|T:Q\u0009O6Nep8fI*\u001aT7Fe@qeH*V V>|\u001d;G V4o\\-Kv]!k8Nu]qkR,LtKqeH*V V>|\u001d;G V4o\\-Kv]&k8Nu]qkR,LtKqeH*V U0|^1\u0002tP4(N-CtQ\"|T:Q";
        sourceLength = 
        "T=\u000cR+KgQ?iQ\u0017Cm]\u000bY0QpT0qs8Oe\nN ObW=F\\4G#N ObW=F\\4G U${Iy@e\u00180([6PmM=i\u001d*[mZ>d\nN-CtQ\"|T:Q\u0009O6Nep8fI*\u001aT7Fe@qeH*V V>|\u001d;G V4o\\-Kv]!k8Nu]qkR,LtKqeH*V V>|\u001d;G V4o\\-Kv]&k8Nu]qkR,LtKqeH*V U0|^1\u0002tP4(N-CtQ\"|T:Q".length();
        ch = 2;
        pos = -1;
        setShared(null);
        outer:
        while (true) {
            int key = 2;
            pos++;
            String chunk = source.substring(pos, pos + ch);
            int state = -1;
            while (true) {
                String decoded = decodeString(key, toCharBuffer(chunk));
                switch (state) {
                    case 0:
                        strings[count++] = decoded;
                        if ((pos += ch) < sourceLength) {
                            ch = source.charAt(pos);
                            break;
                        }
                        errorMessages = strings;
                        FORMULA_SYMBOL = Pattern.compile(errorMessages[11]);
                        break outer;
                    default:
                        strings[count++] = decoded;
                        if ((pos += ch) < sourceLength) {
                            ch = source.charAt(pos);
                            continue outer;
                        }
                        // switch to the second encoded block
                        source = "\"\u0005|Qi\u0001C\"\u0004x\u001fe\u0002Vl\r\u0016Y'0efCM];F~*4V/\u001c-\u0012>1j(";
                        sourceLength = 
                        "\"\u0005|Qi\u0001C\"\u0004x\u001fe\u0002Vl\r\u0016Y'0efCM];F~*4V/\u001c-\u0012>1j(".length();
                        ch = 16;
                        pos = -1;
                        break;
                }
                key = 61;
                pos++;
                chunk = source.substring(pos, pos + ch);
                state = 0;
            }
        }
    }

    public static void setShared(String[] flags) {
        guardFlags = flags;
    }

    public static String[] guardFlags() {
        return guardFlags;
    }

    private static char[] toCharBuffer(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) { // single characters get an extra mask
            cs[0] ^= 10;
        }
        return cs;
    }

    private static String decodeString(int k, char[] cs) {

        for (int i = 0, l = cs.length; i < l; i++) {
            cs[i] ^= k ^ switch (i % 7) {
                case 0 -> 63;
                case 1 -> 91;
                case 2 -> 32;
                case 3 -> 2;
                case 4 -> 58;
                case 5 -> 83;
                default -> 10;
            };
        }

        return new String(cs).intern();
    }

}
