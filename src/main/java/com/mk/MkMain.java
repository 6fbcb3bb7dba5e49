/*
 * Console entry point that reads a mode from standard input, writes the matching XML settings file
 * and then starts the runner in mkRun. Mode 1 asks only for a seed. Mode 2 takes either a seed or
 * a package file plus a seed. Mode 3 pushes a blacklist or whitelist file to the device over adb
 * and records its device path. The XML is always written before the runner starts, because each
 * runner reads that same file back.
 */
package com.mk;

import com.Constant;
import com.xml.mk1WriteXml;
import com.xml.mk2WriteXml;
import com.xml.mk3WriteXml;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

import javax.xml.parsers.ParserConfigurationException;

public class MkMain {

	public static void main(String[] args) throws ParserConfigurationException,
			IOException, InterruptedException {
		ServiceHelper.showUsage();
		Scanner scanner = new Scanner(System.in);
		System.out.print("select index:");
		// nextInt throws InputMismatchException on non-numeric input, which ends the program.
		// Numbers other than 1 to 3 reach the final else.
		int index = scanner.nextInt();
		if (index == 1) {
			System.out.print("please input seed:");
			long seeds = scanner.nextLong();
			String xml1name = Constant.mk1 + "mk1.xml";
			mk1WriteXml mk1WriteXml1 = new mk1WriteXml(xml1name);
			// The seed is turned into text by concatenation because the writers take strings.
			mk1WriteXml1.toWriteMk1(seeds + "");
			System.out.println("start run monkey test......\n");
			mkRun.runMk1();
		} else if (index == 2) {
			ServiceHelper.showUsagemk2();
			System.out.print("select index:");
			String xml2name = Constant.mk2 + "mk2.xml";
			int choose = scanner.nextInt();
			if (choose == 1) {
				System.out.print("please input seed:");
				long seeds = scanner.nextLong();
				// Only the constructor is called here, and the object is not kept.
				new mk2WriteXml(xml2name, seeds + "");
				System.out.println("start run monkey test......\n");
				mkRun.runMk2();
			}
			// This is a separate if rather than an else-if. A choice other than 1 or 2 does
			// nothing and prints no message, unlike mode 3.
			if (choose == 2) {
				System.out.print("please input package file:");
				String pkgfile = scanner.next();
				// The content is printed for confirmation, and its lines are written to the XML as
				// the packages to run.
				String pkgs = ServiceHelper.getAllFileContent(pkgfile);
				System.out.println("package you select...");
				System.out.println(pkgs + "\n");
				System.out.println("\n\n");
				System.out.print("please input seed:");
				long seeds = scanner.nextLong();
				// Each line of the file becomes one array entry, so content "a\nb" gives ["a",
				// "b"].
				new mk2WriteXml(xml2name, pkgfile, seeds + "").WritepkgFile(pkgs.split("\n"));
				System.out.println("start run monkey test......\n");
				mkRun.runMk2();
			}
		} else if (index == 3) {
			String xml3 = Constant.mk3 + "mk3.xml";
			ServiceHelper.showUsagemk3();
			System.out.print("select index:");
			int choose = scanner.nextInt();
			// "NA" marks whichever list is not used. Each run sets exactly one of the two lists.
			String blacklist = "NA";
			String whitelist = "NA";
			long seeds = 0;
			if (choose == 1) {
				System.out.print("please input blacklist file:");
				blacklist = scanner.next();
				// Only the file name is kept because adb push places the file in /sdcard/ under
				// the same name. For example, "lists/bl.txt" becomes "/sdcard/bl.txt".
				String name = new File(blacklist).getName();
				System.out.print("please input seed :");
				seeds = scanner.nextLong();
				ServiceHelper.AdbCmd("adb push " + blacklist + " /sdcard/");
				mk3WriteXml mk3WriteXml1 = new mk3WriteXml(xml3);
				mk3WriteXml1.toWriteMk3(seeds + "", "/sdcard/" + name,
						whitelist);
				System.out.println("start run monkey test......\n");
				// choose is passed so that the runner knows which list applies.
				mkRun.runMk3(choose);
			} else if (choose == 2) {
				System.out.print("please input whitelist file:");
				whitelist = scanner.next();
				String name = new File(whitelist).getName();
				System.out.print("please input seed :");
				seeds = scanner.nextLong();
				ServiceHelper.AdbCmd("adb push " + whitelist + " /sdcard/");
				mk3WriteXml mk3WriteXml1 = new mk3WriteXml(xml3);
				mk3WriteXml1.toWriteMk3(seeds + "", blacklist, "/sdcard/"
						+ name);
				System.out.println("start run monkey test......\n");
				mkRun.runMk3(choose);
			} else {
				// Any mode-3 choice other than 1 or 2 only prints this line, and no XML is
				// written.
				System.out.println("index select error....");
			}
		}
		else {
			System.out.println("wrong index number selected.........Mk tool exit...");
		}
	}
}
