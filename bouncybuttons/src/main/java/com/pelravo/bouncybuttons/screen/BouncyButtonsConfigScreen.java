/*
 * Edits a private copy of the config through a toggle, two sliders, a style cycler and a reset
 * button, and commits it with BouncyButtonsConfig.save only when Done is pressed. Cancel and
 * method_25419 return to the parent without saving, so the copy is dropped. Controls sit in a
 * 200-pixel column centred horizontally, starting a quarter of the way down and spaced 28 pixels
 * apart, with Done and Cancel side by side 52 pixels above the bottom. ConfigSlider maps the
 * widget's fraction field_22753 onto a float range and pushes each value into the copy through a
 * ValueConsumer.
 */
package com.pelravo.bouncybuttons.screen;

import com.pelravo.bouncybuttons.config.BouncyButtonsConfig;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

public final class BouncyButtonsConfigScreen extends class_437 {
    private static final class_2561 TITLE = class_2561.method_43471("screen.bouncybuttons.title");
    private static final class_2561 ENABLED_LABEL = class_2561.method_43471("option.bouncybuttons.enabled");
    private static final class_2561 SIZE_LABEL = class_2561.method_43471("option.bouncybuttons.size");
    private static final class_2561 SPEED_LABEL = class_2561.method_43471("option.bouncybuttons.speed");
    private static final class_2561 STYLE_LABEL = class_2561.method_43471("option.bouncybuttons.style");

    private final class_437 parent;
    /**
     * Made once per screen, so every run of method_25426 seeds its widgets from the edited values
     * rather than from disk.
     */
    private final BouncyButtonsConfig.Data workingCopy;
    private static final BouncyButtonsConfig.AnimationStyle[] STYLES = BouncyButtonsConfig.AnimationStyle.values();

    public BouncyButtonsConfigScreen(class_437 parent) {
        super(TITLE);
        this.parent = parent;
        // get returns a copy, so nothing here reaches the live config until save.
        this.workingCopy = BouncyButtonsConfig.get();
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int top = this.field_22790 / 4;

        this.method_37063(class_5676.method_32614(this.workingCopy.enabled)
                .method_32617(centerX - 100, top, 200, 20, ENABLED_LABEL, (button, value) -> this.workingCopy.enabled = value));

        this.method_37063(new ConfigSlider(
                centerX - 100,
                top + 28,
                200,
                this.workingCopy.size,
                BouncyButtonsConfig.MIN_SIZE,
                BouncyButtonsConfig.MAX_SIZE,
                SIZE_LABEL,
                value -> this.workingCopy.size = value,
                value -> class_2561.method_43469("value.bouncybuttons.size", Math.round((value - 1.0f) * 100.0f))
        ));

        this.method_37063(new ConfigSlider(
                centerX - 100,
                top + 56,
                200,
                this.workingCopy.speed,
                BouncyButtonsConfig.MIN_SPEED,
                BouncyButtonsConfig.MAX_SPEED,
                SPEED_LABEL,
                value -> this.workingCopy.speed = value,
                value -> class_2561.method_43469("value.bouncybuttons.speed", String.format("%.2fx", value))
        ));

        this.method_37063(class_5676.method_32606(style ->
                        class_2561.method_43471("bouncybuttons.style." + style.name()), this.workingCopy.animationStyle)
                .method_32624(STYLES)
                .method_32616()
                .method_32617(centerX - 100, top + 84, 200, 20, STYLE_LABEL,
                        (button, value) -> this.workingCopy.animationStyle = value));

        // Writes the defaults into the working copy only, matching Data's field initializers
        // including BOUNCE; nothing reaches the file until Done, and method_41843 is then called
        // on the screen.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("option.bouncybuttons.reset"), button -> {
                    this.workingCopy.enabled = BouncyButtonsConfig.DEFAULT_ENABLED;
                    this.workingCopy.size = BouncyButtonsConfig.DEFAULT_SIZE;
                    this.workingCopy.speed = BouncyButtonsConfig.DEFAULT_SPEED;
                    this.workingCopy.animationStyle = BouncyButtonsConfig.AnimationStyle.BOUNCE;
                    this.method_41843();
                })
                .method_46434(centerX - 100, top + 112, 200, 20)
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> {
                    // save sanitizes and writes before the parent screen is shown again; write
                    // failures are swallowed inside save.
                    BouncyButtonsConfig.save(this.workingCopy);
                    this.field_22787.method_1507(this.parent);
                })
                .method_46434(centerX - 100, this.field_22790 - 52, 98, 20)
                .method_46431());

        // Cancel goes through method_25419, the same path as closing the screen by other means.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), button -> this.method_25419())
                .method_46434(centerX + 2, this.field_22790 - 52, 98, 20)
                .method_46431());
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Filled before super.method_25394 so the widgets draw over it; the title and subtitle are
        // drawn after, centred at heights 22 and 38.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0101010);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 22, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43471("screen.bouncybuttons.subtitle"), this.field_22789 / 2, 38, 0xA0A0A0);
    }

    private static final class ConfigSlider extends class_357 {
        private final float minValue;
        private final float maxValue;
        private final class_2561 label;
        private final ValueConsumer consumer;
        private final ValueFormatter formatter;

        private ConfigSlider(int x, int y, int width, float initialValue, float minValue, float maxValue, class_2561 label,
                             ValueConsumer consumer, ValueFormatter formatter) {
            // The start position is the normalized value: size 1.08 in [1.0, 1.25] gives 0.08 /
            // 0.25 = 0.32, and speed 1.0 in [0.35, 2.5] gives 0.65 / 2.15, about 0.30.
            super(x, y, width, 20, class_2561.method_43473(), normalize(initialValue, minValue, maxValue));
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.label = label;
            this.consumer = consumer;
            this.formatter = formatter;
            // Called once here so the label shows the starting value before any drag.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43473().method_10852(this.label).method_27693(": ").method_10852(this.formatter.format(this.getActualValue())));
        }

        @Override
        protected void method_25344() {
            // Each change is pushed into the working copy first, then the label is rebuilt from
            // the same value.
            this.consumer.accept(this.getActualValue());
            this.method_25346();
        }

        private float getActualValue() {
            // The inverse of normalize: a fraction of 0.32 on the size range gives 1.0 + 0.25 *
            // 0.32 = 1.08.
            return (float) (this.minValue + (this.maxValue - this.minValue) * this.field_22753);
        }

        private static double normalize(float value, float minValue, float maxValue) {
            // An empty or inverted range would divide by zero or below, so the slider starts at 0
            // instead.
            if (maxValue <= minValue) {
                return 0.0d;
            }
            return (value - minValue) / (maxValue - minValue);
        }
    }

    private interface ValueConsumer {
        void accept(float value);
    }

    private interface ValueFormatter {
        class_2561 format(float value);
    }
}
