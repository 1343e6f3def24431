/*
 * Checks what each factory fills in and which fractions and row counts each split mode refuses.
 * Constructor arguments run mode, training fraction, fixed training rows, sample method and seed.
 * Each factory sets the fields its mode doesn't use to a fraction of 1.0 and zero rows.
 */
package com.cytenor.domain.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Tests for {@link TrainTestConfiguration}. */
class TrainTestConfigurationTest {
    @Test
    void factoriesDescribeTheirSplits() {
        assertEquals(new TrainTestConfiguration(SplitMode.NO_TEST, 1.0, 0, SampleMethod.SEQUENTIAL, 0),
                TrainTestConfiguration.noTest());
        assertEquals(new TrainTestConfiguration(SplitMode.FRACTION, 0.8, 0, SampleMethod.RANDOM, 42),
                TrainTestConfiguration.fraction(0.8, SampleMethod.RANDOM, 42));
        assertEquals(new TrainTestConfiguration(SplitMode.FIXED_TRAINING_ROWS, 1.0, 100, SampleMethod.SEQUENTIAL, 7),
                TrainTestConfiguration.fixed(100, SampleMethod.SEQUENTIAL, 7));
    }

    @Test
    void refusesFractionsAndRowCountsOutsideTheirModes() {
        // 0 lies outside (0, 1], and NaN fails the finite check.
        assertEquals("trainingFraction must be finite and in (0, 1]", assertThrows(IllegalArgumentException.class,
                () -> TrainTestConfiguration.fraction(0, SampleMethod.RANDOM, 1)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> TrainTestConfiguration.fraction(Double.NaN, SampleMethod.RANDOM, 1));
        // 1 passes the range check yet is refused by the fraction mode's own rule.
        assertEquals("A fraction split needs a fraction below 1", assertThrows(IllegalArgumentException.class,
                () -> TrainTestConfiguration.fraction(1, SampleMethod.RANDOM, 1)).getMessage());
        assertEquals("fixedTrainingRows must not be negative", assertThrows(IllegalArgumentException.class,
                () -> TrainTestConfiguration.fixed(-1, SampleMethod.RANDOM, 1)).getMessage());
        // 0 passes the non-negative check, yet a fixed split needs a training row.
        assertEquals("A fixed split needs at least one training row", assertThrows(IllegalArgumentException.class,
                () -> TrainTestConfiguration.fixed(0, SampleMethod.RANDOM, 1)).getMessage());
    }
}
