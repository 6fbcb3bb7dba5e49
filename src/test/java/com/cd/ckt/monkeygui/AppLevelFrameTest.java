/*
 * Drives the per-package window as a user would, through the Gui helpers: it is launched once for
 * the class, with its mk2 records kept in a temporary folder. Each test loads packages from a
 * file, clicks buttons by name or label, answers dialogs by their message, and checks both the
 * list shown and mk2.xml on disk. After each test the device setup and the acb box are reset, so
 * every test starts from the same state. Run tests also read the monkey logs to check the event
 * count and the event kinds sent.
 */
package com.cd.ckt.monkeygui;

import static com.cd.ckt.monkeygui.Gui.answer;
import static com.cd.ckt.monkeygui.Gui.choose;
import static com.cd.ckt.monkeygui.Gui.click;
import static com.cd.ckt.monkeygui.Gui.devices;
import static com.cd.ckt.monkeygui.Gui.part;
import static com.cd.ckt.monkeygui.Gui.read;
import static com.cd.ckt.monkeygui.Gui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Constant;
import com.mk.ServiceHelper;
import com.xml.mk2Bean;
import com.xml.mk2ReaderXml;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The per-package window, started as its main starts it, with the device stand-in on PATH. */
public class AppLevelFrameTest {
	/**
	 * One folder serves the whole class, so mk2.xml outlives each test and every test begins by
	 * loading its own list.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static JList<?> list;

	@BeforeClass
	public static void start() throws Exception {
		// This must be set before launch so that every record and run folder the window creates
		// lands in the temporary folder.
		Constant.mk2 = tmp.getRoot() + "/mk2/";
		Gui.launch(AppLevelFrameApplication.class);
		// waitFor polls until the window has built its list.
		list = waitFor(() -> (JList<?>) Gui.find(Gui.frame, c -> c instanceof JList));
	}

	@After
	public void oneDevice() throws Exception {
		devices(null);
		SwingUtilities.invokeAndWait(() -> AppLevelFrameApplication.acbCheckBox.setSelected(false));
	}

	static Vector<mk2Bean> mk2() {
		// The file is read again on each call, so values reflect the window's last write.
		return new mk2ReaderXml().toRead(Constant.mk2 + "mk2.xml");
	}

	/** The packages in mk2.xml, after checking that the list shows the same. */
	static List<String> packages() {
		List<String> saved = new Vector<String>();
		List<Object> shown = new Vector<Object>();
		for (mk2Bean bean : mk2()) {
			saved.add(bean.getPackagename());
		}
		for (int i = 0; i < list.getModel().getSize(); i++) {
			shown.add(list.getModel().getElementAt(i));
		}
		// List.equals compares the elements in order, so the list shown must keep mk2.xml's order.
		assertEquals(saved, shown);
		return saved;
	}

	/** The progress label, the one label without a name. */
	static String progress() {
		// This works only while every other label in the window has a name.
		return ((JLabel) Gui.find(Gui.frame, c -> c instanceof JLabel && c.getName() == null)).getText();
	}

	static void load(String... pkgs) throws Exception {
		File file = tmp.newFile();
		// Names go one per line with no trailing newline, and calling with no names writes an
		// empty file.
		Files.write(file.toPath(), String.join("\n", pkgs).getBytes());
		click("setappButton");
		choose(file);
		answer("执行成功", 0);
		// Loading is done when both counts in the progress label equal the number of names.
		waitFor(() -> progress().equals("未执行" + pkgs.length + "|总数" + pkgs.length));
	}

