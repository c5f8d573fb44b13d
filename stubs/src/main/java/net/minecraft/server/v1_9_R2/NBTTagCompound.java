// Stand-in for the server's classes (1.9.4): named values of an entity's saved data.
package net.minecraft.server.v1_9_R2;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
	private final Map<String, NBTBase> values = new HashMap<String, NBTBase>();

	public void set(String key, NBTBase value) {
		values.put(key, value);
	}

	public NBTBase get(String key) {
		return values.get(key);
	}
}
