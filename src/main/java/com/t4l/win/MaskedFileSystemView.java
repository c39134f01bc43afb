/*
 * Wraps another FileSystemView and forwards each call to it, except isTraversable, which reports
 * ZIP files, and .lnk files whose contents point at a ZIP, as not traversable. A file chooser
 * using this view then lists such files as plain files instead of opening them as folders. The
 * wrapped view is held in one field set at construction, and no other state is kept.
 */
package com.t4l.win;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

public class MaskedFileSystemView extends FileSystemView {
	/**
	 * The delegate for every call this class does not change. The no-argument constructor uses the
	 * platform default view.
	 */
	FileSystemView fsv;
	
	public MaskedFileSystemView() {
		this(FileSystemView.getFileSystemView());
	}
	public MaskedFileSystemView(FileSystemView fsv) {
		this.fsv = fsv;
	}
	
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public File createFileObject(File dir, String filename) {
		return fsv.createFileObject(dir, filename);
	}

	public File createFileObject(String path) {
		return fsv.createFileObject(path);
	}

	public boolean equals(Object obj) {
		if(obj == this) return true;
		// Unwraps another masked view, so two wrappers around the same delegate, or a wrapper and
		// its bare delegate, compare by the delegate's own equals.
		if(obj instanceof MaskedFileSystemView) obj = ((MaskedFileSystemView)obj).fsv;
		return fsv.equals(obj);
	}

	public File getChild(File parent, String fileName) {
		return fsv.getChild(parent, fileName);
	}

	public File getDefaultDirectory() {
		return fsv.getDefaultDirectory();
	}

	public File[] getFiles(File dir, boolean useFileHiding) {
		return fsv.getFiles(dir, useFileHiding);
	}

	public File getHomeDirectory() {
		return fsv.getHomeDirectory();
	}

	public File getParentDirectory(File dir) {
		return fsv.getParentDirectory(dir);
	}

	public File[] getRoots() {
		return fsv.getRoots();
	}

	public String getSystemDisplayName(File f) {
		return fsv.getSystemDisplayName(f);
	}

	public Icon getSystemIcon(File f) {
		return fsv.getSystemIcon(f);
	}

	public String getSystemTypeDescription(File f) {
		return fsv.getSystemTypeDescription(f);
	}

	public boolean isComputerNode(File dir) {
		return fsv.isComputerNode(dir);
	}

	public boolean isDrive(File dir) {
		return fsv.isDrive(dir);
	}

	public boolean isFileSystem(File f) {
		return fsv.isFileSystem(f);
	}

	public boolean isFileSystemRoot(File dir) {
		return fsv.isFileSystemRoot(dir);
	}

	public boolean isFloppyDrive(File dir) {
		return fsv.isFloppyDrive(dir);
	}

	public boolean isHiddenFile(File f) {
		return fsv.isHiddenFile(f);
	}

	public boolean isParent(File folder, File file) {
		return fsv.isParent(folder, file);
	}

	public boolean isRoot(File f) {
		return fsv.isRoot(f);
	}
	
	public Boolean isTraversable(File f) {
		// Lowercasing makes the suffix checks ignore case, so "Data.ZIP" is caught too. The link
		// test reads the whole file, so it runs only for names ending in .lnk.
		String n = f.getName().toLowerCase();
		if(n.endsWith(".zip")) return Boolean.FALSE;
		if(n.endsWith(".lnk") && isLinkToZip(f)) return Boolean.FALSE;
		return fsv.isTraversable(f);
	}
	
	/**
	 * Reads the whole file into memory, decodes it as text, and looks for the second occurrence of
	 * ".zip" followed by two zero characters. Any exception, including an index past the end of
	 * the content, gives false.
	 */
	public static boolean isLinkToZip(final File f) {
		FileInputStream in = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream((int)f.length());
			in = new FileInputStream(f);
			byte[] buffer = new byte[1024];
			int read = in.read(buffer);
			while(read > 0) {
				out.write(buffer, 0, read);
				read = in.read(buffer);
			}
			String content = new String(out.toByteArray()).toLowerCase();
			if(content.indexOf(".zip") != -1) {
				int idx = content.indexOf(".zip");
				idx = content.indexOf(".zip", idx+4);
				if(content.charAt(idx+4) == 0 && content.charAt(idx+5) == 0) {
					return true;
				}
			}
			return false;
		} catch(Exception e) { return false;} // just return not match
		finally {
			try{ in.close(); } catch(Exception e){}
		}
	}

	public String toString() {
		return "com.t4l.win.MaskedFileSystemView[ proxy = " + fsv.toString() + "]";
	}
	public File createNewFolder(File containingDir) throws IOException {
		return fsv.createNewFolder(containingDir);
	}
}
