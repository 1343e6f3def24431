/*
 * Checks how DoubleSpecials tells the canonical NaN from a payload NaN by raw bits, groups payload
 * NaNs with infinities, and reports infinities and payload NaNs as not finite.
 */
package com.cytenor.domain.dataset;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Tests for {@link DoubleSpecials}. */
class DoubleSpecialsTest {
    @Test
    void tellsNansApartByRawBitsAndSeparatesInfinitiesFromFiniteValues() {
        assertTrue(DoubleSpecials.isCanonicalNan(DoubleSpecials.CANONICAL_NAN));
        assertFalse(DoubleSpecials.isCanonicalNan(DoubleSpecials.PAYLOAD_NAN));
        assertTrue(DoubleSpecials.isPayloadNanOrInfinite(DoubleSpecials.PAYLOAD_NAN));
        // The canonical NaN falls outside the payload-or-infinite group, so the two predicates
        // split NaNs into two kinds.
        assertFalse(DoubleSpecials.isPayloadNanOrInfinite(DoubleSpecials.CANONICAL_NAN));
        assertTrue(DoubleSpecials.isPayloadNanOrInfinite(Double.NEGATIVE_INFINITY));
        assertFalse(DoubleSpecials.isPayloadNanOrInfinite(1.5));
        assertTrue(DoubleSpecials.isFinite(1.5));
        assertFalse(DoubleSpecials.isFinite(Double.POSITIVE_INFINITY));
        assertFalse(DoubleSpecials.isFinite(DoubleSpecials.PAYLOAD_NAN));
    }
}
