// Stand-in for the data-sync library's LogicalSide.
package com.gto.datasynclib;

public enum LogicalSide {
	CLIENT, SERVER
}
