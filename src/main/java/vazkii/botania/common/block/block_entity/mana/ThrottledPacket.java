/*
 * Lets an object be flagged as ready to have its packet dispatched.
 */
package vazkii.botania.common.block.block_entity.mana;

public interface ThrottledPacket {
	void markDispatchable();
}
