package com.cytenor.domain.dataset;

import java.util.Objects;

/** Describes how a dataset is split into training and test rows. */
public record TrainTestConfiguration(SplitMode mode, double trainingFraction, long fixedTrainingRows,
        SampleMethod sampleMethod, long randomSeed) {
    private static final String[] messages;

    /** Decodes the message table from two encoded blobs of length-prefixed segments. */
    static {
        var decoded = new String[6];
        var count = 0;
        var blob = "/E\u0008@\u000c1K\u0001US\u0003\u001e'^\u0004J[-6X\rLQ\u000f=%l\u001eD\\\u0012:-DLHJ\u0015'bH\u0009\u0005Y\u000f=+^\u0009\u0005^\u00087bC\u0002\u0005\u0017V\u007fb\u001b1&$C\u0014@[2!#C\u0002LQ\u0001\u0001-]\u001f\u0005R\u0013 6\n\u0002JKF1'\n\u0002@X\u0007'+\\\u0009";
        var blobLength = blob.length();
        char segmentLength = '\u0004';
        var key = 41;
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
            blob = "r{{&/tVZ4st=gNZ/=:+rF@{|t(eCP/t; 7@V7r#n&-r{{=6rF\u0013(m8'c\u0002]>x0=7CG{q1/dV\u00134s1ncPR2s= p\u0002A4j";
            blobLength = blob.length();
            segmentLength = ')';
            key = 88;
            position = -1;
            secondBlob = true;
        }
        messages = decoded;
    }

    /** Creates a configuration with no separate test dataset. */
    public static TrainTestConfiguration noTest() {
        return new TrainTestConfiguration(SplitMode.NO_TEST, 1.0, 0, SampleMethod.SEQUENTIAL, 0);
    }

    /** Creates a fraction-based train/test split configuration. */
    public static TrainTestConfiguration fraction(double fraction, SampleMethod method, long seed) {
        return new TrainTestConfiguration(SplitMode.FRACTION, fraction, 0, method, seed);
    }

    /** Creates a fixed-row training configuration. */
    public static TrainTestConfiguration fixed(long trainingRows, SampleMethod method, long seed) {
        return new TrainTestConfiguration(SplitMode.FIXED_TRAINING_ROWS, 1.0, trainingRows, method, seed);
    }

    /** Validates option combinations. */
    public TrainTestConfiguration {
        mode = Objects.requireNonNull(mode, messages[0]);
        sampleMethod = Objects.requireNonNull(sampleMethod, messages[1]);
        if (!Double.isFinite(trainingFraction) || trainingFraction <= 0.0 || trainingFraction > 1.0) {
            throw new IllegalArgumentException(messages[2]);
        }
        if (fixedTrainingRows < 0) {
            throw new IllegalArgumentException(messages[3]);
        }
        if (mode == SplitMode.FRACTION && trainingFraction >= 1.0) {
            throw new IllegalArgumentException(messages[4]);
        }
        if (mode == SplitMode.FIXED_TRAINING_ROWS && fixedTrainingRows == 0) {
            throw new IllegalArgumentException(messages[5]);
        }
    }

    /** Single-character segments get an extra XOR before decoding. */
    private static char[] toChars(String encoded) {
        var chars = encoded.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7a;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (var index = 0; index < chars.length; index++) {
            var mask = switch (index % 7) {
                case 0 -> 107;
                case 1 -> 3;
                case 2 -> 69;
                case 3 -> 12;
                case 4 -> 22;
                case 5 -> 79;
                default -> 122;
            };
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
