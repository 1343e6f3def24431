package com.cytenor.domain.dataset;

/** How the training rows of a train/test split are chosen. */
public enum SplitMode {
    /**
     * NO_TEST keeps a fraction of 1.0, while FRACTION needs one below 1.
     */
    NO_TEST,
    FRACTION,
    FIXED_TRAINING_ROWS
}
