/*
 * Starts SysLevelFrameApplication once per class and drives its one window through Gui. Tests load
 * the blacklist editor from a file and save it back through choosers, upload it to the device's
 * sdcard, and press start and end while answering their confirmation dialogs. Every test shares
 * the window and the editor found at start, so each one sets the editor text it needs. Outcomes
 * are polled from files under ADB_STUB_HOME's fs/sdcard, and after each test the device-list
 * script is removed.
 */
package com.cd.ckt.monkeygui;

import static com.cd.ckt.monkeygui.Gui.answer;
import static com.cd.ckt.monkeygui.Gui.choose;
import static com.cd.ckt.monkeygui.Gui.click;
import static com.cd.ckt.monkeygui.Gui.devices;
import static com.cd.ckt.monkeygui.Gui.inWindows;
import static com.cd.ckt.monkeygui.Gui.part;
import static com.cd.ckt.monkeygui.Gui.read;
import static com.cd.ckt.monkeygui.Gui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The system-wide window, started as its main starts it, with the device stand-in on PATH. */
public class SysLevelFrameTest {
	/**
	 * As a class rule, the folder lasts through every test and is deleted after the class.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	/** The device's /sdcard in the stand-in's storage. */
	static File sdcard = new File(System.getenv("ADB_STUB_HOME"), "fs/sdcard");
	/**
	 * Found once by type at start; tests set and read its text.
	 */
	static JEditorPane editor;

	@BeforeClass
	public static void start() throws Exception {
		Gui.launch(SysLevelFrameApplication.class);
		editor = (JEditorPane) Gui.find(Gui.frame, c -> c instanceof JEditorPane);
	}

	@After
	public void oneDevice() throws Exception {
		// Removing the script keeps a device list set by one test from reaching the next.
		devices(null);
	}

	static void blacklist(String text) throws Exception {
		// Waiting on the event thread makes sure the text is in place before the next click.
		SwingUtilities.invokeAndWait(() -> editor.setText(text));
	}

	@Test
	public void loadAndSaveTheBlacklist() throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), "com.a\ncom.b".getBytes());
		click("setblacklistButton");
		choose(file);
		// The file's last line has no newline but the editor is expected to end each line with
		// one.
		waitFor(() -> editor.getText().equals("com.a\ncom.b\n"));
		File saved = tmp.newFile("saved.txt");
		click("saveButton");
		// The user types the name of a file and presses the chooser's own approve button.
		JFileChooser chooser = (JFileChooser) waitFor(() -> inWindows(c -> c instanceof JFileChooser));
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) Gui.find(chooser, c -> c instanceof JTextField)).setText(saved.getPath());
			// The approve label is asked from the chooser's UI, so part finds the button whatever
			// text that UI gives it.
			Gui.<AbstractButton>part(chooser, chooser.getUI().getApproveButtonText(chooser)).doClick();
		});
		// newFile already created the file, so the wait polls its lines until both names are
		// written.
		waitFor(() -> Files.readAllLines(saved.toPath()).equals(Arrays.asList("com.a", "com.b")));
	}

	@Test
	public void uploadPutsTheBlacklistOnTheDevice() throws Exception {
		blacklist("com.x\ncom.y");
		click("uploadButton");
		// exists is checked first because an exception from read would escape waitFor and fail the
		// test instead of retrying.
		waitFor(() -> new File(sdcard, "blacklist.txt").exists() && read(new File(sdcard, "blacklist.txt")).equals("com.x\ncom.y\n"));
	}

	@Test
	public void startRunsMonkeyWithTheSettingsAndEndKillsIt() throws Exception {
		blacklist("com.android.systemui\n");
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) part("seedTextField")).setText("7");
			((JTextField) part("intervalTextField")).setText("100");
			((JTextField) part("countTextField")).setText("1000");
			((JCheckBox) part("autouploadCheckBox")).setSelected(true);
		});
		// mkdirs makes sure listFiles returns an array, and the old files are deleted so that the
		// log found below belongs to this run.
		sdcard.mkdirs();
		for (File old : sdcard.listFiles()) {
			old.delete();
		}
		click("startButton");
		answer("Are you sure to run money test?", 0);
		File log = waitFor(() -> {
			// A log is named by fourteen digits plus .txt, and it counts as started once it holds
			// ":Sending".
			File[] logs = sdcard.listFiles((dir, name) -> name.matches("\\d{14}\\.txt"));
			return logs.length > 0 && read(logs[0]).contains(":Sending") ? logs[0] : null;
		});
		// The end button is found by its text.
		click("结束");
		answer("Are you sure to kill money test?", 0);
		assertTrue(answer("monkey killed, pid:", 0).matches("monkey killed, pid: \\d+"));
		// The log must start with the seed 7 and count 1000 typed above, leave out the blacklisted
		// package, and lack the finish line, because the run was killed first.
		assertTrue(read(log).startsWith(":Monkey: seed=7 count=1000\n"));
		assertFalse(read(log).contains("systemui"));
		assertFalse(read(log).contains("// Monkey finished"));
		// A second end finds no process to kill.
		click("结束");
		answer("Are you sure to kill money test?", 0);
		answer("no monkey process is running", 0);
	}

	@Test
	public void startAndEndNeedADevice() throws Exception {
		// An empty list means no device, so start shows the error with [] and end reports none
		// found; two serials are refused as well.
		devices("");
		click("startButton");
		answer("Android设备错误\n []", 0);
		click("结束");
		answer("Are you sure to kill money test?", 0);
		answer("can not find devices", 0);
		devices("serial1 serial2");
		click("startButton");
		answer("Android设备错误\n [serial1, serial2]", 0);
	}
}
