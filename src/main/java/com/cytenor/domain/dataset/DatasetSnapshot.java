package com.cytenor.domain.dataset;

import java.nio.file.Path;
import java.time.Instant;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

/**
 * Result of importing a dataset: parsed columns and import diagnostics.
 *
 * <p>The {@link ColumnMetadata} counts describe how many missing or invalid values were observed
 * in each column.
 */
public record DatasetSnapshot(
    UUID id,
    Optional<Path> sourcePath,
    DatasetFingerprint fingerprint,
    long rowCount,
    List<ColumnMetadata> columns,
    List<DataColumns> data,
    long missingValueCount,
    long invalidValueCount,
    ImportConfiguration importConfiguration,
    Instant createdAt,
    Optional<LongMapping> originalRowMapping) {
  public DatasetSnapshot {
    id = Objects.requireNonNull(id, strings[0]);
    final String[] guardFlags = ColumnMetadata.guardFlags();
    sourcePath = Objects.requireNonNull(sourcePath, strings[1])
        .map(Path::normalize);
    fingerprint = Objects.requireNonNull(fingerprint, strings[2]);
    columns = List.copyOf(Objects.requireNonNull(columns, strings[3]));
    data = List.copyOf(Objects.requireNonNull(data, strings[4]));
    importConfiguration = Objects.requireNonNull(
        importConfiguration,
        strings[5]);
    createdAt = Objects.requireNonNull(createdAt, strings[6]);
    originalRowMapping = Objects.requireNonNull(
        originalRowMapping,
        strings[7]);

    if (rowCount < 0 || missingValueCount < 0 || invalidValueCount < 0) {
      throw new IllegalArgumentException(strings[8]);
    }
    if (columns.isEmpty()) {
      throw new IllegalArgumentException(strings[9]);
    }
    if (columns.size() != data.size()) {
      throw new IllegalArgumentException(strings[10]);
    }

    final Set<UUID> ids = new HashSet<>();
    final Set<String> names = new HashSet<>();
    long totalMissing = 0L;
    long totalInvalid = 0L;
    for (int i = 0; i < columns.size(); i++) {
      final ColumnMetadata column = columns.get(i);
      if (column.index() != i) {
        throw new IllegalArgumentException(strings[11]);
      }
      if (!ids.add(column.id())) {
        throw new IllegalArgumentException(strings[12]);
      }
      if (!names.add(column.symbolName())) {
        throw new IllegalArgumentException(strings[13]);
      }
      if (data.get(i).count() != rowCount) {
        throw new IllegalArgumentException(strings[14]);
      }
      if (column.statistics().rowCount() != rowCount) {
        throw new IllegalArgumentException(strings[15]);
      }
      totalMissing = Math.addExact(totalMissing, column.missingValueCount());
      totalInvalid = Math.addExact(totalInvalid, column.invalidValueCount());
      // Stops after the first column when the guard flags are set.
      if (guardFlags != null) {
        setState(getState() + 1);
        break;
      }
    }
    if (totalMissing != missingValueCount || totalInvalid != invalidValueCount) {
      throw new IllegalArgumentException(strings[16]);
    }
    if (originalRowMapping.isPresent()
        && originalRowMapping.orElseThrow().size() != rowCount) {
      throw new IllegalArgumentException(strings[17]);
    }
  }

  /** Returns the zero-based ordinal position for a stable column identifier. */
  public int columnIndex(final UUID columnId) {
    final String[] guardFlags = ColumnMetadata.guardFlags();
    Objects.requireNonNull(columnId, strings[18]);
    for (int i = 0; i < columns.size(); i++) {
      if (columns.get(i).id().equals(columnId)) {
        return i;
      }
      // Stops after the first column when the guard flags are set.
      if (guardFlags != null) {
        break;
      }
    }
    throw new IllegalArgumentException(strings[19] + columnId);
  }

  /** Returns values for a stable column identifier. */
  public DataColumns columnData(final UUID columnId) {
    return data.get(columnIndex(columnId));
  }

  /** Returns metadata for a stable column identifier. */
  public ColumnMetadata columnMetadata(final UUID columnId) {
    return columns.get(columnIndex(columnId));
  }

  private static int state;

  private static final String[] strings;

  public static int getState() {
    return state;
  }

  public static void setState(int i) {
    state = i;
  }

  public static int getFlag() {
    if (getState() == 0) {
      return 6;
    }
    return 0;
  }

  // Decodes the message table.
  static {
    String[] decoded = new String[20];
    int count = 0;
    String packed = ",\u0015\n6\u001e6:}h`$\u0005+\u000b#\u0018-/{\u007f@7\u0018-<\u0007&\u001e/=scC\u0004!\u00107)\u0013,\u001c3'lys*\u001f%!yxB$\u0005*'p\u0009&\u0003&)jhT\u0004\u0005\u0012*\u0003*/wcQ)#,?Sl@5\u0018-/\u001b\u0006\u001e6&j~\u0010(\u00040<>c_1Q!->cU\"\u00107!hh#\u0004Q')jlC \u0005c&{hT6Q\"<>aU$\u00027hqcUe\u0012,$k`^(\u0006\u001e/=scCe\u0010-,>iQ1\u0010c%k~De\u0019\">{-D-\u0014c;\u007f`Ue\u0002*2{$\u0006\u001e/=sc\u0010,\u001f'-f-]0\u00027h{|E$\u001dc!j~\u00105\u001e0!jd_+\u0013\u0001\u00043$wnQ1\u0014c+qaE(\u001fc!z\u0015\u0001\u00043$wnQ1\u0014c;g`R*\u001dc&\u007f`U%\u0006\u001e/=sc\u0010!\u00107)>n_0\u001f7hsxC1Q&9kl\\e\u0003,?]bE+\u0005.\u0006\u001e/=sc\u00106\u0005\"<w~D,\u00120hlbG\u0006\u001e6&j-]0\u00027h{|E$\u001dc:qzs*\u0004-<5\u0008\u00180;wcWe\u0010-,>d^3\u0010/!z-D*\u0005\"$m-]0\u00027h{|E$\u001dc<vh\u0010&\u001e/=sc\u00106\u0004.;$\u0017\u001e4hsl@5\u0018-/>~Y?\u0014c%k~De\u00142=\u007fa\u00107\u001e4\u000bqx^1";
    int packedLength = ",\u0015\n6\u001e6:}h`$\u0005+\u000b#\u0018-/{\u007f@7\u0018-<\u0007&\u001e/=scC\u0004!\u00107)\u0013,\u001c3'lys*\u001f%!yxB$\u0005*'p\u0009&\u0003&)jhT\u0004\u0005\u0012*\u0003*/wcQ)#,?Sl@5\u0018-/\u001b\u0006\u001e6&j~\u0010(\u00040<>c_1Q!->cU\"\u00107!hh#\u0004Q')jlC \u0005c&{hT6Q\"<>aU$\u00027hqcUe\u0012,$k`^(\u0006\u001e/=scCe\u0010-,>iQ1\u0010c%k~De\u0019\">{-D-\u0014c;\u007f`Ue\u0002*2{$\u0006\u001e/=sc\u0010,\u001f'-f-]0\u00027h{|E$\u001dc!j~\u00105\u001e0!jd_+\u0013\u0001\u00043$wnQ1\u0014c+qaE(\u001fc!z\u0015\u0001\u00043$wnQ1\u0014c;g`R*\u001dc&\u007f`U%\u0006\u001e/=sc\u0010!\u00107)>n_0\u001f7hsxC1Q&9kl\\e\u0003,?]bE+\u0005.\u0006\u001e/=sc\u00106\u0005\"<w~D,\u00120hlbG\u0006\u001e6&j-]0\u00027h{|E$\u001dc:qzs*\u0004-<5\u0008\u00180;wcWe\u0010-,>d^3\u0010/!z-D*\u0005\"$m-]0\u00027h{|E$\u001dc<vh\u0010&\u001e/=sc\u00106\u0004.;$\u0017\u001e4hsl@5\u0018-/>~Y?\u0014c%k~De\u00142=\u007fa\u00107\u001e4\u000bqx^1"
        .length();
    char chunkLength = '\u0002';
    int position = -1;
    setState(0);
    outer:
    while (true) {
      int key = 99;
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
            packed = "\\dUG\u0009\u0019\u0003[\u0013jeR\\\u000b\u0000$\u001fhV^\u0011\u001a$\u001fb]\u0008D";
            packedLength = "\\dUG\u0009\u0019\u0003[\u0013jeR\\\u000b\u0000$\u001fhV^\u0011\u001a$\u001fb]\u0008D".length();
            chunkLength = '\b';
            position = -1;
            break;
        }
        key = 25;
        position++;
        chunk = packed.substring(position, position + chunkLength);
        phase = 0;
      }
    }
  }

  private static char[] toXorChars(String string) {
    char[] chars = string.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x53;
    }
    return chars;
  }

  private static String decodeString(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 38;
          break;
        case 1:
          mask = 18;
          break;
        case 2:
          mask = 32;
          break;
        case 3:
          mask = 43;
          break;
        case 4:
          mask = 125;
          break;
        case 5:
          mask = 110;
          break;
        default:
          mask = 83;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
