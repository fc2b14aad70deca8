/*
 * Decides whether a player's worn armor satisfies a configured trim rule. matchesRule checks head,
 * chest, legs and feet in turn through checkSlot and stops at the first slot that fails. checkSlot
 * reads the slot's item id, trim pattern and trim material as strings. It compares them with the
 * rule's comma-separated values through matchesAny, using substring matching for item ids and
 * exact matching for pattern and material.
 */
package luna.effectivetrims;

import luna.effectivetrims.config.TrimEffectRule;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.trim.ArmorTrim;

public class ArmorUtils {

    public static String getTrimPattern(ItemStack stack) {
        ArmorTrim trim = stack.get(DataComponents.TRIM);
        if (trim == null) return "";
        // Yields the pattern's registry id as text, such as minecraft:coast, or an empty string
        // when there is no trim or the holder has no key; callers treat empty as untrimmed.
        return trim.pattern().unwrapKey().map(key -> key.identifier().toString()).orElse("");
    }

    public static String getTrimMaterial(ItemStack stack) {
        ArmorTrim trim = stack.get(DataComponents.TRIM);
        if (trim == null) return "";
        return trim.material().unwrapKey().map(key -> key.identifier().toString()).orElse("");
    }

    public static String getArmorItemID(ItemStack stack) {
        // An empty slot gives an empty string instead of the empty item's registry id.
        if (stack.isEmpty()) return "";
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }

    public static boolean matchesRule(ServerPlayer player, TrimEffectRule rule) {
        return checkSlot(player, EquipmentSlot.HEAD, rule.helmetTrim, rule.helmetTrimMaterial, rule.helmet, rule.exclusive) &&
               checkSlot(player, EquipmentSlot.CHEST, rule.chestTrim, rule.chestTrimMaterial, rule.chestplate, rule.exclusive) &&
               checkSlot(player, EquipmentSlot.LEGS, rule.legTrim, rule.legTrimMaterial, rule.leggings, rule.exclusive) &&
               checkSlot(player, EquipmentSlot.FEET, rule.bootsTrim, rule.bootsTrimMaterial, rule.boots, rule.exclusive);
    }

    private static boolean checkSlot(ServerPlayer player, EquipmentSlot slot, String targetTrim, String targetTrimMat, String targetArmor, boolean exclusive) {
        ItemStack stack = player.getItemBySlot(slot);

        String tTrim = targetTrim == null ? "" : targetTrim;
        String tTrimMat = targetTrimMat == null ? "" : targetTrimMat;
        String tArmor = targetArmor == null ? "" : targetArmor;

        // Null and empty rule values are equivalent, and a slot with all three empty places no
        // requirement.
        boolean hasReq = !tTrim.isEmpty() || !tTrimMat.isEmpty() || !tArmor.isEmpty();

        if (!hasReq) {
            // A slot with no requirement passes, except that an exclusive rule then demands the
            // slot be empty.
            return !exclusive || stack.isEmpty();
        }
        if (stack.isEmpty()) return false;

        if (!tArmor.isEmpty()) {
            String currentArmorID = getArmorItemID(stack);
            // Substring match, so a value of diamond accepts minecraft:diamond_helmet.
            if (!matchesAny(tArmor, currentArmorID, false)) return false;
        }

        String currentTrim = getTrimPattern(stack);
        if (!tTrim.isEmpty()) {
            if (!matchesAny(tTrim, currentTrim, true)) return false;
        } else if (exclusive && !currentTrim.isEmpty()) {
            return false;
        }

        String currentTrimMat = getTrimMaterial(stack);
        if (!tTrimMat.isEmpty()) {
            if (!matchesAny(tTrimMat, currentTrimMat, true)) return false;
        } else if (exclusive && !currentTrimMat.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Config values are comma-separated alternatives, and one match is enough. In substring mode
     * an empty entry, as in ",iron", matches any item.
     */
    private static boolean matchesAny(String configString, String currentVal, boolean exact) {
        String[] parts = configString.split(",");
        for (String part : parts) {
            String cleanPart = part.trim();
            if (exact) {
                // In exact mode a leading empty entry, as in ",minecraft:coast", equals the empty
                // string returned for an untrimmed item.
                if (currentVal.equals(cleanPart)) return true;
            } else {
                if (currentVal.contains(cleanPart)) return true;
            }
        }
        return false;
    }
}
