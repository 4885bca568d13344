// Stand-in for the game's widget (AbstractWidget): a rectangle with a message, which the screen
// draws, hovers, focuses and hands clicks and keys to.
package net.minecraft;

public abstract class class_339 {
    /**
     * Position and size are final and have no setters in this stub, unlike the game's widget,
     * which can be moved and resized after it is built.
     */
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;
    boolean hovered;
    boolean focused;
    boolean active = true;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return this.x;
    }

    public int method_46427() {
        return this.y;
    }

    public int method_25368() {
        return this.width;
    }

    public int method_25364() {
        return this.height;
    }

    public boolean method_25370() {
        return this.focused;
    }

    public boolean method_49606() {
        return this.hovered;
    }

    public boolean method_37303() {
        return this.active;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // This stub has no visible flag, so every widget is drawn and hovered, whereas the game
        // skips hidden widgets.
        this.hovered = this.isMouseOver(mouseX, mouseY);
        this.method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /** Draws the widget's sprite with its message centred on it. */
    void draw(class_332 context, String sprite) {
        context.sprite(sprite, this.x, this.y, this.width, this.height);
        context.method_27534(null, this.message, this.x + this.width / 2, this.y + (this.height - 8) / 2, 0xFFFFFF);
    }

    public void method_25348(class_11909 click, boolean doubleClick) {
    }

    public boolean method_25404(class_11908 key) {
        return false;
    }
}
