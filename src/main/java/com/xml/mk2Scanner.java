/*
 * Reads one whitespace-delimited token from standard input and passes it as the id to
 * mkRun.runMk2, printing any IOException.
 */
package com.xml;

import com.mk.mkRun;

import java.io.IOException;
import java.util.Scanner;

public class mk2Scanner {

	public static void main(String[] args) {

		Scanner scanner = new Scanner(System.in);
		String mkid = scanner.next();
		try {
			mkRun.runMk2(mkid);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
