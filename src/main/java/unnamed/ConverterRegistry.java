/*
 * Keeps lists of converter entries under string keys and answers which output types can be reached
 * from a given input type. keys remembers the order in which keys first appeared, and entriesByKey
 * holds each key's list. Both methods synchronize on the registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ConverterRegistry {

    /**
     * The list gives findMatching a fixed key order, which the HashMap alone would not.
     */
    public final ArrayList keys = new ArrayList();
    public final HashMap entriesByKey = new HashMap();

    /**
     * Registers the key if it is new and returns the live list stored under it, creating an empty
     * one on first use. Later calls with the same key return that same list.
     */
    public final synchronized List<ConverterEntry<?, ?>> getOrCreateEntries(String key) {
        List entries;
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
        entries = (List) this.entriesByKey.get(key);
        if (entries == null) {
            entries = new ArrayList();
            this.entriesByKey.put(key, entries);
        }
        return entries;
    }

    public final synchronized ArrayList findMatching(Class inputClass, Class outputClass) {
        ArrayList results;
        results = new ArrayList();
        Iterator it = this.keys.iterator();
        while (it.hasNext()) {
            List entries = (List) this.entriesByKey.get((String) it.next());
            if (entries == null) continue;
            Iterator it2 = entries.iterator();
            while (it2.hasNext()) {
                ConverterEntry entry = (ConverterEntry) it2.next();
                // An entry matches when its input type is inputClass or one of its supertypes, and
                // its output type is outputClass or one of its subtypes. For example, an
                // Object-to-String entry matches the query (Integer, CharSequence). Output types
                // already collected are skipped, so each appears once, in key order and then entry
                // order.
                if (!(entry.inputType.isAssignableFrom(inputClass) && outputClass.isAssignableFrom(entry.outputType))
                   || results.contains(entry.outputType)) continue;
                results.add(entry.outputType);
            }
        }
        return results;
    }

    public static final class ConverterEntry<T, R> {
        public final Class<T> inputType;
        public final Class<R> outputType;
        public final Converter<T, R> converter;

        public ConverterEntry(Class<T> inputType, Class<R> outputType, Converter<T, R> converter) {
            this.inputType = inputType;
            this.outputType = outputType;
            this.converter = converter;
        }
    }
}
