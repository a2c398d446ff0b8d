// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item m_41720_() {
        return item;
    }

    public static boolean m_150942_(ItemStack first, ItemStack second) {
        return first.item == second.item;
    }
}
