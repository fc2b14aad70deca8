/*
 * Drives the mod against the stub game: each start writes or deletes config/trim_effects.json,
 * then runs every "main" entrypoint listed in the fabric.mod.json files on the classpath. Players
 * are built from newly registered items with optional trims, put on a new server and ticked, and
 * their effects are read back as one sorted "id amplifier duration" string. The config file, the
 * static registries and the stub's static END_SERVER_TICK listener list all outlive a single test,
 * so each test that ticks first calls startMod with the config it needs. The rule-matching tests
 * call ArmorUtils.matchesRule directly and need no start.
 */
package luna.effectivetrims;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import luna.effectivetrims.client.EffectivetrimsClient;
import luna.effectivetrims.config.ModConfig;
import luna.effectivetrims.config.TrimEffectRule;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.trim.ArmorTrim;
import org.junit.jupiter.api.Test;

class EffectivetrimsTest {
    /**
     * The first test reads the mod's default config back from this path, so it has to be the file
     * the mod writes.
     */
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("trim_effects.json");

    /**
     * Starts the mod from fabric.mod.json, as the game does; a null config deletes the file.
     */
    static void startMod(String config) throws Exception {
        // Deleting the file makes the start run with no config, which the first test expects to
        // produce the defaults.
        if (config == null) Files.deleteIfExists(CONFIG); else Files.writeString(CONFIG, config);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    }

    static ItemStack piece(String item, String... trim) {
        // A new Item on each call keeps every stack's item mapped to its id, even when the same id
        // was registered before.
        ItemStack stack = new ItemStack(Registry.register(BuiltInRegistries.ITEM, Identifier.parse(item), new Item()));
        if (trim.length > 0) {
            // trim[0] is the pattern and trim[1] the material, but ArmorTrim takes the material
            // first; ("iron_helmet", "coast", "gold") gives pattern minecraft:coast and material
            // minecraft:gold.
            stack.set(DataComponents.TRIM, new ArmorTrim(new Holder.Reference<>(new ResourceKey<>(Identifier.parse(trim[1]))),
                    new Holder.Reference<>(new ResourceKey<>(Identifier.parse(trim[0])))));
        }
        return stack;
    }

    static ServerPlayer player(ItemStack... pieces) {
        ServerPlayer player = new ServerPlayer();
        // Pieces fill the slots in enum order HEAD, CHEST, LEGS, FEET, so the nth piece goes in
        // the nth slot and at most four fit.
        for (int i = 0; i < pieces.length; i++) player.setItemSlot(EquipmentSlot.values()[i], pieces[i]);
        return player;
    }

    static MinecraftServer tick(int ticks, ServerPlayer... players) {
        // A fresh server counts ticks from zero, so tests can count exactly; returning it lets a
        // test run further ticks.
        MinecraftServer server = new MinecraftServer();
        server.getPlayerList().getPlayers().addAll(List.of(players));
        for (int i = 0; i < ticks; i++) server.tickServer();
        return server;
    }

    static String effects(ServerPlayer player) {
        // Gives one entry per effect, such as "minecraft:luck 3 160", with " shown" added unless
        // the effect is ambient, hides particles and shows its icon, so every expected string
        // asserts that combination; sorting removes any dependence on the order in which effects
        // were added.
        return player.getActiveEffects().stream().map(e -> e.getEffect().unwrapKey().get().identifier() + " "
                + e.getAmplifier() + " " + e.getDuration() + (e.isAmbient() && !e.isVisible() && e.showIcon() ? "" : " shown"))
                .sorted().collect(Collectors.joining(", "));
    }

    static boolean matches(ServerPlayer player, String rule) {
        // Gson's default lenient reading accepts the single-quoted JSON that the rules here use.
        return ArmorUtils.matchesRule(player, new Gson().fromJson(rule, TrimEffectRule.class));
    }

    @Test
    void serverStartWritesDefaultsAndGivesCoastEffectEveryTwentiethTick() throws Exception {
        startMod(null);
        // With no file present, the start is expected to write a default config holding 18 trim
        // sets.
        assertEquals(18, new Gson().fromJson(Files.readString(CONFIG), ModConfig.class).trimsets.size());

        ItemStack[] three = {piece("iron_helmet", "coast", "gold"), piece("diamond_chestplate", "coast", "iron"),
                piece("iron_leggings", "coast", "gold")};
        ServerPlayer noBoots = player(three);
        ServerPlayer coast = player(three[0], three[1], three[2], piece("leather_boots", "coast", "quartz"));
        // Nineteen ticks give nothing and the twentieth gives water breathing 0 for 160 ticks to
        // the player in four coast-trimmed pieces of mixed materials; the same three pieces
        // without boots give nothing.
        MinecraftServer server = tick(19, coast, noBoots);
        assertEquals("", effects(coast));
        server.tickServer();
        assertEquals("minecraft:water_breathing 0 160", effects(coast));
        assertEquals("", effects(noBoots));
    }

