// Stand-in for Forge's launch environment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static final Dist dist = Dist.valueOf(System.getProperty("forge.dist", "CLIENT"));
}
