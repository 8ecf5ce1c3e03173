/*
 * An empty marker interface: a type opts in just by implementing it.
 */
package vazkii.botania.api.block;

public interface ExoflameHeatable {
}
