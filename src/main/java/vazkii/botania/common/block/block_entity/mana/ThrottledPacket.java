package vazkii.botania.common.block.block_entity.mana;

/**
 * A block entity whose client updates are batched until it is marked dispatchable.
 */
public interface ThrottledPacket {
	void markDispatchable();
}
