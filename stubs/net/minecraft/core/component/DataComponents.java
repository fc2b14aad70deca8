// Stand-in for Minecraft, not the real one.
package net.minecraft.core.component;

import net.minecraft.world.item.equipment.trim.ArmorTrim;

public final class DataComponents {
    public static final DataComponentType<ArmorTrim> TRIM = new DataComponentType<>();
}
