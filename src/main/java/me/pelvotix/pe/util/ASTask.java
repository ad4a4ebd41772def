/*
 * Holds two private Runnable fields, one named for asynchronous work and one for synchronous work.
 */
package me.pelvotix.pe.util;

public class ASTask {
	
	private Runnable asyncTask;
	private Runnable syncTask;
	
}
