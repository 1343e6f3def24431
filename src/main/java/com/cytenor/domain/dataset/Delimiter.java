package com.cytenor.domain.dataset;

/** Field separator of an imported file, or AUTO to let the parser infer it. */
public enum Delimiter {
    /**
     * The NUL character is no real separator, so check for AUTO before using character().
     */
    AUTO('\0'),
    COMMA(','),
    SEMICOLON(';');

    private final char character;

    Delimiter(char character) {
        this.character = character;
    }

    /** The separator character; '\0' for AUTO, which has none. */
    public char character() {
        return character;
    }
}
