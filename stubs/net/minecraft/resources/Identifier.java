// Stand-in for Minecraft, not the real one.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /**
     * Reads "namespace:path"; an id without a namespace, such as "speed", is in "minecraft".
     */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
