/*
 * Client entry point whose body is empty, so it registers nothing.
 */
package luna.effectivetrims.client;

import net.fabricmc.api.ClientModInitializer;

public class EffectivetrimsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {

    }
}
