package com.cytenor.domain.dataset;

/** Whether the first row of an imported file holds the column names. */
public enum HeaderMode {
    /**
     * ImportConfiguration.resolved refuses AUTO as a replacement value.
     */
    AUTO,
    PRESENT,
    ABSENT
}
