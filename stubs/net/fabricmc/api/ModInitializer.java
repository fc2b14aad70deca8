// Stand-in for Fabric Loader, not the real one.
package net.fabricmc.api;

/**
 * A mod's "main" entrypoint, run once at start.
 */
public interface ModInitializer {
    void onInitialize();
}
