/*
 * Holds the mod's rule set in the static config field and moves it to and from trim_effects.json
 * in the Fabric config directory via Gson. If the file exists, load replaces config with the
 * parsed content. Otherwise it fills config with built-in rules and writes them out through save.
 * Pretty printing keeps the written file readable for hand editing.
 */
package luna.effectivetrims.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("trim_effects.json");
    /**
     * Public, and replaced wholesale by load; the tick handler reads it on each pass, and until a
     * load succeeds it holds an empty rule list.
     */
    public static ModConfig config = new ModConfig();

    public static void load() {
        if (Files.exists(CONFIG_FILE)) {
            try {
                String json = Files.readString(CONFIG_FILE);
                ModConfig loaded = GSON.fromJson(json, ModConfig.class);
                // An empty file parses to null; keep the current config then
                if (loaded != null) {
                    config = loaded;
                }
            } catch (IOException e) {
                // After a read failure config keeps its previous value, which is an empty rule
                // list before any successful load.
                System.err.println("Could not load trim effects config! Using defaults.");
            }
        } else {
            createDefaultConfig();
            save();
        }
    }

    private static void createDefaultConfig() {
        // Clearing first stops repeated calls from duplicating rules; each of the 18 defaults
        // requires one trim pattern on all four armor pieces.
        config.trimsets.clear();

        addSimpleRule("minecraft:coast", "minecraft:water_breathing", 0);
        addSimpleRule("minecraft:dune", "minecraft:speed", 0);
        addSimpleRule("minecraft:wayfinder", "minecraft:luck", 1);
        addSimpleRule("minecraft:sentry", "minecraft:hero_of_the_village", 0);
        addSimpleRule("minecraft:snout", "minecraft:fire_resistance", 0);
        addSimpleRule("minecraft:wild", "minecraft:jump_boost", 1);
        addSimpleRule("minecraft:rib", "minecraft:resistance", 0);
        addSimpleRule("minecraft:bolt", "minecraft:haste", 0);
        addSimpleRule("minecraft:eye", "minecraft:night_vision", 0);
        addSimpleRule("minecraft:spire", "minecraft:slow_falling", 0);
        addSimpleRule("minecraft:ward", "minecraft:health_boost", 1);
        addSimpleRule("minecraft:silence", "minecraft:conduit_power", 0);
        addSimpleRule("minecraft:tide", "minecraft:dolphins_grace", 0);
        addSimpleRule("minecraft:flow", "minecraft:speed", 1);
        addSimpleRule("minecraft:vex", "minecraft:strength", 0);
        addSimpleRule("minecraft:raiser", "minecraft:regeneration", 0);
        addSimpleRule("minecraft:shaper", "minecraft:regeneration", 0);
        addSimpleRule("minecraft:host", "minecraft:regeneration", 0);
    }

    public static void save() {
        try {
            String json = GSON.toJson(config);
            Files.writeString(CONFIG_FILE, json);
        } catch (IOException e) {
            System.err.println("Could not save trim effects config!");
        }
    }

    private static void addSimpleRule(String trimPattern, String effectId, int amplifier) {
        // Empty strings behave like absent values in checkSlot, so only a full set of four pieces
        // with the pattern triggers the effect, for 160 ticks, non-exclusive and non-stacking.
        TrimEffectRule rule = new TrimEffectRule();
        rule.helmetTrim = trimPattern;
        rule.chestTrim = trimPattern;
        rule.legTrim = trimPattern;
        rule.bootsTrim = trimPattern;

        rule.helmet = "";
        rule.chestplate = "";
        rule.leggings = "";
        rule.boots = "";

        rule.helmetTrimMaterial = "";
        rule.chestTrimMaterial = "";
        rule.legTrimMaterial = "";
        rule.bootsTrimMaterial = "";

        rule.duration = 160;
        rule.exclusive = false;
        rule.stacks = false;

        rule.effects = new ArrayList<>();
        rule.effects.add(new TrimEffectRule.EffectData(effectId, amplifier));

        config.trimsets.add(rule);
    }
}
