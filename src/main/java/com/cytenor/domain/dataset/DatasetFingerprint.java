package com.cytenor.domain.dataset;

/** Digest of an imported source, computed by the caller. */
public record DatasetFingerprint(String value) {
}
