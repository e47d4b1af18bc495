/*
 * Builds Typefaces by copying font data from a resource or stream into a temporary file, loading
 * it from that path and then deleting the file. It also picks the font whose weight and italic
 * flag come closest to a requested style. The two loading methods return null when there is no
 * temporary file, the copy fails or loading throws a RuntimeException, instead of passing the
 * failure on.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCreator {

    public TypefaceCreator() {
        new ConcurrentHashMap<>();
    }

    public Typeface createFromResource(Context context, Resources resources, int resId, String path, int style) {
        Typeface typeface = null;
        // With no temporary file, nothing is copied and the result is null.
        File file = FontFileUtils.getTempFile(context);
        if (file == null) {
            return null;
        }
        // A RuntimeException from copying or loading is swallowed and leaves the result null. The
        // finally block deletes the temporary file on every path after it was obtained, including
        // a failed copy.
        try {
            if (FontFileUtils.copyResourceToFile(file, resources, resId)) {
                typeface = Typeface.createFromFile(file.getPath());
            }
        } catch (RuntimeException e) {
        } finally {
            file.delete();
        }
        return typeface;
    }

    public Typeface createFromStream(Context context, InputStream inputStream) {
        Typeface typeface = null;
        File file = FontFileUtils.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (FontFileUtils.copyStreamToFile(file, inputStream)) {
                typeface = Typeface.createFromFile(file.getPath());
            }
        } catch (RuntimeException e) {
        } finally {
            file.delete();
        }
        return typeface;
    }

    /**
     * FontWeightComparator supplies the weight and italic flag for each FontFileInfo.
     */
    public FontFileInfo findBestFont(int style, FontFileInfo[] fontFileInfoArr) {
        return (FontFileInfo) selectBestMatch(fontFileInfoArr, style, new FontWeightComparator());
    }

    public static <T> T selectBestMatch(T[] fonts, int style, WeightItalicSelector<T> weightItalicSelector) {
        // Bit 1 of style asks for bold, meaning weight 700 instead of 400, and bit 2 asks for
        // italic. For example, style 3 targets weight 700 in italic.
        int targetWeight = 400;
        if ((style & 1) != 0) {
            targetWeight = 700;
        }
        boolean italic = (style & 2) != 0;
        T best = null;
        int bestScore = Integer.MAX_VALUE;
        for (T font : fonts) {
            // weight distance counts double, an italic mismatch adds one
            int score = Math.abs(weightItalicSelector.getWeight(font) - targetWeight) * 2;
            // The expression is true when the font's italic flag differs from the one asked for.
            if (!weightItalicSelector.isItalic(font) == italic) {
                score++;
            }
            // The strict comparison keeps the first font among those with equal scores, and an
            // empty array returns null. For a target of 700 upright, an upright 600 scores 200 and
            // an italic 700 scores 1, so the italic 700 wins.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public Typeface createFromFonts(Context context, FontFileInfo[] fontFileInfoArr, int style) {
        throw null;
    }

    public Typeface createFromProvider(Context context, FontResourceParser.FontFamilyEntry fontFamilyEntry, Resources resources, int style) {
        throw null;
    }

    /**
     * Lets selectBestMatch rank any item type by reading its weight and italic flag through this
     * interface.
     */
    public interface WeightItalicSelector<T> {
        int getWeight(T item);

        boolean isItalic(T item);
    }
}
