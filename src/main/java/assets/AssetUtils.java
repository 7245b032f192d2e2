/*
 * open gets the asset from the context's AssetManager and wraps it in a UTF-8 line Iterator.
 * readAsset drains that iterator into one string. An IOException from opening becomes
 * UncheckedIOException, so callers handle no checked exception.
 */
package assets;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's UTF-8 text assets.
 */
public abstract class AssetUtils {

    public static Iterator open(Context context, String fileName) {
        try {
            return new Iterator(new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The whole asset, its lines joined with "\n".
     */
    public static String readAsset(Context context, String fileName) {
        Iterator lines = open(context, fileName);
        StringBuilder text = new StringBuilder();
        while (lines.hasNext()) {
            // The separator is added only once the builder holds text, so lines "a" and "b" become
            // "a\nb", and an empty asset gives an empty string.
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(lines.next());
        }
        return text.toString();
    }
}
