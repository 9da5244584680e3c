/*
 * Holds a single static flag, false until some code assigns it.
 */
package com.example.kuakeyisheng.utile;

/**
 * Stand-in for the push receiver: the push service itself is not part of this app, only the
 * flag that MainActivity clears on exit is kept.
 */
public class PushDemoReceiver {
	public static boolean isRun;
}
