/*
 * Holds the mod's settings as one static Data snapshot, read and sanitized from bouncybuttons.json
 * in the Fabric config directory when the class initializes. Every write goes through sanitize,
 * which copies the input, clamps size and speed into their ranges and turns a null style into
 * BOUNCE. get hands out a copy, so callers edit their own Data and only set or save replace the
 * shared one. save also writes pretty-printed JSON, while set changes memory only.
 */
package com.pelravo.bouncybuttons.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class BouncyButtonsConfig {
    public static final boolean DEFAULT_ENABLED = true;
    public static final float DEFAULT_SIZE = 1.08f;
    public static final float DEFAULT_SPEED = 1.0f;

    public static final float MIN_SIZE = 1.0f;
    public static final float MAX_SIZE = 1.25f;
    public static final float MIN_SPEED = 0.35f;
    public static final float MAX_SPEED = 2.5f;

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();
    private static final Path FILE_PATH = FabricLoader.getInstance().getConfigDir().resolve("bouncybuttons.json");

    /**
     * A missing, unreadable or malformed file yields defaults; an empty file makes Gson return
     * null, which sanitize also turns into defaults.
     */
    private static Data current = loadFromDisk();

    private BouncyButtonsConfig() {
    }

    public static Data get() {
        return current.copy();
    }

    public static void set(Data data) {
        current = sanitize(data);
    }

    /**
     * The in-memory value is replaced before writing, so it stays updated even when an IOException
     * is swallowed below.
     */
    public static void save(Data data) {
        current = sanitize(data);

        try {
            Files.createDirectories(FILE_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE_PATH)) {
                GSON.toJson(current, writer);
            }
        } catch (IOException ignored) {
        }
    }

    private static Data loadFromDisk() {
        if (!Files.exists(FILE_PATH)) {
            return new Data();
        }

        try (Reader reader = Files.newBufferedReader(FILE_PATH)) {
            return sanitize(GSON.fromJson(reader, Data.class));
        } catch (IOException | JsonParseException ignored) {
            return new Data();
        }
    }

    private static Data sanitize(Data data) {
        Data sanitized = data == null ? new Data() : data.copy();
        // Out-of-range values are pulled to the nearest bound: a size of 1.4 becomes 1.25, 0.9
        // becomes 1.0, and a speed of 3.0 becomes 2.5.
        sanitized.size = clamp(sanitized.size, MIN_SIZE, MAX_SIZE);
        sanitized.speed = clamp(sanitized.speed, MIN_SPEED, MAX_SPEED);
        // Unknown or missing style values in the file deserialize to null
        if (sanitized.animationStyle == null) {
            sanitized.animationStyle = AnimationStyle.BOUNCE;
        }
        return sanitized;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public enum AnimationStyle {
        BOUNCE,
        FADE,
        SCALE,
        PULSE
    }

    public static final class Data {
        public boolean enabled = DEFAULT_ENABLED;
        public float size = DEFAULT_SIZE;
        public float speed = DEFAULT_SPEED;
        public AnimationStyle animationStyle = AnimationStyle.BOUNCE;

        /**
         * All fields are primitives or an enum, so the copy shares no mutable state with the
         * original.
         */
        public Data copy() {
            Data copy = new Data();
            copy.enabled = this.enabled;
            copy.size = this.size;
            copy.speed = this.speed;
            copy.animationStyle = this.animationStyle;
            return copy;
        }
    }
}
