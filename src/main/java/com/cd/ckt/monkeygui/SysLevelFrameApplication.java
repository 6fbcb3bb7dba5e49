/*
 * Swing front end that runs the Android monkey stress tool on one connected device. startup lays
 * out seed, throttle and event-count fields, ignore-option check boxes and an editable package
 * blacklist on a TableLayout panel. The blacklist can be loaded from a text file, saved to one, or
 * pushed to the device through a temporary local file. Start checks the device list, optionally
 * pushes the blacklist, then builds a monkey command and runs it on a background thread. The end
 * button confirms and then kills monkey through ServiceHelper. The AliOs/Phone check box is read
 * or passed on by every device step.
 */
package com.cd.ckt.monkeygui;

import com.mk.ServiceHelper;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame.
 */
public class SysLevelFrameApplication extends SingleFrameApplication {

	/**
	 * At startup create and show the main frame of the application.
	 */
	@Override
	protected void startup() {
		topPanel = new JPanel();
		// Five equal columns, and a 24-pixel first row with eleven rows sharing the rest.
		// Constraints read "column, row" or "first column, first row, last column, last row".
		TableLayout topPanelLayout = new TableLayout(
				new double[][] {
						{ TableLayout.FILL, TableLayout.FILL, TableLayout.FILL,
								TableLayout.FILL, TableLayout.FILL },
						{ 24.0, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL,
								TableLayout.FILL, TableLayout.FILL, TableLayout.FILL,
								TableLayout.FILL, TableLayout.FILL, TableLayout.FILL,
								TableLayout.FILL, TableLayout.FILL } });
		topPanelLayout.setHGap(5);
		topPanelLayout.setVGap(5);
		topPanel.setLayout(topPanelLayout);
		topPanel.setPreferredSize(new Dimension(500, 300));
		{
			seedLabel = new JLabel();
			topPanel.add(seedLabel, "0, 0");
			seedLabel.setName("seedLabel");
		}
		{
			seedTextField = new JTextField();
			topPanel.add(seedTextField, "1, 0");
			seedTextField.setName("seedTextField");
		}
		{
			// When selected, device commands use acb instead of adb, and ServiceHelper receives
			// this box when it lists devices.
			acbCheckBox = new JCheckBox();
			topPanel.add(acbCheckBox, "2,0");
			acbCheckBox.setText("AliOs/Phone");
		}

		{
			crashCheckBox = new JCheckBox();
			topPanel.add(crashCheckBox, "0, 1, 2, 1");
			crashCheckBox.setName("ignorecrashCheckBox1");
		}
		{
			timeoutCheckBox = new JCheckBox();
			topPanel.add(timeoutCheckBox, "0, 2, 2, 2");
			timeoutCheckBox.setName("timeoutCheckBox");
		}
		{
			securityCheckBox = new JCheckBox();
			topPanel.add(securityCheckBox, "0, 3, 2, 3");
			securityCheckBox.setName("securityCheckBox");
		}
		{
			blacklistLabel = new JLabel();
			topPanel.add(blacklistLabel, "0, 4");
			blacklistLabel.setName("blacklistLabel");
		}
		{
			setblacklistButton = new JButton();
			topPanel.add(setblacklistButton, "0, 5");
			setblacklistButton.setName("setblacklistButton");
			setblacklistButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					setblacklistButtonActionPerformed(evt);
				}
			});
		}
		{
			// Spans columns 1-3 and rows 4-7, beside the load, save and upload buttons stacked in
			// column 0.
			blacklistScrollPane1 = new JScrollPane();
			topPanel.add(blacklistScrollPane1, "1, 4, 3, 7");
			{
				blacklistEditorPane = new JEditorPane();
				blacklistScrollPane1.setViewportView(blacklistEditorPane);
				// Package names, one per line, that monkey avoids through --pkg-blacklist-file
				// once this text has been pushed to the device.
				String defaultBlacklist = "com.android.systemui\n"
						+ "com.mediatek.engineermode\n"
						+ "com.android.settings\n"
						+ "com.yunos.keyguard.aliunlock\n";
				blacklistEditorPane.setText(defaultBlacklist);
			}
		}
		{
			saveButton = new JButton();
			topPanel.add(saveButton, "0, 6");
			saveButton.setName("saveButton");
			saveButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					saveButtonActionPerformed(evt);
				}
			});
		}

		{
			intervalLabel = new JLabel();
			topPanel.add(intervalLabel, "0, 8");
			intervalLabel.setName("intervalLabel");
		}
		{
			countLabel = new JLabel();
			topPanel.add(countLabel, "0, 9");
			countLabel.setName("countLabel");
		}

		{
			startButton = new JButton();
			topPanel.add(startButton, "0, 10");
			startButton.setName("startButton");
			startButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					ArrayList<String> devs = ServiceHelper
							.currentDevice(acbCheckBox);
					// Exactly one device is required; with none or several, the error dialog shows
					// the returned list and nothing runs.
					if (devs.size() == 1) {
						int dialog = JOptionPane.showConfirmDialog(
								new JFrame(), "Are you sure to run money test? ",
								"Warning", JOptionPane.YES_NO_OPTION);
						if (dialog == JOptionPane.YES_OPTION) {
							startButtonActionPerformed(evt);
						}
					} else {
						JOptionPane.showMessageDialog(
								new JFrame(),
								"Android设备错误\n " + devs, null,
								JOptionPane.ERROR_MESSAGE);

					}
				}
			});
		}
		{
			reportButton = new JButton();
			topPanel.add(reportButton, "0, 11");
			reportButton.setText("结束");
			reportButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					reportButtonActionPerformed(evt);
				}
			});
		}

		{
			intervalTextField = new JTextField();
			topPanel.add(intervalTextField, "1, 8");
			intervalTextField.setName("intervalTextField");
		}
		{
			countTextField = new JTextField();
			topPanel.add(countTextField, "1, 9");
			countTextField.setName("countTextField");
		}
		{
			uploadButton = new JButton();
			topPanel.add(uploadButton, "0, 7");
			uploadButton.setName("uploadButton");
			uploadButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					uploadButtonActionPerformed(evt);
				}
			});
		}
		{
			autouploadCheckBox = new JCheckBox();
			topPanel.add(autouploadCheckBox, "1, 10, 2, 10");
			autouploadCheckBox.setName("autouploadCheckBox");
		}

		show(topPanel);
	}

	public static void main(String[] args) {
		launch(SysLevelFrameApplication.class, args);
	}

	private JButton startButton;
	private JButton reportButton;
	private JTextField intervalTextField;
	private JTextField countTextField;
	private JCheckBox autouploadCheckBox;
	private JLabel countLabel;
	private JLabel intervalLabel;

	private JTextField seedTextField;
	/**
	 * Device path that the blacklist is pushed to; the monkey command in
	 * startButtonActionPerformed repeats this path literally, so both must change together.
	 */
	private String blacklistPath = "/sdcard/blacklist.txt";
	private JEditorPane blacklistEditorPane;
	private JScrollPane blacklistScrollPane1;
	private JPanel topPanel;
	private JCheckBox crashCheckBox;
	private JCheckBox timeoutCheckBox;
	private JButton setblacklistButton;
	private JCheckBox securityCheckBox;
	private JCheckBox acbCheckBox;
	private JButton uploadButton;
	private JButton saveButton;
	private JLabel blacklistLabel;
	private JLabel seedLabel;

	/**
	 * Replaces the editor text with the chosen file's contents; a read error is printed and leaves
	 * the editor unchanged.
	 */
	private void setblacklistButtonActionPerformed(ActionEvent evt) {
		JFileChooser chooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"ascii text", "txt");
		chooser.setFileFilter(filter);
		int returnVal = chooser.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File f = chooser.getSelectedFile();
			try {
				blacklistEditorPane.setText(readFile(f.getPath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilds the text with a newline after every line, so a file holding lines "a" and "b" comes
	 * back as "a\nb\n" and an empty file as an empty string.
	 */
	private String readFile(String filename) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(filename));
		StringBuilder sb = new StringBuilder();

		String s;
		while ((s = in.readLine()) != null) {
			sb.append(s).append("\n");
		}
		in.close();
		return sb.toString();
	}

	/**
	 * Writes each element as one line ending in the platform line separator, replacing any
	 * existing content; if the file cannot be opened, the error is printed and nothing is written.
	 */
	private void writeFile(String file, String[] lines) {
		try {
			PrintWriter out = new PrintWriter(file);
			for (String line : lines) {
				out.println(line);

			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the editor text split on newlines; split drops trailing empty strings, so "a\nb\n"
	 * writes two lines and an empty editor writes one empty line. Nothing is written when no file
	 * is selected.
	 */
	private void saveButtonActionPerformed(ActionEvent evt) {
		JFileChooser jfc = new JFileChooser();
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jfc.showDialog(null, null);
		File savedfile = jfc.getSelectedFile();

		String lines[] = blacklistEditorPane.getText().split("\n");
		if (savedfile != null)
			writeFile(savedfile.getPath(), lines);
	}

	private void uploadButtonActionPerformed(ActionEvent evt) {

		uploadBlacklistEditorContentToMobile();
	}

	/**
	 * Stages the editor text in a file under the working directory, pushes it to blacklistPath
	 * with acb or adb, then removes the local copy.
	 */
	private void uploadBlacklistEditorContentToMobile() {
		String tempdir = System.getProperty("user.dir");
		System.out.println(tempdir);

		// The millisecond timestamp gives each upload its own file name.
		String tempfile = System.currentTimeMillis() + "_temp.txt";

		File tempFilename = new File(tempdir, tempfile);
		String lines[] = blacklistEditorPane.getText().split("\n");
		writeFile(tempFilename.getPath(), lines);

		CommandRunner cr = new CommandRunner();
		String cmd = "";
		if (acbCheckBox.isSelected())
			cmd = String.format("acb push %s %s ", tempFilename.getPath(),
					blacklistPath);
		else
			cmd = String.format("adb push %s %s ", tempFilename.getPath(),
					blacklistPath);
		System.out.println(cmd);
		/* Run the command. */
		System.out.println(cr.execCommand(cmd)[0]);

		// Deletion waits until execCommand has returned, so the file still exists while the push
		// command runs.
		tempFilename.delete();
	}

	private void startButtonActionPerformed(ActionEvent evt) {
		// With auto-upload on, the blacklist is pushed first so monkey reads the current editor
		// content.
		if (autouploadCheckBox.isSelected()) {
			uploadBlacklistEditorContentToMobile();
		}
		// An empty or non-numeric field throws NumberFormatException here, so no test starts,
		// though any auto-upload above has already run.
		final int seed = Integer.valueOf(seedTextField.getText());
		final int interval = Integer.valueOf(intervalTextField.getText());
		final int count = Integer.valueOf(countTextField.getText());
		final StringBuilder options = new StringBuilder();

		if (crashCheckBox.isSelected())
			options.append("--ignore-crashes ");
		if (timeoutCheckBox.isSelected())
			options.append("--ignore-timeouts ");
		if (securityCheckBox.isSelected())
			options.append("--ignore-security-exceptions ");

		// Added whatever the check boxes say.
		options.append("--monitor-native-crashes ");
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		// The timestamp names the device-side output file, so each start at a different second
		// gets its own log.
		final String date = df.format(new Date());
		// The command runs on its own thread so the Swing event thread does not wait on
		// execCommand; the parsed values are final locals so the anonymous class can capture them.
		Thread runThread = new Thread(new Runnable() {

			public void run() {
				CommandRunner cr = new CommandRunner();
				String cmd = "";

				// The check box is read when the thread runs, not at click time.
				if (acbCheckBox.isSelected()) {
					// In both branches the options text is spliced into the format string, so the
					// placeholders take seed, interval, count and date in that order. For example,
					// seed 1, interval 500 and count 1000 with only crashes ignored give "adb
					// shell monkey -s 1 --pkg-blacklist-file /sdcard/blacklist.txt --throttle 500
					// --ignore-crashes --monitor-native-crashes -v 1000 >
					// /mnt/sdcard/<timestamp>.txt".
					cmd = String
							.format("acb shell monkey -s %d --pkg-blacklist-file /sdcard/blacklist.txt --throttle %d "
									+ options.toString()
									+ "-v %d"
									+ " > /mnt/sdcard/%s.txt", seed, interval,
									count, date);
				} else {
					cmd = String
							.format("adb shell monkey -s %d --pkg-blacklist-file /sdcard/blacklist.txt --throttle %d "
									+ options.toString()
									+ "-v %d"
									+ " > /mnt/sdcard/%s.txt", seed, interval,
									count, date);
				}
				System.out.println(cmd);
				/* Run the command. */
				System.out.println(cr.execCommand(cmd)[0]);
			}
		});
		runThread.start();

	}

	/**
	 * After confirmation, at least one device must be found; unlike start, several devices are
	 * accepted.
	 */
	private void reportButtonActionPerformed(ActionEvent evt) {
		int dialog = JOptionPane.showConfirmDialog(new JFrame(),
				"Are you sure to kill money test? ", "Warning",
				JOptionPane.YES_NO_OPTION);
		if (dialog == JOptionPane.YES_OPTION) {
			ArrayList<String> devlist = ServiceHelper.currentDevice(acbCheckBox);
			if (devlist.size() == 0) {
				JOptionPane.showMessageDialog(new JFrame(), "can not find devices");
			} else {
				// The string returned by KillMonkeyPids is shown unchanged in the dialog.
				String mkstr = ServiceHelper.KillMonkeyPids(acbCheckBox.isSelected());
				JOptionPane.showMessageDialog(new JFrame(), mkstr);
			}
		}
	}

}
