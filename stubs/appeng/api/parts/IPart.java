// Stand-in for Applied Energistics 2's IPart (1.20.1 API): a part on a cable bus.
package appeng.api.parts;

public interface IPart {
}
