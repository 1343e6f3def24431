package com.cytenor.domain.dataset;

/** Raw-bit oriented checks for special IEEE 754 values. */
public final class DoubleSpecials {
    private static final long canonicalNanBits = 0x7ff8000000000000L;
    private static final long payloadNanBits = 0x7ff8000000000001L;

    /** NaN with the canonical bit pattern. */
    public static final double CANONICAL_NAN = Double.longBitsToDouble(canonicalNanBits);

    /** NaN whose payload is 1, distinguishable from the canonical NaN by its raw bits. */
    public static final double PAYLOAD_NAN = Double.longBitsToDouble(payloadNanBits);

    private DoubleSpecials() {
    }

    /** Returns whether the raw IEEE bits equal the canonical NaN pattern. */
    public static boolean isCanonicalNan(double value) {
        return Double.doubleToRawLongBits(value) == canonicalNanBits;
    }

    /** Returns whether the raw bits equal the payload NaN pattern or the value is infinite. */
    public static boolean isPayloadNanOrInfinite(double value) {
        var bits = Double.doubleToRawLongBits(value);
        return bits == payloadNanBits || Double.isInfinite(value);
    }

    /** Returns whether the value is finite, excluding NaN and infinities. */
    public static boolean isFinite(double value) {
        return Double.isFinite(value);
    }
}
