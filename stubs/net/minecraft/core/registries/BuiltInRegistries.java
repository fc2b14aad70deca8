// Stand-in for Minecraft, not the real one.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;

/**
 * ITEM starts empty, so an item id resolves only after a caller registers it; Minecraft's item
 * registry comes filled with vanilla items.
 */
public final class BuiltInRegistries {
    /**
     * Holds the items registered in it.
     */
    public static final Registry<Item> ITEM = new Registry<>();
    /**
     * Holds every vanilla effect of Minecraft 1.21.11.
     */
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();

    static {
        String[] effects = {"speed", "slowness", "haste", "mining_fatigue", "strength", "instant_health",
            "instant_damage", "jump_boost", "nausea", "regeneration", "resistance", "fire_resistance",
            "water_breathing", "invisibility", "blindness", "night_vision", "hunger", "weakness", "poison",
            "wither", "health_boost", "absorption", "saturation", "glowing", "levitation", "luck", "unluck",
            "slow_falling", "conduit_power", "dolphins_grace", "bad_omen", "hero_of_the_village", "darkness",
            "trial_omen", "raid_omen", "wind_charged", "weaving", "oozing", "infested", "breath_of_the_nautilus"};
        for (String effect : effects) {
            Registry.register(MOB_EFFECT, Identifier.parse(effect), new MobEffect());
        }
    }
}
