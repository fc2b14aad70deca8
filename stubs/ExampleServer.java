// Example that plays the game's part for this mod; not part of the mod.

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.trim.ArmorTrim;

/**
 * Arguments PLAYERS_FILE [TICKS]: starts the mod, puts the players on a server, runs the ticks and
 * prints each player's effects.
 */
public class ExampleServer {
    public static void main(String[] args) throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        // Main and client entrypoints both run in this one process, whereas Fabric calls
        // entrypoints itself and runs client ones only on a game client.
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        MinecraftServer server = new MinecraftServer();
        List<String> names = new ArrayList<>();
        for (JsonElement entry : new Gson().fromJson(Files.readString(Path.of(args[0])), JsonElement[].class)) {
            ServerPlayer player = new ServerPlayer();
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                JsonObject piece = entry.getAsJsonObject().getAsJsonObject(slot.name().toLowerCase());
                if (piece != null) player.setItemSlot(slot, createStack(piece));
            }
            names.add(entry.getAsJsonObject().get("name").getAsString());
            server.getPlayerList().getPlayers().add(player);
        }

        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 20;
        for (int i = 0; i < ticks; i++) {
            // Each tick here only counts and fires END_SERVER_TICK, while the game's tick also
            // runs levels and entities.
            server.tickServer();
        }

        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            ServerPlayer player = server.getPlayerList().getPlayers().get(i);
            if (player.getActiveEffects().isEmpty()) System.out.println(name + " no effects");
            for (MobEffectInstance effect : player.getActiveEffects()) {
                System.out.println(name + " " + effect.getEffect().unwrapKey().get().identifier()
                        + " amplifier=" + effect.getAmplifier() + " duration=" + effect.getDuration()
                        + " ambient=" + effect.isAmbient() + " particles=" + effect.isVisible() + " icon=" + effect.showIcon());
            }
        }
    }

    /**
     * Registers the piece's item and trims it when it names a trim and material.
     */
    private static ItemStack createStack(JsonObject piece) {
        ItemStack stack = new ItemStack(Registry.register(BuiltInRegistries.ITEM, Identifier.parse(piece.get("item").getAsString()), new Item()));
        if (piece.has("trim")) {
            stack.set(DataComponents.TRIM, new ArmorTrim(new Holder.Reference<>(new ResourceKey<>(Identifier.parse(piece.get("material").getAsString()))),
                    new Holder.Reference<>(new ResourceKey<>(Identifier.parse(piece.get("trim").getAsString())))));
        }
        return stack;
    }
}
