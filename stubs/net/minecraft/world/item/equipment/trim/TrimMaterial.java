// Stand-in for Minecraft, not the real one.
package net.minecraft.world.item.equipment.trim;

public class TrimMaterial {
}
