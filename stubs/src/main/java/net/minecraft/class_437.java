// Stand-in for the game's screen: a title and the widgets that its init adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    /** The text renderer; this stand-in prints text without one. */
    protected Object field_22793;
    final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /**
     * The text renderer is left null in this stub, whereas the game's screen takes it from the
     * client here.
     */
    void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.method_41843();
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        this.widgets.clear();
        this.method_25426();
    }

    protected void method_37063(class_339 widget) {
        this.widgets.add(widget);
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : this.widgets) {
            widget.method_25394(context, mouseX, mouseY, delta);
        }
    }
}
