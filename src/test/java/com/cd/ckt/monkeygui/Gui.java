/*
 * Helpers for Swing UI tests. launch starts an Application and polls until a showing JFrame
 * appears, then stores it in frame; the one-argument part and click search that frame, so launch
 * must run first. waitFor retries a check every 100 ms, up to 600 times (about a minute). find
 * walks a component tree depth-first, part matches a name or a trimmed button text, and inWindows
 * searches every showing window so that dialogs can be found. Answers and file choices are made on
 * the event thread with invokeAndWait, while click posts doClick with invokeLater.
 */
package com.cd.ckt.monkeygui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

/** Drives a window that launch started: finds its parts, presses them, answers its dialogs. */
class Gui {
	/**
	 * Only launch sets this; the one-argument part and click search it, so they fail with a null
	 * root before launch has run.
	 */
	static JFrame frame;

	static void launch(Class<? extends Application> app) throws Exception {
		Application.launch(app, new String[0]);
		// The window may not be showing yet when launch returns, so this polls until a frame is
		// both showing and a JFrame.
		frame = waitFor(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && f instanceof JFrame) {
					return (JFrame) f;
				}
			}
			return null;
		});
	}

	static <T> T waitFor(Callable<T> check) throws Exception {
		for (int i = 0; i < 600; i++) {
			T found = check.call();
			// A Boolean result counts only when true, so callers can pass plain conditions; any
			// other non-null value ends the wait and is returned, and 600 empty tries of 100 ms
			// each end in AssertionError.
			if (found != null && !Boolean.FALSE.equals(found)) {
				return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * A parent that passes is returned before its children are searched, and siblings are tried in
	 * getComponents order; null means nothing in the tree matched.
	 */
	static Component find(Container root, Predicate<Component> test) {
		for (Component c : root.getComponents()) {
			if (test.test(c)) {
				return c;
			}
			Component found = c instanceof Container ? find((Container) c, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The part of root with this name, or the button with this text. */
	@SuppressWarnings("unchecked")
	static <T extends Component> T part(Container root, String nameOrText) {
		// String.valueOf lets a button with null text be tested without throwing, and the
		// unchecked cast means a wrong target type fails with ClassCastException where the caller
		// assigns the result.
		return (T) find(root, c -> nameOrText.equals(c.getName())
				|| c instanceof AbstractButton && String.valueOf(((AbstractButton) c).getText()).trim().equals(nameOrText));
	}

	static <T extends Component> T part(String nameOrText) {
		return part(frame, nameOrText);
	}

	static void click(Container root, String nameOrText) {
		AbstractButton button = part(root, nameOrText);
		// doClick is posted and not waited for, so a click that opens a modal dialog does not
		// block the test thread; if no part matches, the method reference throws
		// NullPointerException at once.
		SwingUtilities.invokeLater(button::doClick);
	}

	static void click(String nameOrText) {
		click(frame, nameOrText);
	}

	static Component inWindows(Predicate<Component> test) {
		for (Window w : Window.getWindows()) {
			// Windows that are not showing are skipped, so a dialog already closed is not found
			// again.
			Component found = w.isShowing() ? find(w, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * The message is matched by substring, so callers may pass only its start.
	 */
	static JOptionPane pane(String text) throws Exception {
		return (JOptionPane) waitFor(() -> inWindows(c -> c instanceof JOptionPane
				&& String.valueOf(((JOptionPane) c).getMessage()).contains(text)));
	}

	/** Waits for an option pane whose message holds text, answers it and returns the message. */
	static String answer(String text, int value) throws Exception {
		JOptionPane pane = pane(text);
		// Setting the value on the event thread closes a pane shown by JOptionPane's show methods
		// as if that option were picked; 0 equals YES_OPTION and OK_OPTION.
		SwingUtilities.invokeAndWait(() -> pane.setValue(value));
		return String.valueOf(pane.getMessage());
	}

	static void choose(File file) throws Exception {
		JFileChooser chooser = (JFileChooser) waitFor(() -> inWindows(c -> c instanceof JFileChooser));
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			// With the file set first, approveSelection makes the chooser's show call return
			// APPROVE_OPTION with that file.
			chooser.approveSelection();
		});
	}

	/** Puts an adb ahead of the stand-in on PATH that lists these serials; null takes it away. */
	static void devices(String serials) throws Exception {
		// The old script is deleted first, so null leaves none; any non-null list, an empty one
		// included, writes a shell script that sets ADB_STUB_DEVICES to it and execs stubs/adb
		// with all arguments.
		File adb = new File("target/devpath/adb");
		adb.delete();
		if (serials != null) {
			adb.getParentFile().mkdirs();
			Files.write(adb.toPath(), ("#!/bin/sh\nADB_STUB_DEVICES='" + serials + "' exec "
					+ new File("stubs/adb").getAbsolutePath() + " \"$@\"\n").getBytes());
			// Without the execute bit the shell could not run the script as a command.
			adb.setExecutable(true);
		}
	}

	static String read(File file) throws Exception {
		// Files are read as UTF-8.
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
