/*
 * Registers a key binding (default GLFW key B, in a "bouncybuttons:config" category) with Fabric's
 * KeyBindingHelper and checks it at the end of each client tick, opening the config screen on
 * every true result of method_1436. The opened screen gets client.field_1755 as its parent.
 */
package com.pelravo.bouncybuttons;

import com.pelravo.bouncybuttons.config.BouncyButtonsConfig;
import com.pelravo.bouncybuttons.screen.BouncyButtonsConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public final class BouncyButtonsClient implements ClientModInitializer {
    private static final class_304.class_11900 CONFIG_CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655("bouncybuttons", "config"));
    private static class_304 openConfigKey;

    @Override
    public void onInitializeClient() {
        // Calling into BouncyButtonsConfig here runs its static initializer, so the JSON file is
        // read at client start-up rather than on first button render; the get/set round trip
        // re-sanitizes the loaded copy.
        BouncyButtonsConfig.set(BouncyButtonsConfig.get());
        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.bouncybuttons.open_config",
                GLFW.GLFW_KEY_B,
                CONFIG_CATEGORY
        ));
        ClientTickEvents.END_CLIENT_TICK.register(BouncyButtonsClient::handleKeybind);
    }

    public static void openConfigScreen(class_310 client) {
        client.method_1507(new BouncyButtonsConfigScreen(client.field_1755));
    }

    private static void handleKeybind(class_310 client) {
        while (openConfigKey.method_1436()) {
            openConfigScreen(client);
        }
    }
}