    @Test
    void clientStartRunsTheClientEntrypoint() {
        List<ClientModInitializer> clients = FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class);
        // Expects the first client entrypoint to be EffectivetrimsClient; calling it checks only
        // that it runs without throwing.
        assertInstanceOf(EffectivetrimsClient.class, clients.get(0));
        clients.get(0).onInitializeClient();
    }

    @Test
    void existingConfigIsReadAndKeptAndAnEmptyOneKeepsTheRules() throws Exception {
        String json = "{'trimsets': [{'effects': [{'identifier': 'luck', 'amplifier': 3}]}]}";
        startMod(json);
        // An existing file has to stay exactly as written, single quotes included.
        assertEquals(json, Files.readString(CONFIG));
        startMod("");
        assertEquals("", Files.readString(CONFIG));
        ServerPlayer player = player();
        tick(20, player);
        // The luck rule from the previous start still applies after the empty file; it names no
        // armor, so a player wearing nothing matches, takes amplifier 3 from the rule and, with no
        // duration given, 160 ticks.
        assertEquals("minecraft:luck 3 160", effects(player));
    }

    @Test
    void effectsCombineAcrossRulesAndStayWithEachPlayer() throws Exception {
        // Expected below: the two stacking speed rules add levels, 1 plus 2 giving level 3
        // (amplifier 2), and keep the longer 300 ticks; the two non-stacking strength rules keep
        // the higher amplifier 1; the comma list yields haste and luck, dropping the unknown and
        // malformed ids; the empty rule and the empty effect add nothing.
        startMod("{'trimsets': [{'stacks': true, 'duration': 300, 'effects': [{'identifier': 'speed'}]},"
                + "{'stacks': true, 'duration': 100, 'effects': [{'identifier': 'speed', 'amplifier': 1}]},"
                + "{'effects': [{'identifier': 'strength', 'amplifier': 1}]}, {'effects': [{'identifier': 'strength'}]},"
                + "{'effects': [{'identifier': 'haste, no_such_effect, Bad Id,luck'}]}, {}, {'effects': [{}]},"
                + "{'helmet': 'gold', 'effects': [{'identifier': 'night_vision'}]}]}");
        ServerPlayer gold = player(piece("golden_helmet"));
        ServerPlayer bare = player();
        tick(20, gold, bare);

        String both = "minecraft:haste 0 160, minecraft:luck 0 160, ";
        // Only the golden helmet satisfies the gold helmet rule, so night vision is the one
        // difference between the two players.
        assertEquals(both + "minecraft:night_vision 0 160, minecraft:speed 2 300, minecraft:strength 1 160", effects(gold));
        assertEquals(both + "minecraft:speed 2 300, minecraft:strength 1 160", effects(bare));
    }

    @Test
    void armorMatchesBySubstringAndTrimsByExactId() {
        // Armor lists are split at commas and match when the item id contains an entry:
        // diamond_helmet contains "diamond", while iron_helmet contains neither entry.
        assertTrue(matches(player(piece("diamond_helmet")), "{'helmet': 'gold, diamond'}"));
        assertFalse(matches(player(piece("iron_helmet")), "{'helmet': 'gold, diamond'}"));

        ServerPlayer coastGold = player(piece("iron_helmet", "coast", "gold"));
        // Trim and material have to equal the full id: "coast" without its namespace fails, and
        // "minecraft:gold_block" fails although it begins with minecraft:gold.
        assertTrue(matches(coastGold, "{'helmetTrim': 'minecraft:coast', 'helmetTrimMaterial': 'minecraft:gold'}"));
        assertFalse(matches(coastGold, "{'helmetTrim': 'coast'}"));
        assertFalse(matches(coastGold, "{'helmetTrimMaterial': 'minecraft:gold_block'}"));
    }

    @Test
    void emptySlotFailsARequirementAndExclusiveRulesWantOpenSlotsEmptyAndUntrimmed() {
        // A slot the rule names but the player leaves empty fails the rule.
        assertFalse(matches(player(piece("iron_helmet")), "{'boots': 'iron'}"));

        // An iron helmet alone matches; a chestplate in a slot the rule leaves open fails it, and
        // so does a trim on the helmet when the rule names no trim.
        String exclusive = "{'helmet': 'iron', 'exclusive': true}";
        assertTrue(matches(player(piece("iron_helmet")), exclusive));
        assertFalse(matches(player(piece("iron_helmet"), piece("iron_chestplate")), exclusive));
        assertFalse(matches(player(piece("iron_helmet", "coast", "gold")), exclusive));
    }
}
