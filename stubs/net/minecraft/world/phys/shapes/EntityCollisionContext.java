// Stand-in for Minecraft 1.20.1's EntityCollisionContext (host): a collision context for an entity (or none).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
	static final CollisionContext EMPTY = new EntityCollisionContext(null);
	private final Entity entity;

	protected EntityCollisionContext(Entity entity) {
		this.entity = entity;
	}

	// null for the empty context
	public Entity m_193113_() { return entity; }
}
