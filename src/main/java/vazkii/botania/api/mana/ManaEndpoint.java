package vazkii.botania.api.mana;

/**
 * Something that mana can be added to or removed from.
 */
public interface ManaEndpoint {
	/**
	 * Tries to transfer mana into this endpoint.
	 *
	 * @param amount   max amount of mana to try to transfer
	 * @param simulate if {@code true}, don't actually transfer
	 * @return how much mana this endpoint is willing to transfer
	 */
	long addMana(long amount, boolean simulate);

	/**
	 * Tries to transfer mana out of this endpoint.
	 *
	 * @param amount   max amount of mana to try to transfer
	 * @param simulate if {@code true}, don't actually transfer
	 * @return how much mana this endpoint is willing to transfer
	 */
	long removeMana(long amount, boolean simulate);

	/**
	 * Transfer mana from {@code from} to {@code to}.
	 *
	 * @param from   sender
	 * @param to     receiver
	 * @param amount max amount of mana to try to transfer
	 * @return how much mana was actually transferred. Any unaccepted is returned to {@code from}
	 */
	static long transfer(ManaEndpoint from, ManaEndpoint to, long amount) {
		// Non-positive amounts return 0 without calling either endpoint.
		if (amount <= 0) {
			return 0;
		}
		// Simulate first, so the sender is only drained by what the receiver says it will take.
		long available = to.addMana(amount, true);
		long out = available > 0 ? from.removeMana(available, false) : 0;
		if (out <= 0) {
			return 0;
		}

		long in = to.addMana(out, false);
		// The real add can accept less than the simulation promised. The remainder goes back to
		// the sender, so the result is what actually arrived.
		if (in < out) {
			from.addMana(out - in, false);
		}
		return in;
	}
}
