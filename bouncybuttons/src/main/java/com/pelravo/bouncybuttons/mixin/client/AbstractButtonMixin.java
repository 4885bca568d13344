/*
 * Adds a scale animation to each class_4264 button: the target scale is config size while
 * method_49606 or method_25370 is true, and clicks or accepted key presses subtract velocity. At
 * the head of method_48579, advanceAnimation steps the scale by real elapsed time and, when it
 * differs from 1, pushes a matrix scaled about the button centre; the return hook pops it, with
 * posePushed pairing each push with one pop. The constructor hook also installs a method_76613
 * supplier driven by the enabled flag.
 */
package com.pelravo.bouncybuttons.mixin.client;

import com.pelravo.bouncybuttons.config.BouncyButtonsConfig;

import java.util.function.Supplier;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4264;

import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4264.class)
public abstract class AbstractButtonMixin extends class_339 {
    @Unique
    private static final float REST_SCALE = 1.0f;
    @Unique
    private static final float SPRING_STIFFNESS = 135.0f;
    @Unique
    private static final float SPRING_DAMPING = 17.0f;
    @Unique
    private static final float CLICK_IMPULSE = 2.35f;
    /**
     * Caps one step at 50 ms, so a one-second pause is integrated as 0.05 s instead of flinging
     * the spring.
     */
    @Unique
    private static final float MAX_DELTA_SECONDS = 0.05f;
    /**
     * Shared tolerance for skipping the transform at rest and for snapping scale and velocity to
     * their targets.
     */
    @Unique
    private static final float EPSILON = 0.0005f;

    @Unique
    private float currentScale = REST_SCALE;
    @Unique
    private float velocity = 0.0f;
    /**
     * Zero marks a button never animated, so its first render snaps straight to the target scale
     * instead of easing.
     */
    @Unique
    private long lastAnimationNanos = 0L;
    @Unique
    private boolean posePushed = false;

    protected AbstractButtonMixin(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    @Shadow
    public abstract void method_76613(Supplier<Boolean> supplier);

    @Inject(method = "<init>", at = @At("RETURN"))
    private void init(int x, int y, int width, int height, class_2561 message, CallbackInfo ci) {
        // The supplier reads a fresh config copy on every call: when enabled it is true only for
        // method_25370 without method_49606, otherwise for either one.
        this.method_76613(() -> BouncyButtonsConfig.get().enabled
                ? this.method_25370() && !this.method_49606()
                : this.method_49606() || this.method_25370());
    }

    @Inject(method = "method_48579", at = @At("HEAD"))
    private void beforeRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        this.advanceAnimation();

        // If the flag is still set at the head, the previous render's return hook did not clear
        // it, so that push is popped before deciding again.
        if (this.posePushed) {
            context.method_51448().popMatrix();
            this.posePushed = false;
        }

        // At rest no matrix is pushed, which also makes afterRender a no-op.
        if (Math.abs(this.currentScale - REST_SCALE) <= EPSILON) {
            return;
        }

        Matrix3x2fStack pose = context.method_51448();
        float centerX = this.method_46426() + this.method_25368() * 0.5f;
        float centerY = this.method_46427() + this.method_25364() * 0.5f;

        pose.pushMatrix();
        // Translate, scale, translate back scales about the centre: a 200x20 button at (10, 40)
        // has centre (110, 50), and at 1.08 its left edge maps to 110 - 100 * 1.08 = 2.
        pose.translate(centerX, centerY);
        pose.scale(this.currentScale, this.currentScale);
        pose.translate(-centerX, -centerY);
        this.posePushed = true;
    }

