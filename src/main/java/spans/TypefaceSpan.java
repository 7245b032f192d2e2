/*
 * A MetricAffectingSpan applies the same change when measuring and when drawing. Both hooks go
 * through apply, so the measured widths match the bold face that is drawn.
 */
package spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Marks a bold range of the aspect text: the range is drawn in the given typeface, emboldened.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    /**
     * The family name is not used: the typeface alone sets the face.
     */
    public TypefaceSpan(String family, Typeface typeface) {
        this.typeface = typeface;
    }

    private void apply(Paint paint) {
        paint.setTypeface(typeface);
        // Fake bold is added on top of the typeface, even when the typeface is already bold.
        paint.setFakeBoldText(true);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }
}
