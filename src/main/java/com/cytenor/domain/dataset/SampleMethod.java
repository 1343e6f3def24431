package com.cytenor.domain.dataset;

/** Order in which rows are sampled for a split. */
public enum SampleMethod {
    /**
     * noTest pairs SEQUENTIAL with a seed of zero.
     */
    SEQUENTIAL,
    RANDOM
}