	/** Sets the touch slider, the five others, the interval and the event count. */
	static void settings(int touch, int others, String interval, String count) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The five other sliders get the same value and touch is set last, so the mix sums to
			// touch + 5 × others.
			for (String name : new String[] { "motionSlider", "navSlider", "majnavSlider", "appswitchSlider", "anyeventSlider", "touchSlider" }) {
				((JSlider) part(name)).setValue(name.equals("touchSlider") ? touch : others);
			}
			((JTextField) part("intervalTextField")).setText(interval);
			((JTextField) part("countTextField")).setText(count);
		});
	}

	static void key(int code, int modifiers) {
		KeyEvent event = new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
		// The listeners are called directly rather than through focus, and with invokeLater so
		// that a handler opening a modal dialog does not block the test thread that has to answer
		// it.
		SwingUtilities.invokeLater(() -> {
			for (KeyListener listener : list.getKeyListeners()) {
				listener.keyPressed(event);
			}
		});
	}

	static void runAndReport() throws Exception {
		answer("确定执行app monkey测试", 0);
		answer("确定生成测试报告", 0);
		answer("执行成功", 0);
	}

	@Test
	public void theEventMixMayNotPassAHundred() throws Exception {
		load("com.android.browser");
		// 50 + 5 × 10 = 100 is accepted; the next call gives 60 + 5 × 10 = 110, which the label
		// flags and start refuses, leaving the record at NA.
		settings(50, 10, "0", "3");
		assertEquals("50", ((JLabel) part("touchvalLabel")).getText());
		assertEquals("正常（事件分布百分比：100%)", ((JLabel) part("infoLabel")).getText());
		settings(60, 10, "0", "3");
		assertEquals("异常（事件分布百分比：110%)", ((JLabel) part("infoLabel")).getText());
		click("开始测试");
		answer("事件百分比设置错误", 0);
		assertEquals("NA", mk2().get(0).getStatus());
	}

	@Test
	public void fetchReplacesTheListWithTheDevicesPackages() throws Exception {
		load("com.example.old");
		click("fetchappButton");
		answer("手机端获取应用包名", 0);
		answer("执行成功", 0);
		// The device's packages replace the old entry, six in all, matching the lines of
		// stubs/packages.txt.
		waitFor(() -> progress().equals("未执行6|总数6"));
		assertEquals(Files.readAllLines(new File("stubs/packages.txt").toPath()), packages());
	}

	@Test
	public void loadReplacesTheListWithTheFilesPackages() throws Exception {
		load("com.example.old");
		load("com.android.browser", "com.android.camera");
		assertEquals(Arrays.asList("com.android.browser", "com.android.camera"), packages());
	}

	@Test
	public void ctrlFAddsOnePackageButNotAnEmptyName() throws Exception {
		load("com.android.browser");
		settings(30, 14, "0", "3");
		key(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
		JDialog dialog = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && "Add Package:".equals(((JDialog) w).getTitle())) {
					return (JDialog) w;
				}
			}
			return null;
		});
		click(dialog, "set");
		answer("应用包名为空", 0);
		assertTrue(dialog.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) Gui.find(dialog, c -> c instanceof JTextField)).setText("com.android.camera");
			((JTextField) part("countTextField")).setText("");
		});
		click(dialog, "set");
		// The empty task flushes the event queue so that the click's handler has finished before
		// the list is read.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(Arrays.asList("com.android.browser"), packages());
		SwingUtilities.invokeAndWait(() -> ((JTextField) part("countTextField")).setText("3"));
		click(dialog, "set");
		waitFor(() -> progress().equals("未执行2|总数2"));
		assertEquals(Arrays.asList("com.android.browser", "com.android.camera"), packages());
	}

	@Test
	public void deleteKeyAndTripleClickRemovePackages() throws Exception {
		load("com.a", "com.b", "com.c", "com.d");
		// Selecting indices 0 and 2 of a, b, c, d and pressing Delete removes com.a and com.c,
		// leaving com.b and com.d.
		SwingUtilities.invokeAndWait(() -> list.setSelectedIndices(new int[] { 0, 2 }));
		key(KeyEvent.VK_DELETE, 0);
		answer("2项被选中", 0);
		waitFor(() -> progress().equals("未执行2|总数2"));
		assertEquals(Arrays.asList("com.b", "com.d"), packages());
		SwingUtilities.invokeAndWait(() -> {
			list.setSelectedIndex(1);
			// A clickCount of 3 on the selected com.d removes it with no dialog, so the check can
			// follow right away.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 3, false));
		});
		assertEquals(Arrays.asList("com.b"), packages());
		assertEquals("未执行1|总数1", progress());
	}

	@Test
	public void runTestsEveryPackageWithTheMixAndReports() throws Exception {
		load();
		click("开始测试");
		answer("应用包名列表为空", 0);

		load("com.android.browser", "com.android.camera");
		// Touch 100 and all others 0 with count 4 means each log should show count=4 for its own
		// package and only touch events.
		settings(100, 0, "0", "4");
		click("开始测试");
		runAndReport();
		for (mk2Bean bean : mk2()) {
			assertEquals("PASS", bean.getStatus());
			String log = read(new File(bean.getResult()));
			assertTrue(log.contains("count=4\n:AllowPackage: " + bean.getPackagename() + "\n"));
			assertFalse(log.replace(":Sending touch", "").contains(":Sending"));
		}
		// No item is left not run out of the two.
		assertEquals("未执行0|总数2", progress());
		assertTrue(read(new File(Constant.mk2 + mk2().get(0).getFolder(), "report.html")).contains("com.android.camera"));
	}

	@Test
	public void notRunTestsOnlyTheRecordsStillNA() throws Exception {
		load("com.android.browser", "com.android.camera");
		settings(100, 0, "0", "3");
		// The first record is run directly, outside the window, so the not-run button should run
		// only the second; an unchanged active seed shows the first was not run again.
		ServiceHelper.RunMk2Command(mk2().get(0), false);
		String seed = mk2().get(0).getActiveSeed();
		click("未执行项");
		answer("一共还有1个项未执行", 0);
		runAndReport();
		assertEquals(seed, mk2().get(0).getActiveSeed());
		assertEquals("PASS", mk2().get(1).getStatus());
	}

	@Test
	public void stopSkipsTheRestAndKillsMonkey() throws Exception {
		load("com.android.browser", "com.android.camera");
		// A throttle of 100 ms over 1000 events keeps monkey running long enough for ps to find
		// it.
		settings(100, 0, "100", "1000");
		click("开始测试");
		answer("确定执行app monkey测试", 0);
		waitFor(() -> new CommandRunner().execCommand("adb shell ps")[0].contains("com.android.commands.monkey"));
		click("结束测试");
		answer("Are you sure to Stop Testing?", 0);
		// The kill result pane is captured first, the report prompt is declined with 1, and only
		// then is the pane closed.
		JOptionPane killed = Gui.pane("关闭成功");
		answer("确定生成测试报告", 1);
		SwingUtilities.invokeAndWait(() -> killed.setValue(0));
		assertTrue(String.valueOf(killed.getMessage()).matches("(?s)关闭成功\nmonkey killed, pid: \\d+"));
		// The killed run lacks monkey's finish line, so it is FAIL, and the skipped second package
		// stays NA.
		assertEquals("FAIL", mk2().get(0).getStatus());
		assertEquals("NA", mk2().get(1).getStatus());
	}

	@Test
	public void reportWritesTheRecordsOrWarnsWhenThereAreNone() throws Exception {
		load();
		click("测试报告");
		answer("没有测试结果", 0);
		settings(40, 12, "0", "3");
		load("com.android.browser");
		click("测试报告");
		answer("确定生成测试报告", 0);
		answer("执行成功", 0);
		File folder = new File(Constant.mk2 + mk2().get(0).getFolder());
		// The cell after the package name is the event count, 3 from the settings made before
		// loading.
		assertTrue(read(new File(folder, "report.html")).contains("com.android.browser</td><td>3"));
		assertTrue(new File(folder, "dependency/css/autopanel.css").exists());
	}

	@Test
	public void deviceCommandsNeedOneDeviceAndAliOsSwitchesToAcb() throws Exception {
		load("com.android.browser");
		// Each of these four buttons checks the device count first: none gives one message, and
		// two gives a message that lists the serials.
		for (String button : new String[] { "开始测试", "fetchappButton", "结束测试", "未执行项" }) {
			devices("");
			click(button);
			answer("can not find devices", 0);
			devices("serial1 serial2");
			click(button);
			assertEquals("Muti-devices found\n[serial1, serial2]", answer("Muti-devices found", 0));
		}
		devices("");
		// With the same empty device setting, ticking acb lets fetch reach its confirmation, which
		// is then declined with 1.
		SwingUtilities.invokeAndWait(() -> AppLevelFrameApplication.acbCheckBox.setSelected(true));
		click("fetchappButton");
		answer("手机端获取应用包名", 1);
	}
}
