/*
 * Applies configured potion effects to players based on the armor trims they wear. The initializer
 * loads the config, then registers a server tick handler that runs once every 20 ticks. For each
 * online player the handler walks every rule and asks ArmorUtils whether it matches. It merges the
 * effects of matching rules per effect id into one level and one duration, then applies each
 * merged effect.
 */
package luna.effectivetrims;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import luna.effectivetrims.config.ConfigManager;
import luna.effectivetrims.config.TrimEffectRule;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public class Effectivetrims implements ModInitializer {
    public static final String MOD_ID = "effectivetrims";

    @Override
    public void onInitialize() {
        ConfigManager.load();

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs only when the tick count is a multiple of 20, which is once a second at the
            // normal tick rate, so effects are renewed on that cadence.
            if (server.getTickCount() % 20 != 0) return;

            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // Both maps are rebuilt for each player on each pass and keyed by trimmed effect
                // id; a level is the amplifier plus one, so an amplifier 0 effect still counts as
                // level 1 when summed.
                Map<String, Integer> accumulatedLevels = new HashMap<>();
                Map<String, Integer> maxDurations = new HashMap<>();

                for (TrimEffectRule rule : ConfigManager.config.trimsets) {
                    if (ArmorUtils.matchesRule(player, rule)) {
                        for (TrimEffectRule.EffectData effectData : rule.effects) {
                            // Split the effect string by commas in case there are multiple
                            String[] effectIds = effectData.identifier.split(",");

                            for (String effId : effectIds) {
                                String cleanId = effId.trim();
                                int levelToAdd = effectData.amplifier + 1;

                                if (rule.stacks) {
                                    // ADDITIVE MODE: Add it to the existing level map
                                    accumulatedLevels.put(cleanId, accumulatedLevels.getOrDefault(cleanId, 0) + levelToAdd);
                                } else {
                                    // OVERRIDE MODE: Only save if it is stronger than what is already saved
                                    int currentMax = accumulatedLevels.getOrDefault(cleanId, 0);
                                    // This compares against whatever is stored, including totals
                                    // from stacking rules, so a non-stacking rule can only raise a
                                    // level, never lower it.
                                    if (levelToAdd > currentMax) {
                                        accumulatedLevels.put(cleanId, levelToAdd);
                                    }
                                }

                                // Keep track of the highest duration allowed in the config
                                int currentDur = maxDurations.getOrDefault(cleanId, 0);
                                // The longest duration among matching rules wins for each id;
                                // durations of zero or less are never stored.
                                if (rule.duration > currentDur) {
                                    maxDurations.put(cleanId, rule.duration);
                                }
                            }
                        }
                    }
                }

                // Apply all accumulated effects to the player
                for (Map.Entry<String, Integer> entry : accumulatedLevels.entrySet()) {
                    String effId = entry.getKey();

                    // Levels are counted from 1; the amplifier is one less
                    int totalLevel = entry.getValue();
                    int finalAmplifier = totalLevel - 1;

                    // The 160-tick fallback applies only when every matching rule for this id had
                    // a duration of zero or less.
                    int duration = maxDurations.getOrDefault(effId, 160);

                    Optional<Holder.Reference<MobEffect>> effectOptional = Optional.ofNullable(Identifier.tryParse(effId)).flatMap(BuiltInRegistries.MOB_EFFECT::get);

                    // Unknown or malformed effect ids are skipped without an error.
                    if (effectOptional.isPresent()) {
                        Holder.Reference<MobEffect> effectHolder = effectOptional.get();
                        // The flags mark the effect as ambient and hide its particles while still
                        // showing its icon.
                        player.addEffect(new MobEffectInstance(effectHolder, duration, finalAmplifier, true, false, true));
                    }
                }
            }
        });
    }
}
