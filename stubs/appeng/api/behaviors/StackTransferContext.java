// Stand-in for AE2's StackTransferContext.
package appeng.api.behaviors;

import java.util.Set;

import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEKeyType;

public class StackTransferContext {
	private final IStorageService internalStorage;
	private final IActionSource actionSource;
	private final Set<AEKeyType> enabledTypes;
	private long operationsRemaining;

	public StackTransferContext(IStorageService internalStorage, IActionSource actionSource, long operations, Set<AEKeyType> enabledTypes) {
		this.internalStorage = internalStorage;
		this.actionSource = actionSource;
		this.operationsRemaining = operations;
		this.enabledTypes = enabledTypes;
	}

	public IStorageService getInternalStorage() {
		return internalStorage;
	}

	public IActionSource getActionSource() {
		return actionSource;
	}

	public long getOperationsRemaining() {
		return operationsRemaining;
	}

	public void reduceOperationsRemaining(long operations) {
		operationsRemaining = Math.max(0, operationsRemaining - operations);
	}

	public boolean isKeyTypeEnabled(AEKeyType type) {
		return enabledTypes.contains(type);
	}
}
