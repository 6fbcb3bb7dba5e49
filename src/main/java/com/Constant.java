/*
 * Holds three directory paths as public static strings that any class can read or reassign.
 */
package com;

public class Constant {
	public static String mk1 = "C:/MKTool/mk1/";
	public static String mk2 = "C:/MKTool/mk2/";
	public static String mk3 = "C:/MKTool/mk3/";

}
