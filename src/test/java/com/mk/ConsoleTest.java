/*
 * Runs the console mains with typed input fed through System.in and their output captured from
 * System.out. Afterwards the tests check the XML records those mains write, the logs the records
 * point to, and the report folders. Before each test the static folders in Constant are pointed
 * into a fresh temporary folder and created, so every program writes there. Input lines follow the
 * menus: the first picks mode 1 to 3, and the later lines answer that mode's prompts, such as a
 * list choice, a file path and an event count.
 */
package com.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Constant;
import com.xml.mk1Bean;
import com.xml.mk1ReaderXml;
import com.xml.mk2Bean;
import com.xml.mk2ReaderXml;
import com.xml.mk2Scanner;
import com.xml.mk2WriteXml;
import com.xml.mk3Bean;
import com.xml.mk3ReaderXml;
import com.xml.mk3WriteXml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The console programs as a user types into them, with the device stand-in on PATH. */
public class ConsoleTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Has the shape of a static main, so references like MkMain::main fit it.
	 */
	interface Main {
		void run(String[] args) throws Exception;
	}

	@Before
	public void folders() {
		// These are static, so each test resets them; the trailing slash lets file names be
		// appended directly.
		Constant.mk1 = tmp.getRoot() + "/mk1/";
		Constant.mk2 = tmp.getRoot() + "/mk2/";
		Constant.mk3 = tmp.getRoot() + "/mk3/";
		for (String folder : new String[] { Constant.mk1, Constant.mk2, Constant.mk3 }) {
			new File(folder).mkdirs();
		}
	}

	static String console(String input, Main main) throws Exception {
		// The real streams are saved and restored in finally, so a main that throws still leaves
		// later tests with the real console.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		// Autoflush pushes each println into the buffer.
		System.setOut(new PrintStream(buffer, true));
		try {
			main.run(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// Output is returned only when main returns normally; an exception propagates after the
		// streams are restored.
		return buffer.toString();
	}

	static String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
	}

	File list(String name, String content) throws Exception {
		// newFile fails on a name already used, so each test gives each list its own name.
		File file = tmp.newFile(name);
		Files.write(file.toPath(), content.getBytes());
		return file;
	}

	static Vector<mk2Bean> mk2() {
		// Reads mk2.xml in whatever folder Constant.mk2 holds at call time.
		return new mk2ReaderXml().toRead(Constant.mk2 + "mk2.xml");
	}

	static void assertReport(String folder, String... parts) throws Exception {
		// Thumbs.db under dependency shows the support files were copied next to report.html; each
		// part missing from the report fails with that part as the message.
		assertTrue(new File(folder, "dependency/css/images/Thumbs.db").exists());
		String html = read(folder + "/report.html");
		for (String part : parts) {
			assertTrue(part, html.contains(part));
		}
	}

	@Test
	public void mode1RunsTheSystemMonkeyAndReports() throws Exception {
		// Mode 1 with 12 events, which the log's count=12 then confirms.
		console("1\n12\n", MkMain::main);
		mk1Bean run = new mk1ReaderXml().toRead(Constant.mk1 + "mk1.xml").get(0);
		assertEquals("PASS", run.getStatus());
		assertTrue(read(run.getResult()).contains(":Monkey: seed=" + run.getActiveSeed() + " count=12\n"));
		assertReport(Constant.mk1 + run.getRandomid(), "passed.gif", run.getActiveSeed());
	}

	@Test
	public void mode2RunsTheSavedPackagesAndTellsPassFromFail() throws Exception {
		new mk2WriteXml(Constant.mk2 + "mk2.xml", "", "6").WritepkgFile(new String[] {
				"com.android.browser", "com.not.installed" });
		// Choice 1 runs the packages saved in mk2.xml, and the log shows the saved count 6, not
		// the 9 typed; the package that is not installed fails with "No activities found".
		console("2\n1\n9\n", MkMain::main);
		Vector<mk2Bean> beans = mk2();
		assertEquals("PASS", beans.get(0).getStatus());
		assertTrue(read(beans.get(0).getResult()).contains("count=6\n"));
		assertEquals("FAIL", beans.get(1).getStatus());
		assertTrue(read(beans.get(1).getResult()).contains("No activities found"));
		assertReport(Constant.mk2 + beans.get(0).getFolder(), "passed.gif", "failed.gif");
	}

	@Test
	public void mode2RunsOnlyThePackagesOfTheFileGiven() throws Exception {
		new mk2WriteXml(Constant.mk2 + "mk2.xml", "", "5").WritepkgFile(new String[] { "com.android.settings" });
		File pkgs = list("pkgs.txt", "com.android.browser\ncom.android.camera\n");
		// Choice 2 reads packages from the typed path, so the saved settings record is replaced
		// and only browser and camera remain, each run with the typed count 7.
		console("2\n2\n" + pkgs + "\n7\n", MkMain::main);
		Vector<mk2Bean> beans = mk2();
		assertEquals(2, beans.size());
		assertEquals("com.android.browser", beans.get(0).getPackagename());
		assertEquals("com.android.camera", beans.get(1).getPackagename());
		for (mk2Bean bean : beans) {
			assertEquals("PASS", bean.getStatus());
			assertTrue(read(bean.getResult()).contains("count=7\n:AllowPackage: " + bean.getPackagename() + "\n:Sending"));
		}
		assertReport(Constant.mk2 + beans.get(0).getFolder(), "com.android.browser", "com.android.camera");
	}

	@Test
	public void mode3RunsWithTheListPushedToTheDevice() throws Exception {
		// Choice 1 of mode 3 takes a blacklist file; the report naming /sdcard/black.txt shows it
		// was pushed under its own name.
		console("3\n1\n" + list("black.txt", "com.android.systemui\n") + "\n8\n", MkMain::main);
		mk3Bean run = new mk3ReaderXml().toRead(Constant.mk3 + "mk3.xml").get(0);
		assertEquals("PASS", run.getStatus());
		String log = read(run.getResult());
		assertTrue(log.contains(":AllowPackage: com.android.browser"));
		assertFalse(log.contains("systemui"));
		assertReport(Constant.mk3 + run.getFolder(), "/sdcard/black.txt", "passed.gif");

		// A record written with a non-ASCII path must read back unchanged.
		new mk3WriteXml(Constant.mk3 + "mk3.xml").toWriteMk3("8", "/sdcard/黑名单.txt", "NA");
		assertEquals("/sdcard/黑名单.txt", new mk3ReaderXml().toRead(Constant.mk3 + "mk3.xml").get(0).getBlacklist());

		// Choice 2 takes a whitelist, so the log allows only camera.
		console("3\n2\n" + list("white.txt", "com.android.camera\n") + "\n8\n", MkMain::main);
		run = new mk3ReaderXml().toRead(Constant.mk3 + "mk3.xml").get(0);
		assertEquals("PASS", run.getStatus());
		assertTrue(read(run.getResult()).contains("count=8\n:AllowPackage: com.android.camera\n:Sending"));
	}

	@Test
	public void wrongChoicesOnlyPrintTheirMessages() throws Exception {
		// 4 is no mode, and 3 then 3 is no list choice; each only prints its message.
		assertTrue(console("4\n", MkMain::main).contains("wrong index number selected"));
		assertTrue(console("3\n3\n", MkMain::main).contains("index select error"));
	}

	@Test
	public void scannerRunsAgainOnlyTheRecordsWithTheStatusTyped() throws Exception {
		new mk2WriteXml(Constant.mk2 + "mk2.xml", "", "4").WritepkgFile(new String[] {
				"com.android.browser", "com.android.camera" });
		// Runs only the first record, so it gets an active seed, and the second keeps status NA.
		ServiceHelper.RunMk2Command(mk2().get(0), false);
		String seed = mk2().get(0).getActiveSeed();
		// Typing NA reruns the records with that status: the second becomes PASS and the first
		// keeps its seed.
		console("NA\n", mk2Scanner::main);
		Vector<mk2Bean> beans = mk2();
		assertEquals(seed, beans.get(0).getActiveSeed());
		assertEquals("PASS", beans.get(1).getStatus());
		assertReport(Constant.mk2 + beans.get(0).getFolder(), "com.android.camera");
	}

	@Test
	public void smallMainsCopyPrintAndWrite() throws Exception {
		// The copy goes into a fixed folder name under mk2.
		mkRun.main(null);
		assertTrue(new File(Constant.mk2 + "20131010085305/dependency/js/dragdrop.js").exists());

		// The folder is still empty, so delete succeeds, and the write then fails with its
		// message.
		new File(Constant.mk3).delete();
		assertTrue(console("", mk3WriteXml::main).contains("Your writing is failed."));
		new File(Constant.mk3).mkdirs();
		mk3WriteXml.main(null);
		String out = console("", mk3ReaderXml::main);
		assertTrue(out.contains("whitelist:C:/MKTool/mk3/whitelist.txt") && out.contains("================:monkey"));

		console("1\n3\n", MkMain::main);
		new mk2WriteXml(Constant.mk2 + "mk2.xml", "", "5").WritepkgFile(new String[] { "com.android.browser" });
		out = console("", mk2ReaderXml::main);
		assertTrue(out.contains("com.android.browser") && out.contains("================:" + ServiceHelper.getSWVersion()));
		// A record that has not run yet shows notrun.gif in the report.
		assertTrue(read(Constant.mk2 + mk2().get(0).getFolder() + "/report.html").contains("notrun.gif"));
	}
}
