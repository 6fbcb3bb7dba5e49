/*
 * Runs the jobs listed in each mode's XML file and then produces that mode's report. Each runner
 * reads the beans from the XML and hands them to ServiceHelper one at a time. It then reads the
 * XML again, so the report reflects the file as it stands after the runs. Next it copies the
 * dependency files into the folder named by the first bean and writes the report. The no-argument
 * runMk2 keeps its worker in the static AppLevelFrameApplication.appThread and checks
 * AppLevelFrameApplication.runable, so other code can see that thread and stop later jobs.
 */
package com.mk;

import com.Constant;
import com.cd.ckt.monkeygui.AppLevelFrameApplication;
import com.xml.mk1Bean;
import com.xml.mk1ReaderXml;
import com.xml.mk2Bean;
import com.xml.mk2ReaderXml;
import com.xml.mk3Bean;
import com.xml.mk3ReaderXml;

import java.io.IOException;
import java.text.ParseException;
import java.util.Vector;

public class mkRun {

	public static void runMk1() {
		Vector<mk1Bean> monkeyBeans = new mk1ReaderXml().toRead(Constant.mk1 + "mk1.xml");
		// Each thread is joined before the next bean starts, so the runs never overlap and follow
		// file order.
		for (final mk1Bean monkeyBean : monkeyBeans) {
			monkeyBean.toString();
			Thread insThread = new Thread(new Runnable() {
				public void run() {
					ServiceHelper.RunMk1Command(monkeyBean);
				}
			});
			insThread.start();
			try {
				insThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		monkeyBeans = new mk1ReaderXml().toRead(Constant.mk1 + "mk1.xml");

		try {
			// An empty XML makes get(0) throw, and the generic catch below absorbs it. The copy
			// folder is the first bean's random id.
			mk1Bean monkeyBean = monkeyBeans.get(0);
			System.out.println(monkeyBean.getRandomid());
			FileUnit.CopyDependency(Constant.mk1, monkeyBean.getRandomid());
			ServiceHelper.mk1WriteMkReport(monkeyBeans.get(0));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs only the beans whose status equals mkid. Only ParseException and IOException are caught
	 * here, so an empty file's get(0) failure reaches the caller.
	 */
	public static void runMk2(final String mkid) throws IOException {
		final String xmlname = Constant.mk2 + "mk2.xml";
				Vector<mk2Bean> monkeyBeans = new mk2ReaderXml().toRead(xmlname);
				for (final mk2Bean monkeyBean : monkeyBeans) {
					monkeyBean.toString();
					if (monkeyBean.getStatus().equals(mkid)) {
						Thread insThread = new Thread(new Runnable() {
							public void run() {
								ServiceHelper.RunMk2Command(monkeyBean, false);
							}
						});
						insThread.start();
						try {
							insThread.join();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

		Vector<mk2Bean> reportBeans = new mk2ReaderXml().toRead(xmlname);
		try {
			System.out.println("Folder:" + (reportBeans.get(0).getFolder()));
			FileUnit.CopyDependency(Constant.mk2, reportBeans.get(0).getFolder());
			ServiceHelper.mk2WriteMkReport(reportBeans);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void runMk2() throws IOException {
		final String xmlname = Constant.mk2 + "mk2.xml";
		// runable is checked once per bean. Clearing it skips the beans not yet started, while the
		// current command finishes.
		AppLevelFrameApplication.appThread = new Thread(new Runnable() {
			public void run() {
				Vector<mk2Bean> monkeyBeans = new mk2ReaderXml().toRead(xmlname);
				for (final mk2Bean monkeyBean : monkeyBeans) {
					if (AppLevelFrameApplication.runable) {
						ServiceHelper.RunMk2Command(monkeyBean, false);
					}

				}

			}

		});
		AppLevelFrameApplication.appThread.start();
		try {
			// Blocks the caller until every bean has run or been skipped, so the report always
			// follows the last job.
			AppLevelFrameApplication.appThread.join();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		Vector<mk2Bean> reportBeans = new mk2ReaderXml().toRead(xmlname);


		try {
			System.out.println("Folder:" + (reportBeans.get(0).getFolder()));
			FileUnit.CopyDependency(Constant.mk2, reportBeans.get(0).getFolder());
			ServiceHelper.mk2WriteMkReport(reportBeans);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void runMk3(final int index) {
		Vector<mk3Bean> monkeyBeans = new mk3ReaderXml().toRead(Constant.mk3 + "mk3.xml");
		try {
			// Root and remount are requested before any job. A failure is printed and the jobs
			// still run.
			ServiceHelper.AdbCmd("adb root");
			ServiceHelper.AdbCmd("adb remount");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		for (final mk3Bean monkeyBean : monkeyBeans) {
			monkeyBean.toString();
			Thread insThread = new Thread(new Runnable() {
				public void run() {
					ServiceHelper.RunMk3Command(monkeyBean, index);
				}
			});
			insThread.start();
			try {
				insThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		try {
			Vector<mk3Bean> reportBeans = new mk3ReaderXml()
					.toRead(Constant.mk3 + "mk3.xml");
			final mk3Bean reportBean = reportBeans.get(0);
			// The copy runs on its own thread but is joined at once, so the files are in place
			// before the report is written.
			Thread fileThread = new Thread(new Runnable() {
				public void run() {
					try {
						FileUnit.CopyDependency(Constant.mk3,
								reportBean.getFolder());

					} catch (IOException e) {
						e.printStackTrace();
					}

				}

			});
			fileThread.start();
			fileThread.join();
			ServiceHelper.mk3WriteMkReport(reportBeans.get(0));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void main(String[] args) throws IOException {
		// Copies the dependency files into a fixed folder name under the mode-2 directory.
		FileUnit.CopyDependency(Constant.mk2, "20131010085305");

	}

}
