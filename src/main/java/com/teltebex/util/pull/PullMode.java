package com.teltebex.util.pull;

/**
 * Which ends of a PullToRefreshBase may be pulled: the start refreshes, the end loads more.
 */
public enum PullMode {
	BOTH, PULL_FROM_START, PULL_FROM_END, DISABLED;

	boolean allowsStart() {
		return this == BOTH || this == PULL_FROM_START;
	}

	boolean allowsEnd() {
		return this == BOTH || this == PULL_FROM_END;
	}
}
