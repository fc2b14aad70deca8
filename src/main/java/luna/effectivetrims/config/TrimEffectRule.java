/*
 * One configured rule: for each armor slot, an item id filter, a trim pattern and a trim material.
 * Each is a comma-separated list in which an empty or missing value means no requirement. The
 * effects are granted when all four slots match.
 */
package luna.effectivetrims.config;

import java.util.ArrayList;
import java.util.List;

public class TrimEffectRule {
    public String helmet;
    public String helmetTrim;
    public String helmetTrimMaterial;

    public String chestplate;
    public String chestTrim;
    public String chestTrimMaterial;

    public String leggings;
    public String legTrim;
    public String legTrimMaterial;

    public String boots;
    public String bootsTrim;
    public String bootsTrimMaterial;

    /**
     * Durations are in ticks; 160 is also the tick handler's fallback.
     */
    public int duration = 160;
    public boolean exclusive = false;
    public boolean stacks = false;
    public List<EffectData> effects = new ArrayList<>();

    public static class EffectData {
        public String identifier = "";
        public int amplifier;

        public EffectData() {}
        public EffectData(String identifier, int amplifier) {
            this.identifier = identifier;
            this.amplifier = amplifier;
        }
    }
}
