/*
 * A mana receiver subtype that adds no methods of its own.
 */
package vazkii.botania.api.mana;

public interface ManaCollector extends ManaReceiver {
}
