/*
 * The kinds of mana block named in mana network events: pool or collector.
 */
package vazkii.botania.api.mana;

public enum ManaBlockType {
	POOL, COLLECTOR
}
