// Stand-in for Applied Energistics 2's Actionable (1.20.1 API): do it, or only tell what would happen.
package appeng.api.config;

public enum Actionable {
	MODULATE,
	SIMULATE;

	public boolean isSimulate() {
		return this == SIMULATE;
	}
}
