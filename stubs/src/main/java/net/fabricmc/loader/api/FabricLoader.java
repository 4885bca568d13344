// Stand-in for Fabric Loader's FabricLoader, with the game's side of its launcher: it creates each
// mod's entrypoints and runs the client.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.ModMenu;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return this.gameDir.resolve("config");
    }

    /** Called by the launcher, through the class loader that applies the mixins. */
    public static void start(Path gameDir, List<JsonObject> mods) throws Exception {
        INSTANCE.gameDir = gameDir;
        class_2561.loadLanguage("minecraft");
        class_310 client = new class_310();
        for (JsonObject mod : mods) {
            String id = mod.get("id").getAsString();
            class_2561.loadLanguage(id);
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(name)).onInitializeClient();
            }
            if (entrypoints.has("modmenu")) {
                for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) {
                    ModMenu.register(id, (ModMenuApi) create(name));
                }
            }
        }
        client.run(new BufferedReader(new InputStreamReader(System.in)));
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString(), true, FabricLoader.class.getClassLoader()).getDeclaredConstructor().newInstance();
    }
}
