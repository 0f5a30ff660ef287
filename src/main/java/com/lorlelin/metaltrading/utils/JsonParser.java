/*
 * Converts JSON text or UTF-8 bytes into bean objects, and beans back into JSON, through one
 * shared Gson. That Gson comes from a base builder that names keys by keyOf and reads numbers
 * through LenientNumber, and it also holds a root ShadowedFieldFactory. For a class whose
 * hierarchy repeats a key, the factory builds and caches a second Gson from the same base builder.
 * That second Gson skips the shadowed base-class fields and hands every other type back to the
 * root Gson. The root reference is filled in right after the shared Gson is created, before the
 * constructor returns.
 */
package com.lorlelin.metaltrading.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds the API's JSON replies to the beans. A field's JSON key is its @JsonProperty value, or
 * the field name when it has none; unknown keys are ignored. Every parse method returns null
 * instead of throwing when the text is null, empty or does not fit the class, so callers only
 * check for null. Byte input is read as UTF-8.
 * <p>
 * Some beans declare error_no / error_info again although their base class (QuoteBaseData,
 * Result) has them; the subclass field then receives the value, as it shadows the base one.
 */
public class JsonParser {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * volatile so the double-checked locking in getInstance never gives another thread a reference
     * to a half-built parser.
     */
    private static volatile JsonParser instance;

    private final Gson gson;

    public static JsonParser getInstance() {
        if (instance == null) {
            synchronized (JsonParser.class) {
                if (instance == null) {
                    instance = new JsonParser();
                }
            }
        }
        return instance;
    }

    private JsonParser() {
        // The factory must be registered before the Gson exists, and it needs the finished Gson to
        // hand types back to, so its root starts null and is assigned once create() has returned.
        ShadowedFieldFactory factory = new ShadowedFieldFactory(null);
        gson = baseBuilder().registerTypeAdapterFactory(factory).create();
        factory.root = gson;
    }

    public <T> T parse(String json, Class<T> clazz) {
        // Whitespace-only text such as "  " counts as empty, so it returns null before Gson is
        // called and nothing is printed.
        if (json == null || json.trim().isEmpty() || clazz == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T parse(byte[] json, Class<T> clazz) {
        // The String constructor replaces malformed UTF-8 sequences rather than rejecting them, so
        // bad bytes show up as odd text or as a parse that returns null.
        return json == null ? null : parse(new String(json, UTF8), clazz);
    }

    /**
     * This method and the aliases below only forward to the two parse overloads and behave the
     * same way.
     */
    public <T> T fromJson(String json, Class<T> clazz) {
        return parse(json, clazz);
    }

    public <T> T fromJson(byte[] json, Class<T> clazz) {
        return parse(json, clazz);
    }

    public <T> T fromBytes(byte[] json, Class<T> clazz) {
        return parse(json, clazz);
    }

    public <T> T fromJsonBytes(byte[] json, Class<T> clazz) {
        return parse(json, clazz);
    }

    public <T> T parseBytes(byte[] json, Class<T> clazz) {
        return parse(json, clazz);
    }

    public <T> T parseJson(byte[] json, Class<T> clazz) {
        return parse(json, clazz);
    }

    public <T> T parseObject(String json, Class<T> clazz) {
        return parse(json, clazz);
    }

    /**
     * The JSON text of an object, with the same keys the parse methods read; null gives "null".
     */
    public String toJson(Object object) {
        return gson.toJson(object);
    }

    // ---------------------------------------------------------------------------------------

    private static final FieldNamingStrategy NAMING = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            return keyOf(f);
        }
    };

    static String keyOf(Field f) {
        JsonProperty p = f.getAnnotation(JsonProperty.class);
        if (p != null && p.value() != null && !p.value().isEmpty()) {
            return p.value();
        }
        return f.getName();
    }

    private static GsonBuilder baseBuilder() {
        // The root Gson and every per-class Gson share this builder, so they name keys and read
        // numbers in the same way. Each primitive and its boxed type get separate adapters because
        // only the primitive one turns null into 0.
        return new GsonBuilder()
                .setFieldNamingStrategy(NAMING)
                .registerTypeAdapter(int.class, new LenientNumber(Integer.class, true))
                .registerTypeAdapter(Integer.class, new LenientNumber(Integer.class, false))
                .registerTypeAdapter(long.class, new LenientNumber(Long.class, true))
                .registerTypeAdapter(Long.class, new LenientNumber(Long.class, false))
                .registerTypeAdapter(double.class, new LenientNumber(Double.class, true))
                .registerTypeAdapter(Double.class, new LenientNumber(Double.class, false))
                .registerTypeAdapter(float.class, new LenientNumber(Float.class, true))
                .registerTypeAdapter(Float.class, new LenientNumber(Float.class, false));
    }

    /**
     * Numbers may come as JSON numbers or as numeric strings; an empty string or null reads as 0
     * for primitive fields and null for boxed ones.
     */
    private static final class LenientNumber extends TypeAdapter<Number> {
        private final Class<?> kind;
        private final boolean primitive;

