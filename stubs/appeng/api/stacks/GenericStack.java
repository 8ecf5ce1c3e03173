// Stand-in for Applied Energistics 2's GenericStack (1.20.1 API): a key with an amount.
package appeng.api.stacks;

public record GenericStack(AEKey what, long amount) {
}
