// Stand-in for the game's slider (AbstractSliderButton): a position from 0 to 1 that a click moves.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        this.draw(context, this.method_49606() || this.method_25370() ? "widget/slider_highlighted" : "widget/slider");
    }

    /** The handle is 8 px wide, so its centre runs from x + 4 to x + width - 4. */
    @Override
    public void method_25348(class_11909 click, boolean doubleClick) {
        this.field_22753 = Math.max(0.0, Math.min(1.0, (click.x() - this.method_46426() - 4) / (this.method_25368() - 8)));
        this.method_25344();
        this.method_25346();
    }
}
