// Stand-in for the game's client (Minecraft): a window of fixed size, driven by one text command a
// line, that prints what happens.
package net.minecraft;

import com.terraformersmc.modmenu.ModMenu;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final int WIDTH = 400;
    private static final int HEIGHT = 300;
    private static final int KEY_ESCAPE = 256;
    private static final int KEY_TAB = 258;
    /** Letters are their own GLFW codes. */
    private static final Map<String, Integer> KEYS = Map.of("ESCAPE", KEY_ESCAPE, "ENTER", 257, "TAB", KEY_TAB, "SPACE", 32);

    public class_437 field_1755;
    private int mouseX;
    private int mouseY;

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
        System.out.println("screen: " + (screen == null ? "game" : screen.field_22785.getString()));
    }

    public void run(BufferedReader commands) throws IOException, InterruptedException {
        System.out.println("window " + WIDTH + "x" + HEIGHT);
        for (class_304 binding : class_304.ALL) {
            class_2960 category = binding.category.id();
            System.out.println("key binding: " + class_2561.method_43471(binding.translationKey) + " [" + (char) binding.key + "] in "
                    + class_2561.method_43471("key.category." + category.namespace() + "." + category.path()));
        }
        for (String line; (line = commands.readLine()) != null && !line.equals("quit"); ) {
            String[] words = line.trim().split(" +");
            switch (words[0]) {
                case "key" -> this.keyPressed(KEYS.getOrDefault(words[1], (int) words[1].charAt(0)));
                case "tick" -> ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
                case "mouse", "click" -> {
                    this.mouseX = Integer.parseInt(words[1]);
                    this.mouseY = Integer.parseInt(words[2]);
                    if (words[0].equals("click")) {
                        this.click();
                    }
                }
                case "render" -> {
                    if (this.field_1755 != null) {
                        this.field_1755.method_25394(new class_332(), this.mouseX, this.mouseY, 0.0f);
                    }
                }
                case "wait" -> Thread.sleep(Long.parseLong(words[1]));
                case "modmenu" -> ModMenu.openConfigScreen(this, words[1]);
                default -> System.out.println("unknown command: " + line);
            }
        }
    }

    /** With no screen open the key goes to the key bindings, otherwise to the screen. */
    private void keyPressed(int key) {
        class_437 screen = this.field_1755;
        if (screen == null) {
            class_304.ALL.stream().filter(binding -> binding.key == key).forEach(binding -> binding.timesPressed++);
        } else if (key == KEY_ESCAPE) {
            screen.method_25419();
        } else if (key == KEY_TAB && !screen.widgets.isEmpty()) {
            List<class_339> widgets = screen.widgets;
            int focused = widgets.indexOf(widgets.stream().filter(widget -> widget.focused).findFirst().orElse(null));
            widgets.forEach(widget -> widget.focused = false);
            widgets.get((focused + 1) % widgets.size()).focused = true;
        } else {
            screen.widgets.stream().filter(widget -> widget.focused).findFirst().ifPresent(widget -> widget.method_25404(new class_11908(key)));
        }
    }

    private void click() {
        if (this.field_1755 == null) {
            return;
        }
        for (class_339 widget : this.field_1755.widgets) {
            if (widget.method_37303() && widget.isMouseOver(this.mouseX, this.mouseY)) {
                widget.method_25348(new class_11909(this.mouseX, this.mouseY), false);
                return;
            }
        }
    }
}
