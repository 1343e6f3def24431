/*
 * Checks ImportConfiguration: how missing tokens match with and without trimming, how resolved
 * swaps AUTO values for concrete ones and upper-cases the charset name, and which quote,
 * delimiter, decimal and charset combinations construction refuses.
 */
package com.cytenor.domain.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Tests for {@link ImportConfiguration}. */
class ImportConfigurationTest {
    /**
     * Fixes header AUTO, the missing tokens NA and -, and the last two arguments at true and 5.
     * Each case varies only the delimiter, quote, charset, decimal style and trimming.
     */
    private static ImportConfiguration configuration(Delimiter delimiter, char quote, String charsetName,
            DecimalStyle decimalStyle, boolean trimWhitespace) {
        return new ImportConfiguration(delimiter, quote, HeaderMode.AUTO, charsetName, decimalStyle,
                List.of("NA", "-"), trimWhitespace, true, 5);
    }

    @Test
    void automaticTreatsEmptyAndNaTokensAsMissing() {
        var automatic = ImportConfiguration.automatic();

        assertTrue(automatic.isMissingToken("   "));
        assertTrue(automatic.isMissingToken(" na "));
        assertTrue(automatic.isMissingToken("n/a"));
        assertFalse(automatic.isMissingToken("0"));
        // With trimming off, ' - ' keeps its spaces and so no longer equals the '-' token.
        var untrimmed = configuration(Delimiter.AUTO, '"', "UTF-8", DecimalStyle.AUTO, false);
        assertFalse(untrimmed.isMissingToken(" - "));
        assertTrue(untrimmed.isMissingToken("-"));
    }

    @Test
    void resolvedReplacesAutomaticValuesAndUpperCasesTheCharset() {
        // Delimiter, header and decimal style are replaced and 'utf-8' becomes 'UTF-8'. Quote,
        // tokens and the last two values carry over unchanged, as the record equality below
        // checks.
        var resolved = configuration(Delimiter.AUTO, '\'', "utf-8", DecimalStyle.AUTO, true)
                .resolved(Delimiter.SEMICOLON, HeaderMode.PRESENT, DecimalStyle.COMMA);

        assertEquals(new ImportConfiguration(Delimiter.SEMICOLON, '\'', HeaderMode.PRESENT, "UTF-8",
                DecimalStyle.COMMA, List.of("NA", "-"), true, true, 5), resolved);
        assertEquals(StandardCharsets.UTF_8, resolved.charset());
        // One AUTO among the three resolved values, here the header, is enough to be refused.
        var refused = assertThrows(IllegalArgumentException.class, () -> ImportConfiguration.automatic()
                .resolved(Delimiter.COMMA, HeaderMode.AUTO, DecimalStyle.POINT));
        assertEquals("Resolved values must not be AUTO", refused.getMessage());
    }

    @Test
    void refusesConflictingQuotesDelimitersDecimalsAndCharsets() {
        assertEquals("Quote character must differ from the delimiter", assertThrows(IllegalArgumentException.class,
                () -> configuration(Delimiter.SEMICOLON, ';', "UTF-8", DecimalStyle.AUTO, true)).getMessage());
        assertEquals("Quote character must not be a line break or NUL", assertThrows(IllegalArgumentException.class,
                () -> configuration(Delimiter.AUTO, '\n', "UTF-8", DecimalStyle.AUTO, true)).getMessage());
        // A tab is refused under its own message, separate from line breaks and NUL.
        assertEquals("Quote character must not be a control character", assertThrows(IllegalArgumentException.class,
                () -> configuration(Delimiter.AUTO, '\t', "UTF-8", DecimalStyle.AUTO, true)).getMessage());
        assertEquals("Comma decimals need a delimiter other than comma", assertThrows(IllegalArgumentException.class,
                () -> configuration(Delimiter.COMMA, '"', "UTF-8", DecimalStyle.COMMA, true)).getMessage());
        // An unknown charset name is already refused at construction.
        assertThrows(IllegalArgumentException.class,
                () -> configuration(Delimiter.COMMA, '"', "no-such-charset", DecimalStyle.POINT, true));
    }
}
