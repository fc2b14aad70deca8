// Stand-in for Fabric Loader, not the real one.
package net.fabricmc.api;

/**
 * A mod's "client" entrypoint, run once when a game client starts.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
