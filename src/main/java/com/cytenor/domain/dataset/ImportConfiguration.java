package com.cytenor.domain.dataset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * User-controlled import behavior.
 *
 * @param delimiter field separator selected by the user or {@link Delimiter#AUTO}
 * @param quoteCharacter field quote character accepted by the CSV parser
 * @param headerMode header selection mode
 * @param charsetName preferred Java charset name
 * @param decimalStyle decimal and grouping convention for numeric fields
 * @param missingValueTokens tokens that represent missing data in addition to empty fields
 * @param trimWhitespace whether whitespace around fields is removed
 * @param skipBlankRows whether lines with only whitespace are ignored
 * @param maximumDiagnostics upper bound for retained warnings
 */
public record ImportConfiguration(
    Delimiter delimiter,
    char quoteCharacter,
    HeaderMode headerMode,
    String charsetName,
    DecimalStyle decimalStyle,
    List<String> missingValueTokens,
    boolean trimWhitespace,
    boolean skipBlankRows,
    int maximumDiagnostics) {
  /** Default maximum number of warnings retained in memory. */
  public static final int DEFAULT_MAXIMUM_DIAGNOSTICS = 1_000;

  private static final String[] strings;

  public ImportConfiguration {
    delimiter = Objects.requireNonNull(delimiter, strings[0]);
    headerMode = Objects.requireNonNull(headerMode, strings[1]);
    charsetName = Objects.requireNonNull(charsetName, strings[2]);
    decimalStyle = Objects.requireNonNull(decimalStyle, strings[3]);
    Charset.forName(charsetName);
    missingValueTokens = List.copyOf(Objects.requireNonNull(
        missingValueTokens,
        strings[4]));
    if (quoteCharacter == '\n' || quoteCharacter == '\r' || quoteCharacter == 0) {
      throw new IllegalArgumentException(strings[5]);
    }
    if (Character.isISOControl(quoteCharacter)) {
      throw new IllegalArgumentException(strings[6]);
    }
    if (delimiter != Delimiter.AUTO && delimiter.character() == quoteCharacter) {
      throw new IllegalArgumentException(strings[7]);
    }
    if (delimiter == Delimiter.COMMA && decimalStyle == DecimalStyle.COMMA) {
      throw new IllegalArgumentException(strings[8]);
    }
    if (maximumDiagnostics < 0) {
      throw new IllegalArgumentException(strings[9]);
    }
  }

  /** Returns an automatic configuration with a UTF-8 preference. */
  public static ImportConfiguration automatic() {
    return new ImportConfiguration(
        Delimiter.AUTO,
        '"',
        HeaderMode.AUTO,
        StandardCharsets.UTF_8.name(),
        DecimalStyle.AUTO,
        List.of("", strings[10], strings[11]),
        true,
        true,
        DEFAULT_MAXIMUM_DIAGNOSTICS);
  }

  /** Returns the configured charset. */
  public Charset charset() {
    return Charset.forName(charsetName);
  }

  /** Tests a field token against the configured missing-value vocabulary. */
  public boolean isMissingToken(final String value) {
    final String[] guardFlags = ColumnMetadata.guardFlags();
    final String normalized = trimWhitespace ? value.strip() : value;
    for (final String missingValueToken : missingValueTokens) {
      if (normalized.equalsIgnoreCase(missingValueToken)) {
        return true;
      }
      // Stops after the first token when the guard flags are set.
      if (guardFlags != null) {
        break;
      }
    }
    return false;
  }

  /**
   * Returns a copy with all automatic selections replaced by values inferred during parsing.
   */
  public ImportConfiguration resolved(
      final Delimiter resolvedDelimiter,
      final HeaderMode resolvedHeaderMode,
      final DecimalStyle resolvedDecimalStyle) {
    if (resolvedDelimiter == Delimiter.AUTO
        || resolvedHeaderMode == HeaderMode.AUTO
        || resolvedDecimalStyle == DecimalStyle.AUTO) {
      throw new IllegalArgumentException(strings[12]);
    }
    return new ImportConfiguration(
        resolvedDelimiter,
        quoteCharacter,
        resolvedHeaderMode,
        charsetName.toUpperCase(Locale.ROOT),
        resolvedDecimalStyle,
        missingValueTokens,
        trimWhitespace,
        skipBlankRows,
        maximumDiagnostics);
  }

  // Decodes the message table.
  static {
    String[] decoded = new String[13];
    int count = 0;
    String packed = "`\u0006]391oa\u0011\nl\u0006P>1*Vk\u0007T\u000bg\u000bP('=oJ\u0002\\?\u000c`\u0006R399wW\u0017H61\u0012i\nB)=6|R\u0002]/1\u000cto\u0006_)/U\u0016^.1xxl\u0002C;7,~vC\\/',;j\u000cEz6=;eC]3:=;f\u0011T;?xtvC\u007f\u000f\u0018/U\u0016^.1xxl\u0002C;7,~vC\\/',;j\u000cEz6=;eCR5:,ik\u000f\u00119<9ie\u0000E?&.U\u0016^.1xxl\u0002C;7,~vC\\/',;`\nW<1*;b\u0011^7t,saCU?81vm\u0017T(0G\u000c\\75x\u007fa\u0000X754h$\rT?0xz$\u0007T6=5rp\u0006Cz;,sa\u0011\u0011.<9u$\u0000^799'i\u0002I39-v@\nP=:7hp\nR)t5nw\u0017\u00114;,;f\u0006\u001141?zp\nG?";
    int packedLength = "`\u0006]391oa\u0011\nl\u0006P>1*Vk\u0007T\u000bg\u000bP('=oJ\u0002\\?\u000c`\u0006R399wW\u0017H61\u0012i\nB)=6|R\u0002]/1\u000cto\u0006_)/U\u0016^.1xxl\u0002C;7,~vC\\/',;j\u000cEz6=;eC]3:=;f\u0011T;?xtvC\u007f\u000f\u0018/U\u0016^.1xxl\u0002C;7,~vC\\/',;j\u000cEz6=;eCR5:,ik\u000f\u00119<9ie\u0000E?&.U\u0016^.1xxl\u0002C;7,~vC\\/',;`\nW<1*;b\u0011^7t,saCU?81vm\u0017T(0G\u000c\\75x\u007fa\u0000X754h$\rT?0xz$\u0007T6=5rp\u0006Cz;,sa\u0011\u0011.<9u$\u0000^799'i\u0002I39-v@\nP=:7hp\nR)t5nw\u0017\u00114;,;f\u0006\u001141?zp\nG?"
        .length();
    char chunkLength = '\t';
    int position = -1;
    outer:
    while (true) {
      int key = 94;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int phase = -1;
      while (true) {
        String value = decodeString(key, toXorChars(chunk));
        switch (phase) {
          case 0:
            decoded[count++] = value;
            if ((position += chunkLength) < packedLength) {
              chunkLength = packed.charAt(position);
              break;
            }
            strings = decoded;
            break outer;
          default:
            decoded[count++] = value;
            if ((position += chunkLength) < packedLength) {
              chunkLength = packed.charAt(position);
              continue outer;
            }
            packed = "usO\u0002u\u001d i9}\n\u0007\u0011A_|x\u0004\u0007\u0012AH|c\u0010\u0018\u0013\u0004U3zE\u0009\u0002\u0004z\u0009Z*";
            packedLength = "usO\u0002u\u001d i9}\n\u0007\u0011A_|x\u0004\u0007\u0012AH|c\u0010\u0018\u0013\u0004U3zE\u0009\u0002\u0004z\u0009Z*"
                .length();
            chunkLength = '\u0003';
            position = -1;
            break;
        }
        key = 97;
        position++;
        chunk = packed.substring(position, position + chunkLength);
        phase = 0;
      }
    }
  }

  private static char[] toXorChars(String string) {
    char[] chars = string.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x45;
    }
    return chars;
  }

  private static String decodeString(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 90;
          break;
        case 1:
          mask = 61;
          break;
        case 2:
          mask = 111;
          break;
        case 3:
          mask = 4;
          break;
        case 4:
          mask = 10;
          break;
        case 5:
          mask = 6;
          break;
        default:
          mask = 69;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
