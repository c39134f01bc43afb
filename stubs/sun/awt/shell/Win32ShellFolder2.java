/*
 * Stand-in for the Windows JDK's sun.awt.shell.Win32ShellFolder2, the shell
 * item that Win32ShellFolderManager2 hands out, which OpenJDK on Linux lacks.
 */
package sun.awt.shell;

import java.io.File;
import java.util.ArrayList;

class Win32ShellFolder2 extends File {
	boolean fileSystem;

	Win32ShellFolder2(String path, boolean fileSystem) {
		super(path);
		this.fileSystem = fileSystem;
	}

	public boolean isFileSystem() {
		return fileSystem;
	}

	/** The computer node lists the drives; the desktop lists its entries and the computer node. */
	public File[] listFiles() {
		// Every non-file-system item lists drives here, unlike on Windows.
		if(!fileSystem) return File.listRoots();
		ArrayList items = new ArrayList();
		String[] names = list();
		for(int i=0; names != null && i<names.length; i++) {
			items.add(new Win32ShellFolder2(new File(this, names[i]).getPath(), true));
		}
		if(equals(Win32ShellFolderManager2.getDesktop())) items.add(Win32ShellFolderManager2.getDrives());
		return (File[])items.toArray(new File[items.size()]);
	}
}
