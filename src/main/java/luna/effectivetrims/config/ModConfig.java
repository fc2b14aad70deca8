/*
 * Top-level JSON shape: a trimsets list holding every rule to check.
 */
package luna.effectivetrims.config;

import java.util.ArrayList;
import java.util.List;

public class ModConfig {
    public List<TrimEffectRule> trimsets = new ArrayList<>();
}
