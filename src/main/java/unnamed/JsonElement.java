/*
 * The base of a JSON tree. getAsJsonObject casts or throws, and the scalar getters throw
 * UnsupportedOperationException with the subclass name unless a subclass overrides them. toString
 * writes the element through Gson's JsonWriter into a string.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement {

  public final JsonObject getAsJsonObject() {
    if (this instanceof JsonObject) {
      return (JsonObject) this;
    } else {
      throw new IllegalStateException("Not a JSON Object: " + this);
    }
  }

  public String getAsString() {
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  public int getAsInt() {
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  public long getAsLong() {
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  @Override
  public final String toString() {
    try {
      StringWriter stringWriter = new StringWriter();
      JsonWriter jsonWriter = new JsonWriter(stringWriter);
      // Lenient mode lets the writer emit values such as NaN or Infinity that strict mode rejects.
      jsonWriter.setLenient(true);
      TypeAdapters.JSON_ELEMENT.write(jsonWriter, this);
      return stringWriter.toString();
    } catch (IOException e) {
      // A StringWriter does no real I/O, so an IOException here is treated as impossible.
      throw new AssertionError(e);
    }
  }
}
