/*
 * Checks that mk2.xml records stay apart. WritePmList writes one record per package with argu's
 * settings, XmlDelete.deleteNode removes one record by package name, and
 * ServiceHelper.RunMk2Command updates the record it runs. fields joins sixteen getters, so whole
 * records compare as single strings and a failure shows every field.
 */
package com.xml;

import static org.junit.Assert.assertEquals;

import com.Constant;
import com.mk.ServiceHelper;

import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules that keep mk2.xml's records apart when one of them is deleted or run. */
public class RecordRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	String xml;
	mk2ArguBean argu = new mk2ArguBean();

	@Before
	public void folder() {
		// Constant.mk2 is static and reset per test; XmlDelete.deleteNode is given only a package
		// name.
		Constant.mk2 = tmp.getRoot() + "/";
		xml = Constant.mk2 + "mk2.xml";
		argu.setTouch("30");
		argu.setMotion("20");
		argu.setNav("10");
		argu.setMajnav("15");
		argu.setAppswitch("5");
		argu.setAnyevent("20");
		argu.setInterval("0");
		argu.setEventcount("3");
	}

	static String fields(mk2Bean b) {
		return String.join("|", b.getFolder(), b.getStarttime(), b.getEndtime(), b.getSeed(),
				b.getPackagename(), b.getResult(), b.getStatus(), b.getActiveSeed(), b.getRandomid(),
				b.getTouch(), b.getMotion(), b.getNav(), b.getMajnav(), b.getAppswitch(),
				b.getAnyevent(), b.getInterval());
	}

	@Test
	public void deletingAPackageKeepsTheOthersWithAllTheirFields() throws Exception {
		new mk2WriteXml(xml, argu).WritePmList(new String[] { "com.a", "com.b", "com.c" });
		Vector<mk2Bean> before = new mk2ReaderXml().toRead(xml);
		// Deleting the middle record must leave the first and third unchanged, with the third
		// moving to index 1.
		XmlDelete.deleteNode("com.b");
		Vector<mk2Bean> after = new mk2ReaderXml().toRead(xml);
		assertEquals(2, after.size());
		assertEquals(fields(before.get(0)), fields(after.get(0)));
		assertEquals(fields(before.get(2)), fields(after.get(1)));
	}

	@Test
	public void aRunSavesOnlyItsOwnRecordWhenAddedPackagesShareAnId() throws Exception {
		new mk2WriteXml(xml, argu).WritePmList(new String[] { "com.android.settings" });
		for (String pkg : new String[] { "com.android.browser", "com.android.camera" }) {
			// Each insert is written and saved separately, yet the two new records share a random
			// id, as asserted below.
			mk2Insert insert = new mk2Insert(xml, pkg, argu);
			insert.toWrite();
			insert.toSave();
		}
		Vector<mk2Bean> before = new mk2ReaderXml().toRead(xml);
		assertEquals(before.get(1).getRandomid(), before.get(2).getRandomid());
		// Running the third must not touch the second despite the shared id, while the third
		// becomes PASS.
		ServiceHelper.RunMk2Command(before.get(2), false);
		Vector<mk2Bean> after = new mk2ReaderXml().toRead(xml);
		assertEquals(fields(before.get(1)), fields(after.get(1)));
		assertEquals("PASS", after.get(2).getStatus());
	}
}
