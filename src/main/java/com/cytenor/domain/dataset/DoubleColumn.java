package com.cytenor.domain.dataset;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.DoubleConsumer;

/** Immutable column of double values. */
public final class DoubleColumn {
    private final double[] values;
    private static final String[] messages;

    /** Decodes the message table from two encoded blobs of length-prefixed segments. */
    static {
        var decoded = new String[5];
        var count = 0;
        var blob = "K\r/h1\u001d";
        var blobLength = blob.length();
        char segmentLength = '\u0006';
        var key = 112;
        var position = -1;
        var secondBlob = false;
        while (true) {
            position++;
            decoded[count++] = decode(key, toChars(blob.substring(position, position + segmentLength)));
            if ((position += segmentLength) < blobLength) {
                segmentLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "v;\u000eW\u000f3}d8\u000e@\u001f3u&\u001eC\u0005.yj#\u0008\u0005\u0001#Xqt\u0017L\u0009vI` \u000c@\u00098\u000b5t\u001aK\u0008v_m1[V\u0003#Yf1[I\u00098Lq<\u0006q5\u0009B\u0009\"\u0008f;\u0015V\u0019;Nw";
            blobLength = blob.length();
            segmentLength = '\f';
            key = 72;
            position = -1;
            secondBlob = true;
        }
        messages = decoded;
    }

    private DoubleColumn(double[] values) {
        this.values = values;
    }

    /** Takes a private copy of the source values. */
    public static DoubleColumn of(double[] values) {
        return new DoubleColumn(Objects.requireNonNull(values, messages[0]).clone());
    }

    /** Copies the first prefixRows values of the source. */
    public static DoubleColumn prefixOf(double[] sourceValues, int prefixRows) {
        Objects.requireNonNull(sourceValues, messages[1]);
        if (prefixRows < 0 || prefixRows > sourceValues.length) {
            throw new IllegalArgumentException(messages[2]);
        }
        return new DoubleColumn(Arrays.copyOf(sourceValues, prefixRows));
    }

    /** Number of values. */
    public int size() {
        return values.length;
    }

    /** Returns one value by index. */
    public double get(int index) {
        return values[index];
    }

    /** Copies a contiguous range of values into the target array. */
    public void copyTo(int sourceIndex, double[] target, int targetIndex, int length) {
        Objects.requireNonNull(target, messages[3]);
        System.arraycopy(values, sourceIndex, target, targetIndex, length);
    }

    /** Returns a copy of the values. */
    public double[] toArray() {
        return values.clone();
    }

    /** Passes each value to the consumer in order. */
    public void forEachValue(DoubleConsumer consumer) {
        Objects.requireNonNull(consumer, messages[4]);
        for (var value : values) {
            consumer.accept(value);
        }
    }

    /** Single-character segments get an extra XOR before decoding. */
    private static char[] toChars(String encoded) {
        var chars = encoded.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x63;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (var index = 0; index < chars.length; index++) {
            var mask = switch (index % 7) {
                case 0 -> 77;
                case 1 -> 28;
                case 2 -> 51;
                case 3 -> 109;
                case 4 -> 36;
                case 5 -> 30;
                default -> 99;
            };
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
