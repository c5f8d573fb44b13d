// Stand-in for the server's classes (1.9.4): a value of an entity's saved data.
package net.minecraft.server.v1_9_R2;

public abstract class NBTBase {
}
