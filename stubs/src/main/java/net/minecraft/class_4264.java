// Stand-in for the game's pressable button (AbstractButton): pressed by a click, or by Enter or
// Space while it has the focus.
package net.minecraft;

import java.util.function.Supplier;

public abstract class class_4264 extends class_339 {
    private Supplier<Boolean> highlightOverride;

    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    public void method_76613(Supplier<Boolean> supplier) {
        this.highlightOverride = supplier;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        boolean highlighted = this.highlightOverride != null ? this.highlightOverride.get() : this.method_49606() || this.method_25370();
        this.draw(context, !this.method_37303() ? "widget/button_disabled" : highlighted ? "widget/button_highlighted" : "widget/button");
    }

    @Override
    public void method_25348(class_11909 click, boolean doubleClick) {
        this.onPress();
    }

    @Override
    public boolean method_25404(class_11908 key) {
        // Only Enter and Space press the button in this stub, whereas the game also takes keypad
        // Enter and ignores hidden buttons.
        if (!this.method_37303() || key.key() != 257 && key.key() != 32) {
            return false;
        }
        this.onPress();
        return true;
    }
}
