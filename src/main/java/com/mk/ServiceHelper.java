/*
 * Builds monkey command lines for the three test modes, runs them on the device through
 * CommandRunner, saves each run's times, seed and status into the mode's XML record file, and
 * turns records into an HTML report. Each Run*Command call follows one path: runMonkey runs the
 * command, the bean's setters take its results, the whole XML file is read again, the matching
 * record is replaced and the file is rewritten, so the record must already be in the file for the
 * update to land. The report writers read start and end times in the yyyyMMddHHmmss form that
 * runMonkey writes. Device listing and monkey killing work by parsing the text that "devices" and
 * "shell ps" print.
 */
package com.mk;

import com.Constant;
import com.cd.ckt.monkeygui.CommandRunner;
import com.xml.mk1Bean;
import com.xml.mk1ReaderXml;
import com.xml.mk1WriteXml;
import com.xml.mk2Bean;
import com.xml.mk2ReaderXml;
import com.xml.mk2WriteXml;
import com.xml.mk3Bean;
import com.xml.mk3ReaderXml;
import com.xml.mk3WriteXml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Device commands, monkey runs and HTML reports shared by the console modes and the windows.
 * Every device command goes through adb, or acb (AliOS's adb) where the caller asks for it.
 */
public class ServiceHelper {

	public static void showUsage() {
		System.out.println("================ MKTool ================");
		System.out.println("1: system monkey test with an event count");
		System.out.println("2: app monkey test, one package after another");
		System.out.println("3: system monkey test with a blacklist or whitelist file");
	}

	public static void showUsagemk2() {
		System.out.println("1: run the packages saved in mk2.xml");
		System.out.println("2: read the packages from a file");
	}

	public static void showUsagemk3() {
		System.out.println("1: blacklist file");
		System.out.println("2: whitelist file");
	}

	/**
	 * The file's lines, each ended with "\n".
	 */
	public static String getAllFileContent(String file) throws IOException {
		// readLine drops each line terminator, so "\r\n" and "\n" both come back as "\n", a last
		// line without a terminator gains one, and an empty file gives "".
		BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(file), "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String s;
		while ((s = in.readLine()) != null) {
			sb.append(s).append("\n");
		}
		in.close();
		return sb.toString();
	}

	public static void writeToFile(String file, String content, boolean append)
			throws IOException {
		// With append false the file is truncated first; the text is always encoded as UTF-8
		// whatever the platform default is.
		Writer out = new OutputStreamWriter(new FileOutputStream(file, append),
				"UTF-8");
		out.write(content);
		out.close();
	}

	/**
	 * Runs the command line and prints what it printed.
	 */
	public static void AdbCmd(String cmd) throws IOException {
		// Standard output is printed directly followed by standard error, with no separator; when
		// the command can't start, [0] holds the exception message and that is what gets printed.
		String[] out = new CommandRunner().execCommand(cmd);
		System.out.println(out[0] + out[1]);
	}

	private static String tool(boolean acb) {
		return acb ? "acb" : "adb";
	}

	/**
	 * The serials that "adb devices" (or "acb devices" when the box is ticked) lists as ready.
	 */
	public static ArrayList<String> currentDevice(JCheckBox acb) {
		ArrayList<String> devices = new ArrayList<String>();
		String out = new CommandRunner().execCommand(tool(acb.isSelected())
				+ " devices")[0];
		// For the output "List of devices attached\nserial1\tdevice\nserial2\toffline", the header
		// splits into four columns and is skipped, serial2 is skipped for its state, and the
		// result is [serial1]; blank lines split to one column and are skipped.
		for (String line : out.split("\n")) {
			String[] cols = line.trim().split("\\s+");
			if (cols.length == 2 && cols[1].equals("device")) {
				devices.add(cols[0]);
			}
		}
		return devices;
	}

	/**
	 * Kills every monkey process that the device's ps lists and says which pids were killed.
	 */
	public static String KillMonkeyPids(boolean acb) {
		CommandRunner cr = new CommandRunner();
		StringBuilder pids = new StringBuilder();
		for (String line : cr.execCommand(tool(acb) + " shell ps")[0].split("\n")) {
			if (line.contains("com.android.commands.monkey")) {
				// The pid is the second whitespace-separated column of the ps line, e.g. "shell
				// 1234 567 ... com.android.commands.monkey" gives 1234; each match is killed by
				// its own shell command.
				String pid = line.trim().split("\\s+")[1];
				cr.execCommand(tool(acb) + " shell kill " + pid);
				pids.append(" ").append(pid);
			}
		}
		if (pids.length() == 0) {
			return "no monkey process is running";
		}
		// Pids are joined with a leading space each, so two kills give "monkey killed, pid: 1234
		// 5678".
		return "monkey killed, pid:" + pids;
	}

	public static String getSWVersion() {
		// This always goes through adb, even for callers that use acb; the result is trimmed
		// stdout, or the exception message when adb can't start.
		return new CommandRunner().execCommand(
				"adb shell getprop ro.build.display.id")[0].trim();
	}

	/**
	 * Runs "cmd -v count", writes monkey's output to the result file and returns the start time,
	 * the end time, the seed monkey reports and the status.
	 */
	private static String[] runMonkey(String cmd, String count, String result) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String[] run = new String[4];
		run[0] = formatter.format(new Date());
		// The count goes after -v, so "adb shell monkey" with count 500 runs "adb shell monkey -v
		// 500"; only stdout is kept, and stderr is discarded.
		String output = new CommandRunner().execCommand(cmd + " -v " + count)[0];
		run[1] = formatter.format(new Date());
		Matcher m = Pattern.compile(":Monkey: seed=(\\d+)").matcher(output);
		// Monkey's verbose header ":Monkey: seed=12345 count=500" yields "12345"; without that
		// line the seed falls back to "0".
		run[2] = m.find() ? m.group(1) : "0";
		// PASS needs the "// Monkey finished" line in stdout, so a killed run, a crash or a
		// command that never started is FAIL.
		run[3] = output.contains("// Monkey finished") ? "PASS" : "FAIL";
		try {
			writeToFile(result, output, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return run;
	}

	public static void RunMk1Command(mk1Bean bean) {
		// The bean's seed value is passed as monkey's event count, not as a --seed option.
		String[] run = runMonkey("adb shell monkey", bean.getSeed(), bean.getResult());
		bean.setStarttime(run[0]);
		bean.setEndtime(run[1]);
		bean.setActiveSeed(run[2]);
		bean.setStatus(run[3]);
		String xmlname = Constant.mk1 + "mk1.xml";
		Vector<mk1Bean> beans = new mk1ReaderXml().toRead(xmlname);
		// Every record whose randomid matches is replaced; when none matches, the file is written
		// back unchanged.
		for (int i = 0; i < beans.size(); i++) {
			if (beans.get(i).getRandomid().equals(bean.getRandomid())) {
				beans.set(i, bean);
			}
		}
		try {
			mk1WriteXml writer = new mk1WriteXml(xmlname);
			writer.toWrite(beans);
			writer.toSave();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Settings that are not set (the text "null" in records written without them) are left out.
	 */
	public static void RunMk2Command(mk2Bean bean, boolean acb) {
		// With package com.a, interval "0", touch "100" and the others "null", the command becomes
		// "acb shell monkey -p com.a --throttle 0 --pct-touch 100", and runMonkey then appends "
		// -v" and the count.
		StringBuilder cmd = new StringBuilder(tool(acb) + " shell monkey -p "
				+ bean.getPackagename());
		String[][] options = { { "--throttle", bean.getInterval() },
				{ "--pct-touch", bean.getTouch() },
				{ "--pct-motion", bean.getMotion() },
				{ "--pct-nav", bean.getNav() },
				{ "--pct-majornav", bean.getMajnav() },
				{ "--pct-appswitch", bean.getAppswitch() },
				{ "--pct-anyevent", bean.getAnyevent() } };
		for (String[] option : options) {
			if (option[1] != null && !option[1].equals("null")) {
				cmd.append(" ").append(option[0]).append(" ").append(option[1]);
			}
		}
		String[] run = runMonkey(cmd.toString(), bean.getSeed(), bean.getResult());
		bean.setStarttime(run[0]);
		bean.setEndtime(run[1]);
		bean.setActiveSeed(run[2]);
		bean.setStatus(run[3]);
		String xmlname = Constant.mk2 + "mk2.xml";
		Vector<mk2Bean> beans = new mk2ReaderXml().toRead(xmlname);
		for (int i = 0; i < beans.size(); i++) {
			// A record is replaced only when both the id and the package match, so other packages'
			// records under the same id keep their own results.
			if (beans.get(i).getRandomid().equals(bean.getRandomid())
					&& beans.get(i).getPackagename().equals(bean.getPackagename())) {
				beans.set(i, bean);
			}
		}
		try {
			mk2WriteXml writer = new mk2WriteXml(xmlname, bean.getSeed());
			writer.toWrite(beans);
			writer.toSave();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * index 1 runs with the record's blacklist file, 2 with its whitelist file.
	 */
	public static void RunMk3Command(mk3Bean bean, int index) {
		String cmd = "adb shell monkey";
		// Any index other than 1 or 2 runs a plain system-wide monkey with no list file; this mode
		// always uses adb.
		if (index == 1) {
			cmd += " --pkg-blacklist-file " + bean.getBlacklist();
		} else if (index == 2) {
			cmd += " --pkg-whitelist-file " + bean.getWhitelist();
		}
		String[] run = runMonkey(cmd, bean.getSeed(), bean.getResult());
		bean.setStarttime(run[0]);
		bean.setEndtime(run[1]);
		bean.setActiveSeed(run[2]);
		bean.setStatus(run[3]);
		String xmlname = Constant.mk3 + "mk3.xml";
		Vector<mk3Bean> beans = new mk3ReaderXml().toRead(xmlname);
		for (int i = 0; i < beans.size(); i++) {
			// Mode-3 records are matched by their result path rather than by an id.
			if (beans.get(i).getResult().equals(bean.getResult())) {
				beans.set(i, bean);
			}
		}
		try {
			mk3WriteXml writer = new mk3WriteXml(xmlname);
			writer.toWrite(beans);
			writer.toSave();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	private static String reportRow(String name, String seed, String activeSeed,
			String start, String end, String status, String result)
			throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		// Duration is end minus start in whole seconds, e.g. 12:00:00 to 12:01:30 on the same day
		// gives 90; a time that can't be parsed throws ParseException and stops the whole report.
		long seconds = (formatter.parse(end).getTime() - formatter.parse(start)
				.getTime()) / 1000;
		// Any status other than PASS or FAIL, such as "NA" for a record that never ran, gets the
		// not-run image.
		String image = status.equals("PASS") ? "passed.gif" : status
				.equals("FAIL") ? "failed.gif" : "notrun.gif";
		return "<tr><td>" + name + "</td><td>" + seed + "</td><td>" + activeSeed
				+ "</td><td>" + start + "</td><td>" + end + "</td><td>" + seconds
				+ " s</td><td class=\"" + status
				+ "\"><img src=\"dependency/css/images/" + image + "\"/> "
				+ status + "</td><td><a href=\"" + new File(result).getName()
				+ "\">log</a></td></tr>\n";
	}

	/**
	 * Writes report.html into the run folder, beside the assets and the monkey logs it links to.
	 */
	private static void writeReport(String folder, String name, String rows)
			throws IOException {
		String report = folder + "/report.html";
		// The report is overwritten on each call, and its stylesheet and images are linked by
		// relative paths inside the run folder.
		writeToFile(report, "<html><head><meta charset=\"UTF-8\"/>"
				+ "<title>Monkey test report</title><link rel=\"stylesheet\" "
				+ "href=\"dependency/css/autopanel.css\"/></head><body>\n"
				+ "<h1>Monkey test report</h1>\n<table><tr><th>" + name
				+ "</th><th>Event count</th><th>Active seed</th><th>Start</th>"
				+ "<th>End</th><th>Duration</th><th>Status</th><th>Log</th></tr>\n"
				+ rows + "</table></body></html>\n", false);
		System.out.println("report: " + report);
	}

	public static void mk1WriteMkReport(mk1Bean bean) throws ParseException,
			IOException {
		// The folder is Constant.mk1 plus the run id, the same folder that mk1WriteXml.toWriteMk1
		// creates for the run.
		writeReport(Constant.mk1 + bean.getRandomid(), "Run", reportRow(
				bean.getRandomid(), bean.getSeed(), bean.getActiveSeed(),
				bean.getStarttime(), bean.getEndtime(), bean.getStatus(),
				bean.getResult()));
	}

	public static void mk2WriteMkReport(Vector<mk2Bean> beans)
			throws ParseException, IOException {
		StringBuilder rows = new StringBuilder();
		for (mk2Bean bean : beans) {
			rows.append(reportRow(bean.getPackagename(), bean.getSeed(),
					bean.getActiveSeed(), bean.getStarttime(), bean.getEndtime(),
					bean.getStatus(), bean.getResult()));
		}
		// The folder comes from the first record, so beans must not be empty; on an empty vector
		// get(0) throws.
		writeReport(Constant.mk2 + beans.get(0).getFolder(), "Package", rows
				.toString());
	}

	public static void mk3WriteMkReport(mk3Bean bean) throws ParseException,
			IOException {
		// A blacklist of "NA" marks a whitelist run, so the row is labelled with whichever list
		// file was actually used.
		String list = bean.getBlacklist().equals("NA") ? bean.getWhitelist()
				: bean.getBlacklist();
		writeReport(Constant.mk3 + bean.getFolder(), "List file", reportRow(list,
				bean.getSeed(), bean.getActiveSeed(), bean.getStarttime(),
				bean.getEndtime(), bean.getStatus(), bean.getResult()));
	}
}
