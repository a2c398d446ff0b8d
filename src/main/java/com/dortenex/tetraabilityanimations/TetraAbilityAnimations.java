/*
 * Registers the mod under MOD_ID and, when the running dist is the client, initializes the slam
 * charge animation controller; on a server dist the constructor does nothing else.
 */
package com.dortenex.tetraabilityanimations;

import com.dortenex.tetraabilityanimations.client.SlamChargeAnimationController;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(TetraAbilityAnimations.MOD_ID)
public final class TetraAbilityAnimations {
    public static final String MOD_ID = "tetraabilityanimations";

    public TetraAbilityAnimations() {
        if (FMLEnvironment.dist == Dist.CLIENT) {
            SlamChargeAnimationController.init();
        }
    }
}
