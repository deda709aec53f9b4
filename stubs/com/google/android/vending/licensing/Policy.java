package com.google.android.vending.licensing;

/**
 * Stand-in for the licensing library's policy: the reasons a check can give.
 */
public interface Policy {
	int NOT_LICENSED = 1;
	int RETRY = 2;
}
