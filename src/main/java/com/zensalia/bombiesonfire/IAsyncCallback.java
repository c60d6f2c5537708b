/*
 * Callback contract with two hooks: the work to perform and a notice once it completes.
 */
package com.zensalia.bombiesonfire;

public interface IAsyncCallback {
	public void workToDo();
	
	public void onComplete();
}
