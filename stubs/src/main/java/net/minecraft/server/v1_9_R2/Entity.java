// Stand-in for the server's classes (1.9.4): an entity with its name, custom name and tags.
package net.minecraft.server.v1_9_R2;

import java.util.ArrayList;
import java.util.List;

public class Entity {
	private final String name;
	public String customName;
	public final List<String> tags = new ArrayList<String>();

	public Entity(String name) {
		this.name = name;
	}

	public String getName() {
		return customName != null ? customName : name;
	}

	/** Saves the entity's data: its tags, if any, go under "Tags" as a list written [0:"a",1:"b"]. */
	public void c(NBTTagCompound tag) {
		if (!tags.isEmpty()) {
			StringBuilder text = new StringBuilder("[");
			for (int i = 0; i < tags.size(); i++) {
				text.append(i > 0 ? "," : "").append(i).append(":\"").append(tags.get(i)).append('"');
			}
			final String list = text.append(']').toString();
			tag.set("Tags", new NBTBase() {
				@Override
				public String toString() {
					return list;
				}
			});
		}
	}
}
