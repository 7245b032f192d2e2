/*
 * Reads an asset file as a series of records. Each record is a fixed number of value lines
 * followed by key lines, and records are separated by an empty line.
 */
package records;

import assets.AssetUtils;
import assets.Iterator;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordReader {
    private final int valueCount;

    public RecordReader(int valueCount) {
        this.valueCount = valueCount;
    }

    // Reads a fixed number of leading lines, then collects lines until an empty one.
    private Record readRecord(Iterator reader) {
        Record record = new Record();
        // The value count given at construction decides how many leading lines are values.
        List values = reader.readLines(this.valueCount);
        List keys = new ArrayList();
        // next advances and current returns that same line; the empty separator line is consumed
        // but not stored.
        while (reader.hasNext() && !reader.next().isEmpty()) {
            keys.add(reader.current());
        }
        record.setValues(values);
        record.setKeys(keys);
        return record;
    }

    private static void logMessage(String str) {
        Log.d(RecordReader.class.getSimpleName(), str);
    }

    public List readFile(Context context, String fileName) {
        Iterator dataIterator = AssetUtils.open(context, fileName);
        ArrayList<Record> records = new ArrayList();
        try {
            // An IOException ends reading and is logged as the end of the file; records read so
            // far are still returned.
            while (dataIterator.ready() && dataIterator.hasNext()) {
                records.add(readRecord(dataIterator));
            }
        } catch (IOException e) {
            logMessage("file " + fileName + " finished");
        }
        return records;
    }
}
