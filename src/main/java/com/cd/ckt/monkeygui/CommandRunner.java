package com.cd.ckt.monkeygui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Runs one command line, split on whitespace, and collects what it printed.
 */
public class CommandRunner {

	/**
	 * Returns the standard output in [0] and the standard error in [1] once the command has
	 * ended; when it can't start, [0] holds the error's message.
	 */
	public String[] execCommand(String cmd) {
		final String[] out = { "", "" };
		try {
			final Process process = Runtime.getRuntime().exec(cmd);
			// The error stream is drained on its own thread so that neither pipe fills up.
			Thread errThread = new Thread(new Runnable() {
				public void run() {
					out[1] = read(process.getErrorStream());
				}
			});
			errThread.start();
			out[0] = read(process.getInputStream());
			errThread.join();
			process.waitFor();
		} catch (IOException e) {
			out[0] = e.getMessage();
		} catch (InterruptedException e) {
			// Stop interrupts the run thread; the command itself is ended by killing it.
		}
		return out;
	}

	private static String read(InputStream in) {
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[1024];
		try {
			Reader reader = new InputStreamReader(in);
			int len;
			while ((len = reader.read(buffer)) > 0) {
				sb.append(buffer, 0, len);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
