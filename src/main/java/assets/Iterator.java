/*
 * Wraps a BufferedReader and keeps a one-line lookahead in upcoming, filled by the constructor and
 * refilled by each next. The reader is closed as soon as readLine returns null, so an asset read
 * to its end holds no open stream. readLines pulls batches through hasNext and next.
 */
package assets;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a text asset line by line. One line is read ahead, so hasNext knows whether another line
 * follows; current returns the line that next returned last.
 */
public class Iterator {
    private final BufferedReader reader;
    private String current;
    private String upcoming;

    public Iterator(BufferedReader reader) {
        this.reader = reader;
        // Reading ahead here means the asset is first read at construction, and an empty one is
        // closed at once.
        this.upcoming = readLine();
    }

    private String readLine() {
        try {
            String line = reader.readLine();
            if (line == null) {
                reader.close();
            }
            return line;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean ready() throws IOException {
        return upcoming != null;
    }

    public boolean hasNext() {
        return upcoming != null;
    }

    public String next() {
        current = upcoming;
        // Once the end is reached, next returns null without reading again, so the closed reader
        // is never touched.
        upcoming = current == null ? null : readLine();
        return current;
    }

    public String current() {
        return current;
    }

    /**
     * Reads up to count lines; fewer come back at the end of the asset.
     */
    public List<String> readLines(int count) {
        List<String> lines = new ArrayList<>();
        // A count of zero or less gives an empty list.
        while (lines.size() < count && hasNext()) {
            lines.add(next());
        }
        return lines;
    }
}
