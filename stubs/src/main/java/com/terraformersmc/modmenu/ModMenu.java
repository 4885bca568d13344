// Stand-in for Mod Menu's part of the game: its mods screen, from which a mod's config screen opens.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ModMenu {
    private static final Map<String, ModMenuApi> ENTRYPOINTS = new HashMap<>();

    public static void register(String modId, ModMenuApi entrypoint) {
        ENTRYPOINTS.put(modId, entrypoint);
    }

    /** Opens the mods screen, then the mod's config screen with the mods screen as its parent. */
    public static void openConfigScreen(class_310 client, String modId) {
        ModMenuApi entrypoint = ENTRYPOINTS.get(modId);
        if (entrypoint == null) {
            System.out.println("no config screen: " + modId);
            return;
        }
        client.method_1507(new class_437(class_2561.method_43471("modmenu.title")) {
        });
        client.method_1507(entrypoint.getModConfigScreenFactory().create(client.field_1755));
    }
}
