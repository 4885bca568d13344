// Stand-in for the game's text (Component): literal and translated parts, translated from the
// assets/<namespace>/lang/en_us.json files on the class path.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class class_2561 {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final List<Supplier<String>> parts = new ArrayList<>();

    public static void loadLanguage(String namespace) throws IOException {
        InputStream in = class_2561.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        if (in == null) {
            return;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }

    public static class_2561 method_43471(String key) {
        return method_43469(key);
    }

    /** An untranslated key shows as itself, as in the game. */
    public static class_2561 method_43469(String key, Object... args) {
        return method_43473().append(() -> String.format(LANGUAGE.getOrDefault(key, key), args));
    }

    public static class_2561 method_43473() {
        return new class_2561();
    }

    public class_2561 method_10852(class_2561 text) {
        return this.append(text::getString);
    }

    public class_2561 method_27693(String string) {
        return this.append(() -> string);
    }

    private class_2561 append(Supplier<String> part) {
        this.parts.add(part);
        return this;
    }

    public String getString() {
        StringBuilder builder = new StringBuilder();
        this.parts.forEach(part -> builder.append(part.get()));
        return builder.toString();
    }

    @Override
    public String toString() {
        return this.getString();
    }
}