        LenientNumber(Class<?> kind, boolean primitive) {
            this.kind = kind;
            this.primitive = primitive;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            // A JSON number is also read with nextString, which returns its text, so numbers and
            // numeric strings share one path. Any other token, such as an object, makes nextString
            // throw, and the whole parse returns null.
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return primitive ? convert("0") : null;
            }
            if (token == JsonToken.BOOLEAN) {
                // true becomes 1 and false becomes 0, in the field's own type; a double field, for
                // example, gets 1.0.
                return convert(in.nextBoolean() ? "1" : "0");
            }
            // Trimming lets " 12 " read as 12 and lets "  " count as empty.
            String text = in.nextString().trim();
            if (text.isEmpty()) {
                return primitive ? convert("0") : null;
            }
            return convert(text);
        }

        private Number convert(String text) {
            if (kind == Integer.class) {
                try {
                    // Text with a fraction or an exponent falls back to parsing as a double and
                    // casting: "12.7" gives 12 and "1e3" gives 1000. A value beyond the type's
                    // range saturates, so "3000000000" gives Integer.MAX_VALUE.
                    return Integer.valueOf(text);
                } catch (NumberFormatException e) {
                    return (int) Double.parseDouble(text);
                }
            } else if (kind == Long.class) {
                try {
                    return Long.valueOf(text);
                } catch (NumberFormatException e) {
                    return (long) Double.parseDouble(text);
                }
            } else if (kind == Float.class) {
                // Float and double accept whatever valueOf accepts. Any other text throws
                // NumberFormatException, which parse turns into null.
                return Float.valueOf(text);
            }
            return Double.valueOf(text);
        }
    }

    /**
     * Gson refuses a class whose hierarchy declares the same key twice. For such a class this
     * builds a Gson that skips the shadowed base-class fields, and lets every other type go back to
     * the root Gson.
     */
    private static final class ShadowedFieldFactory implements TypeAdapterFactory {
        /**
         * null for the root factory. For a per-class delegate, it is the class left to Gson's
         * reflective adapter with the exclusion applied.
         */
        private final Class<?> self;
        /**
         * The Gson that resolves every type other than self. It must be set before the first
         * adapter lookup.
         */
        Gson root;
        /**
         * Only the root factory has a cache, holding one inner Gson for each class that has
         * shadowed keys. Classes without shadowed keys are not cached and are checked again on
         * each create call.
         */
        private final Map<Class<?>, Gson> cache;

        ShadowedFieldFactory(Class<?> self) {
            this.self = self;
            this.cache = self == null ? new ConcurrentHashMap<Class<?>, Gson>() : null;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<?> raw = type.getRawType();
            if (self != null) {
                // Returning null for self makes the inner Gson build its reflective adapter for
                // that class with the exclusion applied. Field types and all other types go back
                // to the root Gson, so nested beans get the same handling.
                return raw == self ? null : root.getAdapter(type);
            }
            // Primitive, array, interface and platform types are left to Gson's own adapters and
            // to the registered number adapters.
            if (raw.isPrimitive() || raw.isArray() || raw.isInterface() || raw.getName().startsWith("java.")
                    || raw.getName().startsWith("android.")) {
                return null;
            }
            Gson inner = cache.get(raw);
            if (inner == null) {
                final Set<String> shadowed = shadowedFields(raw);
                if (shadowed.isEmpty()) {
                    // No key is repeated, so Gson's default reflective adapter reads the class.
                    return null;
                }
                ExclusionStrategy skip = new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // The match uses the declaring class as well as the field name. Only the
                        // base-class copy of a key such as error_no is skipped, and the subclass's
                        // error_no is still read.
                        return shadowed.contains(f.getDeclaringClass().getName() + "#" + f.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                };
                ShadowedFieldFactory delegate = new ShadowedFieldFactory(raw);
                delegate.root = root;
                inner = baseBuilder().setExclusionStrategies(skip).registerTypeAdapterFactory(delegate).create();
                // Two threads may both build a Gson for the same class. The later put replaces the
                // earlier one, and both skip the same fields.
                cache.put(raw, inner);
            }
            return inner.getAdapter(type);
        }

        private static Set<String> shadowedFields(Class<?> raw) {
            Set<String> keys = new HashSet<>();
            Set<String> shadowed = new HashSet<>();
            // Walks from the class itself up towards Object, so the field nearest the class claims
            // each key first. A field with the same key in any base class is then recorded as
            // "DeclaringClassName#fieldName".
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Gson's reflective adapter does not read static, transient or synthetic
                    // fields either, so these fields cannot cause a clash.
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                        continue;
                    }
                    // Keys come from keyOf, so two fields with different Java names still clash
                    // when @JsonProperty gives them the same key.
                    if (!keys.add(keyOf(f))) {
                        shadowed.add(c.getName() + "#" + f.getName());
                    }
                }
            }
            return shadowed;
        }
    }
}
