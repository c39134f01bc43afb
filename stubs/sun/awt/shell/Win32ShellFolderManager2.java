/*
 * Stand-in for the Windows JDK's sun.awt.shell.Win32ShellFolderManager2, which
 * OpenJDK on Linux lacks. It is compiled into the java.desktop module with
 * --patch-module and holds only what com.t4l.win.MaskedShellFolderManager calls.
 */
package sun.awt.shell;

import java.io.File;

public class Win32ShellFolderManager2 extends ShellFolderManager {
	/** The folder Desktop in user.home, as a shell item. */
	static Win32ShellFolder2 getDesktop() {
		// Windows asks the shell; this stub reads user.home.
		return new Win32ShellFolder2(new File(System.getProperty("user.home"), "Desktop").getPath(), true);
	}

	/** The computer node, which lists the drives. */
	static Win32ShellFolder2 getDrives() {
		return new Win32ShellFolder2("Computer", false);
	}
}
