/*
 * Runnable that keeps the mk2Bean given to its constructor and logs a line from finalize when the
 * garbage collector reclaims it.
 */
package com.xml;

import java.util.logging.Logger;

public class mk2RunThread implements Runnable {

	private static Logger LOG = Logger.getLogger(mk2RunThread.class.getName());

	mk2Bean mk2Bean;
	
	@Override
	protected void finalize() throws Throwable {

		LOG.info("Thread dead");

	}

	public mk2RunThread(mk2Bean mk2Bean) {
		this.mk2Bean=mk2Bean;

	}

    @Override
	public void run() {
		
	}

}
