// Stand-in for the game's cycling button (CycleButton), which moves to its next value when pressed,
// and its builder.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_4264 {
    private final class_2561 label;
    private final Builder<T> builder;
    private final Callback<T> callback;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 label, Builder<T> builder, Callback<T> callback) {
        super(x, y, width, height, label);
        this.label = label;
        this.builder = builder;
        this.callback = callback;
        this.value = builder.initial;
        this.updateMessage();
    }

    public static Builder<Boolean> method_32614(boolean initial) {
        return new Builder<Boolean>(value -> class_2561.method_43471(value ? "options.on" : "options.off"), initial)
                .method_32624(true, false);
    }

    public static <T> Builder<T> method_32606(Function<T, class_2561> toText, T initial) {
        return new Builder<>(toText, initial);
    }

    @Override
    public void onPress() {
        List<T> values = this.builder.values;
        // Each press moves one step forward, wrapping from the last value to the first, and a
        // value not in the list moves to the first; the game instead steps backward while Shift is
        // held.
        this.value = values.get((values.indexOf(this.value) + 1) % values.size());
        this.updateMessage();
        this.callback.onValueChange(this, this.value);
    }

    private void updateMessage() {
        class_2561 valueText = this.builder.toText.apply(this.value);
        this.method_25355(this.builder.omitLabel ? valueText : class_2561.method_43473().method_10852(this.label).method_27693(": ").method_10852(valueText));
    }

    public interface Callback<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static final class Builder<T> {
        private final Function<T, class_2561> toText;
        private final T initial;
        private List<T> values;
        private boolean omitLabel;

        private Builder(Function<T, class_2561> toText, T initial) {
            this.toText = toText;
            this.initial = initial;
        }

        @SafeVarargs
        public final Builder<T> method_32624(T... values) {
            this.values = List.of(values);
            return this;
        }

        /** The message shows the value alone, without the label. */
        public Builder<T> method_32616() {
            this.omitLabel = true;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 label, Callback<T> callback) {
            return new class_5676<>(x, y, width, height, label, this, callback);
        }
    }
}
