/*
 * Binds one Java field to one JSON property for a reflective adapter. read parses a value with the
 * field's adapter and stores it by reflection. write reads the field and serializes it. isWritten
 * decides whether the property is emitted at all.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

public final class ReflectiveFieldBinding extends ReflectiveBindingFactory.Binding {
    public final JsonEngine gson;
    /**
     * When this is false, write wraps the adapter together with the declared type from typeToken
     * before writing.
     */
    public final boolean isComplexType;
    public final boolean nullSafe;
    public final ValueAdapter typeAdapter;
    public final TypeToken typeToken;
    public final Field field;

    public ReflectiveFieldBinding(String name, boolean serialize, boolean deserialize, Field field, boolean isComplexType, ValueAdapter typeAdapter, JsonEngine gson, TypeToken typeToken, boolean nullSafe) {
        super(name, serialize, deserialize);
        this.field = field;
        this.isComplexType = isComplexType;
        this.typeAdapter = typeAdapter;
        this.gson = gson;
        this.typeToken = typeToken;
        this.nullSafe = nullSafe;
    }

    @Override
    public final void read(JsonReader jsonReader, Object obj) throws IOException, IllegalAccessException {
        Object read = this.typeAdapter.read(jsonReader);
        // When nullSafe is set, a null read leaves the field's current value in place. Otherwise
        // null is stored, and Field.set throws IllegalArgumentException for a primitive field.
        if (read != null || !this.nullSafe) {
            this.field.set(obj, read);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException, IllegalAccessException {
        Object value = this.field.get(obj);
        ValueAdapter adapter = this.typeAdapter;
        if (!this.isComplexType) {
            Type type = this.typeToken.getType();
            // A new wrapper is built on every write call.
            adapter = new TypeAdapterRuntimeWrapper<Object>(this.gson, adapter, type);
        }
        adapter.write(jsonWriter, value);
    }

    /**
     * The check uses reference identity, not equals, so an equal but distinct object is still
     * written.
     */
    @Override
    public final boolean isWritten(Object obj) throws IOException, IllegalAccessException {
        // a field that refers back to its own owner is not written
        return this.serialized && this.field.get(obj) != obj;
    }
}
