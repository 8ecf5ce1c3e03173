// Stand-in for Minecraft 1.20.1's EntityCollisionContext.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
	static final CollisionContext EMPTY = new EntityCollisionContext(null);
	private final Entity entity;

	protected EntityCollisionContext(Entity entity) {
		this.entity = entity;
	}

	public Entity m_193113_() { return entity; }
}
