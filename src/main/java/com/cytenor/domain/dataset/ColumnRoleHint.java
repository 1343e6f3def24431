package com.cytenor.domain.dataset;

/** Hints that an importer records about the role of a column. */
public enum ColumnRoleHint {
    /**
     * Stored in ColumnMetadata's hint set, which may be empty.
     */
    IDENTIFIER,
    CONSTANT
}
