// Stand-in for the game's draw context (GuiGraphicsExtractor): instead of drawing, it prints each
// rectangle and text, one line each, at the place its pose matrix puts them.
package net.minecraft;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return this.pose;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        this.print(String.format("fill #%08x", color), x1, y1, x2, y2);
    }

    void sprite(String id, int x, int y, int width, int height) {
        this.print("sprite " + id, x, y, x + width, y + height);
    }

    public void method_27534(Object textRenderer, class_2561 text, int centerX, int y, int color) {
        Vector2f at = this.pose.transformPosition(centerX, y, new Vector2f());
        System.out.printf("text \"%s\" %.2f,%.2f%n", text.getString(), at.x, at.y);
    }

    private void print(String what, int x1, int y1, int x2, int y2) {
        Vector2f from = this.pose.transformPosition(x1, y1, new Vector2f());
        Vector2f to = this.pose.transformPosition(x2, y2, new Vector2f());
        System.out.printf("%s %.2f,%.2f %.2f,%.2f%n", what, from.x, from.y, to.x, to.y);
    }
}