    @Inject(method = "method_48579", at = @At("RETURN"))
    private void afterRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!this.posePushed) {
            return;
        }

        context.method_51448().popMatrix();
        this.posePushed = false;
    }

    @Inject(method = "method_25348", at = @At("HEAD"))
    private void clickBounce(class_11909 click, boolean allowDoubleClick, CallbackInfo ci) {
        // The impulse grows with speed: at speed 1.0 velocity drops by 2.35, at 2.5 by 5.875.
        if (this.method_37303() && BouncyButtonsConfig.get().enabled) {
            // The negative impulse pushes the scale below its target before the spring pulls it
            // back. It only acts when method_37303 is true and the mod is enabled.
            this.velocity -= CLICK_IMPULSE * BouncyButtonsConfig.get().speed;
        }
    }

    @Inject(method = "method_25404", at = @At("RETURN"))
    private void keyBounce(class_11908 keyInput, CallbackInfoReturnable<Boolean> cir) {
        // Applies only when the key handler returned true and the mod is enabled.
        if (cir.getReturnValueZ() && BouncyButtonsConfig.get().enabled) {
            // Runs at RETURN, so the kick comes after the key handler has decided the press was
            // handled.
            this.velocity -= CLICK_IMPULSE * BouncyButtonsConfig.get().speed;
        }
    }

    @Unique
    private void advanceAnimation() {
        long now = System.nanoTime();
        if (this.lastAnimationNanos == 0L) {
            this.lastAnimationNanos = now;
            this.currentScale = this.getTargetScale();
            this.velocity = 0.0f;
            return;
        }

        // Nanoseconds to seconds: a 16,666,667 ns frame gives about 0.0167 s.
        float deltaSeconds = (now - this.lastAnimationNanos) / 1_000_000_000.0f;
        this.lastAnimationNanos = now;
        deltaSeconds = Math.min(deltaSeconds, MAX_DELTA_SECONDS);

        BouncyButtonsConfig.Data config = BouncyButtonsConfig.get();
        float targetScale = this.getTargetScale();
        float distanceToTarget = targetScale - this.currentScale;

        // Only BOUNCE integrates velocity with deltaSeconds; the other styles close a fixed
        // fraction of the gap each call and clear velocity.
        switch (config.animationStyle) {
            case BOUNCE -> {
                // Velocity gains spring force, decays exponentially, then moves the scale. From
                // rest at 1.0 toward 1.08 at speed 1 and 0.0167 s: velocity 0.08 * 135 * 0.0167 =
                // 0.18, times exp(-0.284) = 0.136, so scale becomes about 1.0023.
                this.velocity += distanceToTarget * SPRING_STIFFNESS * config.speed * deltaSeconds;
                this.velocity *= (float) Math.exp(-(SPRING_DAMPING * config.speed) * deltaSeconds);
                this.currentScale += this.velocity * deltaSeconds;
            }
            case FADE -> {
                // Closes 12% of the remaining gap per call times speed: a gap of 0.08 at speed 1
                // adds 0.0096. SCALE below uses 25%, adding 0.02.
                this.currentScale += distanceToTarget * 0.12f * config.speed;
                this.velocity = 0.0f;
            }
            case SCALE -> {
                this.currentScale += distanceToTarget * 0.25f * config.speed;
                this.velocity = 0.0f;
            }
            case PULSE -> {
                // The sine of now / 1e8 repeats about every 0.63 s; its 0.03 amplitude is then
                // multiplied by deltaSeconds, so at 60 fps it moves the scale by at most about
                // 0.0005 per frame.
                float pulse = this.method_49606() || this.method_25370()
                        ? (float) Math.sin(now / 100_000_000d) * 0.03f
                        : 0.0f;
                this.currentScale += distanceToTarget * 0.18f * config.speed + pulse * deltaSeconds;
                this.velocity = 0.0f;
            }
        }

        // Snapping once both are within EPSILON lets beforeRender skip the matrix push entirely.
        if (Math.abs(targetScale - this.currentScale) <= EPSILON && Math.abs(this.velocity) <= EPSILON) {
            this.currentScale = targetScale;
            this.velocity = 0.0f;
        }
    }

    @Unique
    private float getTargetScale() {
        BouncyButtonsConfig.Data config = BouncyButtonsConfig.get();
        // Disabled or method_37303-false buttons rest at 1.0 and the click hooks add no impulse,
        // so they settle unscaled.
        if (!this.method_37303() || !config.enabled) {
            return REST_SCALE;
        }

        if (!this.method_49606() && !this.method_25370()) {
            return REST_SCALE;
        }

        return config.size;
    }
}
