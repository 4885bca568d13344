// Stand-in for the game's key binding (KeyMapping): counts the presses of its key until they are
// taken.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The bindings that the game knows, in the order they were registered. */
    public static final List<class_304> ALL = new ArrayList<>();

    final String translationKey;
    final int key;
    final class_11900 category;
    int timesPressed;

    public class_304(String translationKey, int key, class_11900 category) {
        this.translationKey = translationKey;
        this.key = key;
        this.category = category;
    }

    public boolean method_1436() {
        if (this.timesPressed == 0) {
            return false;
        }
        this.timesPressed--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
