/*
 * Points Swing's shell-folder lookup at MaskedShellFolderManager through a toolkit desktop
 * property, then opens a chooser on MaskedFileSystemView and prints the approved file.
 */
import java.awt.Toolkit;
import java.lang.reflect.Method;

import javax.swing.JFileChooser;

import com.t4l.win.MaskedFileSystemView;

/** Installs MaskedShellFolderManager and opens a JFileChooser on MaskedFileSystemView. */
public class Example {
	public static void main(String[] args) throws Exception {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		toolkit.getDesktopProperty("Shell.shellFolderManager");
		// Toolkit's setDesktopProperty is protected, so it is found by reflection and opened with
		// setAccessible before the call.
		Method setDesktopProperty = Toolkit.class.getDeclaredMethod("setDesktopProperty", new Class[] {String.class, Object.class});
		setDesktopProperty.setAccessible(true);
		setDesktopProperty.invoke(toolkit, new Object[] {"Shell.shellFolderManager", "com.t4l.win.MaskedShellFolderManager"});
		
		JFileChooser chooser = new JFileChooser(args.length > 0 ? args[0] : null, new MaskedFileSystemView());
		if(chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			System.out.println(chooser.getSelectedFile());
		}
		// Exits explicitly because AWT threads started by the dialog can keep the JVM running.
		System.exit(0);
	}
}
