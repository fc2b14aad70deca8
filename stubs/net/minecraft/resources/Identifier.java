// Stand-in for Minecraft, not the real one.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /**
     * Throws on a character outside a-z, 0-9, "_", "-" and "." ("/" too in the path).
     */
    public Identifier {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) throw new IllegalArgumentException(namespace + ":" + path);
    }

    /**
     * Reads "namespace:path"; an id without a namespace, such as "speed", is in "minecraft".
     */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    /**
     * Like parse, but null for a malformed id.
     */
    public static Identifier tryParse(String id) {
        try {
            return parse(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
