/*
 * Gives every button a spring-driven scale animation that grows it while hovered or focused and
 * dips it when clicked or activated by a key. At the start of each render-state extraction the
 * spring advances by real elapsed time, and if the scale is off rest the pose is pushed and scaled
 * about the button's center. The matching return hook pops the pose only when that push happened,
 * tracked by a shared flag. Click and key hooks kick the velocity negative so the next frames
 * shrink before springing back.
 */
package com.pelravo.bouncybuttons.mixin.client;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractButton.class)
public abstract class AbstractButtonMixin extends AbstractWidget {

    @Unique
    private static final float BUTTON_HOVER$REST_SCALE = 1.0F;
    @Unique
    private static final float BUTTON_HOVER$HOVER_SCALE = 1.08F;
    @Unique
    private static final float BUTTON_HOVER$SPRING_STIFFNESS = 135F;
    @Unique
    private static final float BUTTON_HOVER$SPRING_DAMPING = 17F;
    @Unique
    private static final float BUTTON_HOVER$CLICK_IMPULSE = 2.35F;
    @Unique
    private static final float BUTTON_HOVER$MAX_DELTA_SECONDS = 0.05F;
    @Unique
    private static final float BUTTON_HOVER$EPSILON = 0.0005F;
    @Unique
    private float buttonHover$currentScale = BUTTON_HOVER$REST_SCALE;
    @Unique
    private float buttonHover$velocity;
    @Unique
    private long buttonHover$lastAnimationNanos;
    @Unique
    private boolean buttonHover$posePushed;

    protected AbstractButtonMixin(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    @Shadow
    public abstract void setOverrideRenderHighlightedSprite(Supplier<Boolean> supplier);

    @Inject(method = "<init>", at = @At("RETURN"))
    private void buttonHover$init(int x, int y, int width, int height, Component message, CallbackInfo ci) {
        // The supplier yields true only for a focused button that is not under the mouse.
        this.setOverrideRenderHighlightedSprite(() -> this.isFocused() && !this.isHovered());
    }

    @Inject(method = "extractWidgetRenderState", at = @At("HEAD"))
    private void buttonHover$beforeExtract(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        this.buttonHover$advanceAnimation();
        // Cleared first so a skipped transform never leaves a stale true that would pop a matrix
        // this call did not push.
        this.buttonHover$posePushed = false;
        // At rest the pose is left untouched, so no push or pop happens.
        if (Math.abs(this.buttonHover$currentScale - BUTTON_HOVER$REST_SCALE) <= BUTTON_HOVER$EPSILON) {
            return;
        }

        // Scale around the button's center
        Matrix3x2fStack pose = graphics.pose();
        float centerX = this.getX() + this.getWidth() * 0.5F;
        float centerY = this.getY() + this.getHeight() * 0.5F;
        pose.pushMatrix();
        pose.translate(centerX, centerY);
        pose.scale(this.buttonHover$currentScale, this.buttonHover$currentScale);
        pose.translate(-centerX, -centerY);
        this.buttonHover$posePushed = true;
    }

    @Inject(method = "extractWidgetRenderState", at = @At("RETURN"))
    private void buttonHover$afterExtract(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!this.buttonHover$posePushed) {
            return;
        }

        graphics.pose().popMatrix();
        this.buttonHover$posePushed = false;
    }

    @Inject(method = "onClick", at = @At("HEAD"))
    private void buttonHover$clickBounce(MouseButtonEvent event, boolean isDoubleClick, CallbackInfo ci) {
        if (this.isActive()) {
            // Inactive buttons get no impulse; a velocity of -2.35 pulls the scale below its
            // target until the spring returns it.
            this.buttonHover$velocity -= BUTTON_HOVER$CLICK_IMPULSE;
        }
    }

    @Inject(method = "keyPressed", at = @At("RETURN"))
    private void buttonHover$keyBounce(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
        // Only a key press the button reported as handled triggers the bounce.
        if (cir.getReturnValueZ()) {
            this.buttonHover$velocity -= BUTTON_HOVER$CLICK_IMPULSE;
        }
    }

    // Damped spring step toward the target scale, using real elapsed time
    @Unique
    private void buttonHover$advanceAnimation() {
        long now = System.nanoTime();
        // Starting at the target avoids a visible grow-in on the first frame.
        if (this.buttonHover$lastAnimationNanos == 0L) {
            this.buttonHover$lastAnimationNanos = now;
            this.buttonHover$currentScale = this.buttonHover$getTargetScale();
            this.buttonHover$velocity = 0.0F;
            return;
        }

        float deltaSeconds = (now - this.buttonHover$lastAnimationNanos) / 1_000_000_000.0F;
        this.buttonHover$lastAnimationNanos = now;
        // A one-second stall counts as a single 0.05 s step, keeping the spring from overshooting
        // after a pause.
        deltaSeconds = Math.min(deltaSeconds, BUTTON_HOVER$MAX_DELTA_SECONDS);

        float targetScale = this.buttonHover$getTargetScale();
        float distanceToTarget = targetScale - this.buttonHover$currentScale;

        // Velocity is updated before position, and the position then uses the new velocity.
        this.buttonHover$velocity += distanceToTarget * BUTTON_HOVER$SPRING_STIFFNESS * deltaSeconds;
        // At the 0.05 s cap this multiplies velocity by about 0.43, since exp(-0.85) ≈ 0.43.
        this.buttonHover$velocity *= (float) Math.exp(-BUTTON_HOVER$SPRING_DAMPING * deltaSeconds);
        this.buttonHover$currentScale += this.buttonHover$velocity * deltaSeconds;

        // Snapping once both error and speed are within 0.0005 stops endless tiny motion and lets
        // the head hook skip the transform.
        if (Math.abs(targetScale - this.buttonHover$currentScale) <= BUTTON_HOVER$EPSILON
                && Math.abs(this.buttonHover$velocity) <= BUTTON_HOVER$EPSILON) {
            this.buttonHover$currentScale = targetScale;
            this.buttonHover$velocity = 0.0F;
        }
    }

    @Unique
    private float buttonHover$getTargetScale() {
        // Disabled buttons stay at normal size even when hovered or focused.
        if (!this.isActive()) {
            return BUTTON_HOVER$REST_SCALE;
        }

        return this.isHovered() || this.isFocused() ? BUTTON_HOVER$HOVER_SCALE : BUTTON_HOVER$REST_SCALE;
    }
}
