package vazkii.botania.api.block;

/**
 * A block entity the exoflame can heat.
 */
public interface ExoflameHeatable {
}
