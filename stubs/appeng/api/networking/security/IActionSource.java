// Stand-in for Applied Energistics 2's IActionSource (1.20.1 API): who asks for a storage action.
package appeng.api.networking.security;

public interface IActionSource {
	static IActionSource empty() {
		return new IActionSource() {
		};
	}
}
