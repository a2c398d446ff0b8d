package com.dortenex.tetraabilityanimations;

import net.minecraftforge.fml.common.Mod;

/**
 * Shared namespace used to build this mod's animation and layer identifiers.
 */
@Mod(TetraAbilityAnimations.MOD_ID)
public final class TetraAbilityAnimations {
    public static final String MOD_ID = "tetraabilityanimations";

    public TetraAbilityAnimations() {
    }
}
