// Stand-in for Minecraft, not the real one.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
