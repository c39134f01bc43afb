/*
 * Checks that the combo-box folders are the Desktop under user.home, its non-archive subfolders, a
 * computer node listing the roots, then each root.
 */
package com.t4l.win;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MaskedShellFolderManagerTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void comboBoxFoldersSkipArchivesAndFiles() throws Exception {
		File desktop = tmp.newFolder("Desktop");
		File folder = new File(desktop, "folder");
		folder.mkdir();
		new File(desktop, "x.zip").mkdir();
		new File(desktop, "a.jar").createNewFile();
		new File(desktop, "notes.txt").createNewFile();
		String home = System.getProperty("user.home");
		// Redirects user.home so the manager finds this temporary Desktop; the finally block
		// restores it for other tests.
		System.setProperty("user.home", tmp.getRoot().getPath());
		try {
			MaskedShellFolderManager manager = new MaskedShellFolderManager();
			File[] folders = (File[])manager.get("fileChooserComboBoxFolders");
			File[] roots = File.listRoots();
			// Desktop, the one plain folder and the computer node, plus one entry per root; x.zip,
			// a.jar and notes.txt are all left out.
			assertEquals(3 + roots.length, folders.length);
			assertEquals(desktop, folders[0]);
			assertEquals(folder, folders[1]);
			assertArrayEquals(roots, folders[2].listFiles());
			for(int i=0; i<roots.length; i++) {
				assertEquals(roots[i], folders[3+i]);
			}
			assertArrayEquals(roots, (File[])manager.get("roots"));
		} finally {
			System.setProperty("user.home", home);
		}
	}
}
