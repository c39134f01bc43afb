/*
 * Tests MaskedFileSystemView: a chooser on it must not enter a directory named like a zip,
 * isLinkToZip reads the target path from a shortcut's bytes, and ordinary calls answer as the
 * default view does.
 */
package com.t4l.win;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MaskedFileSystemViewTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void chooserDoesNotOpenZipFolders() throws IOException {
		File plain = tmp.newFolder("plain");
		File zip = tmp.newFolder("a.zip");
		JFileChooser chooser = new JFileChooser(tmp.getRoot(), new MaskedFileSystemView());
		// a.zip is a real directory, yet it must not be traversable, while plain stays
		// traversable.
		assertFalse(chooser.isTraversable(zip));
		assertTrue(chooser.isTraversable(plain));
		// The view must compare equal to the platform default view.
		assertTrue(chooser.getFileSystemView().equals(FileSystemView.getFileSystemView()));
	}

	File shortcut(String content) throws IOException {
		File f = tmp.newFile();
		FileOutputStream out = new FileOutputStream(f);
		// ISO-8859-1 maps each char to one byte, so the NUL and \1 separators reach the file
		// unchanged.
		out.write(content.getBytes("ISO-8859-1"));
		out.close();
		return f;
	}

	@Test
	public void isLinkToZipFindsTheLocalPath() throws IOException {
		// The target must end in .zip: a .zip.txt target gives false, and so does a file that does
		// not exist, rather than an exception.
		assertTrue(MaskedFileSystemView.isLinkToZip(shortcut("L\0\0\0ARCHIVE.ZIP\0\1C:\\docs\\archive.zip\0\0")));
		assertFalse(MaskedFileSystemView.isLinkToZip(shortcut("L\0\0\0ARCHIVE.ZIP.TXT\0\1C:\\docs\\archive.zip.txt\0\0")));
		assertFalse(MaskedFileSystemView.isLinkToZip(new File(tmp.getRoot(), "missing.lnk")));
	}

	@Test
	public void answersThroughTheWrappedView() throws IOException {
		File a = tmp.newFile("a.txt");
		MaskedFileSystemView view = new MaskedFileSystemView();
		assertEquals(Arrays.asList(a), Arrays.asList(view.getFiles(tmp.getRoot(), false)));
		assertTrue(view.createNewFolder(tmp.getRoot()).isDirectory());
	}
}
