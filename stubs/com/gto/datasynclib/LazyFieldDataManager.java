// Stand-in for the data-sync library's LazyFieldDataManager.
package com.gto.datasynclib;

public final class LazyFieldDataManager {
	private final IFieldDataHolder holder;
	private FieldDataManager manager;

	public LazyFieldDataManager(IFieldDataHolder holder) {
		this.holder = holder;
	}

	public FieldDataManager get() {
		if (manager == null) manager = new FieldDataManager(holder);
		return manager;
	}
}
