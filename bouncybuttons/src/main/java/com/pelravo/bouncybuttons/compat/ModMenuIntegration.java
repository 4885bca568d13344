/*
 * Gives Mod Menu a factory for the config screen, passing the calling screen as parent so Done and
 * Cancel return to it.
 */
package com.pelravo.bouncybuttons.compat;

import com.pelravo.bouncybuttons.screen.BouncyButtonsConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new BouncyButtonsConfigScreen(parent);
    }
}
