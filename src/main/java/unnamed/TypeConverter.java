/*
 * Converter that turns a response body into a call wrapper. It pairs the body with the executor of
 * the CallFactory it was given, and reports the Type it was built with.
 */
package unnamed;

import java.lang.reflect.Type;

public final class TypeConverter implements Converter<Object, Call<?>> {

    public final CallFactory loader;
    public final Type type;

    public TypeConverter(CallFactory callFactory, Type type) {
        this.loader = callFactory;
        this.type = (type);
    }

    @Override
    public final Type getType() {
        return this.type;
    }

    @Override
    public final Object convert(ResponseBody body) {
        // A new wrapper on each call, sharing the factory's executor.
        return new CallFactory.CallWrapper<>(this.loader.executor, body);
    }
}
