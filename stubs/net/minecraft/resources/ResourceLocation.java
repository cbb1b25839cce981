// Stand-in for the game's ResourceLocation: a namespaced id.
package net.minecraft.resources;

/**
 * Accepts any strings; the game rejects invalid characters.
 */
public record ResourceLocation(String namespace, String path) {}
