// Stand-in for Minecraft, not the real one.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, Holder.Reference<T>> holders = new HashMap<>();
    private final Map<T, Identifier> keys = new HashMap<>();

    public static <T> T register(Registry<T> registry, Identifier id, T value) {
        // A repeated id silently replaces the entry here; Minecraft throws on a duplicate key or a
        // frozen registry.
        registry.holders.put(id, new Holder.Reference<>(new ResourceKey<>(id)));
        registry.keys.put(value, id);
        return value;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(holders.get(id));
    }
}
