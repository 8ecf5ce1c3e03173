package vazkii.botania.api.mana;

/**
 * A receiver that generates mana and gives it away, such as a spreader.
 */
public interface ManaCollector extends ManaReceiver {
}
