package com.cytenor.domain.dataset;

/** Mapping from long indices to long values. */
public interface LongMapping {
    /** Sentinel value (-1). */
    long NO_VALUE = -1;

    /** Number of entries. */
    long size();

    /** Returns the value mapped to the given index. */
    long get(long denseIndex);
}
