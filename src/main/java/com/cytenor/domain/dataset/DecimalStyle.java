package com.cytenor.domain.dataset;

/** Decimal separator convention of numeric fields. */
public enum DecimalStyle {
    /**
     * ImportConfiguration.resolved refuses AUTO as a replacement value.
     */
    AUTO,
    POINT,
    COMMA
}
