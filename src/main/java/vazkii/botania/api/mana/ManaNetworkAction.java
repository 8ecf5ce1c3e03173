/*
 * Whether a mana network event adds or removes a block entity.
 */
package vazkii.botania.api.mana;

public enum ManaNetworkAction {
	ADD, REMOVE
}
