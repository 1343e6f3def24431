/*
 * Probes which tokens the automatic import configuration treats as missing and resolves its AUTO
 * settings. It then wraps two three-row columns, with hand-computed statistics and metadata, in a
 * DatasetSnapshot. The weight column is read back by id through the DataColumns iterator, and a
 * fraction split is printed. SingleChunk serves each column as a single DoubleColumn chunk.
 */
import com.cytenor.domain.dataset.ColumnMetadata;
import com.cytenor.domain.dataset.ColumnStatistics;
import com.cytenor.domain.dataset.DataColumns;
import com.cytenor.domain.dataset.DatasetFingerprint;
import com.cytenor.domain.dataset.DatasetSnapshot;
import com.cytenor.domain.dataset.DecimalStyle;
import com.cytenor.domain.dataset.Delimiter;
import com.cytenor.domain.dataset.DoubleColumn;
import com.cytenor.domain.dataset.HeaderMode;
import com.cytenor.domain.dataset.ImportConfiguration;
import com.cytenor.domain.dataset.SampleMethod;
import com.cytenor.domain.dataset.TrainTestConfiguration;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

/** Builds a two-column dataset snapshot as an importer would, then reads it back. */
public class DatasetExample {
    /** One column's values held in a single DoubleColumn chunk. */
    record SingleChunk(DoubleColumn chunk) implements DataColumns {
        public long count() {
            return chunk.size();
        }

        /**
         * Math.toIntExact throws ArithmeticException for a row index beyond int range instead of
         * truncating it to a wrong row.
         */
        public double valueAt(long rowIndex) {
            return chunk.get(Math.toIntExact(rowIndex));
        }

        public int columnCount() {
            return 1;
        }

        public DoubleColumn column(int index) {
            return chunk;
        }
    }

    public static void main(String[] args) {
        var automatic = ImportConfiguration.automatic();
        for (var token : List.of("", " na ", "N/A", "12.5")) {
            System.out.printf("missing token '%s': %b%n", token, automatic.isMissingToken(token));
        }
        // Comma decimals need a delimiter other than comma, so SEMICOLON pairs with COMMA here;
        // passing AUTO to resolved is refused.
        var configuration = automatic.resolved(Delimiter.SEMICOLON, HeaderMode.PRESENT, DecimalStyle.COMMA);
        System.out.println("resolved: " + configuration);

        var heights = DoubleColumn.of(new double[] {1.62, 1.75, 1.80});
        var weights = DoubleColumn.of(new double[] {58.0, Double.NaN, 81.5});
        // Counts come first (rows, finite, missing, invalid). The rest fit 1.62, 1.75, 1.80: mean
        // 5.17 / 3 ≈ 1.7233, sample standard deviation 0.0929 and median 1.75, with 1.685 and
        // 1.775 lying midway between neighbouring sorted values.
        var heightStatistics = new ColumnStatistics(3, 3, 0, 0, 1.62, 1.80, 1.7233, 0.0929, 1.75, 1.685, 1.775, false);
        // The NaN is the one missing row, and 58.0 and 81.5 give mean and median 69.75.
        var weightStatistics = new ColumnStatistics(3, 2, 1, 0, 58.0, 81.5, 69.75, 16.617, 69.75, 63.875, 75.625, false);
        // The last two arguments are the missing and invalid counts, which must agree with the
        // statistics, and the index must equal the column's list position.
        var height = new ColumnMetadata(UUID.randomUUID(), "Height", "Height (m)", "height", 0, heightStatistics,
                Set.of(), 0, 0);
        var weight = new ColumnMetadata(UUID.randomUUID(), "Weight", "Weight (kg)", "weight", 1, weightStatistics,
                Set.of(), 1, 0);
        var snapshot = new DatasetSnapshot(UUID.randomUUID(), Optional.of(Path.of("people.csv")),
                new DatasetFingerprint("example"), 3, List.of(height, weight),
                List.of(new SingleChunk(heights), new SingleChunk(weights)), 1, 0, configuration, Instant.now(),
                Optional.empty());

        System.out.println("column index of weight: " + snapshot.columnIndex(weight.id()));
        System.out.println("weight metadata: " + snapshot.columnMetadata(weight.id()).displayName());
        var values = snapshot.columnData(weight.id()).doubleIterator();
        while (values.hasNext()) {
            System.out.println("  weight value: " + values.nextDouble());
        }
        System.out.println("split: " + TrainTestConfiguration.fraction(0.8, SampleMethod.RANDOM, 42));
    }
}
