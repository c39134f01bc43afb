/*
 * Extends the Windows shell folder manager to change the folder list a file chooser's combo box
 * shows, and leaves every other key to the superclass. The constructor reaches private superclass
 * members by reflection: the desktop and drives accessors, and the drive comparator, with a
 * path-order comparator if that field can't be read. get then builds the list from the desktop and
 * its sorted children, minus archives and plain files. The drives node's own children are inserted
 * right after it.
 */
package com.t4l.win;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import sun.awt.shell.Win32ShellFolderManager2;

public class MaskedShellFolderManager extends Win32ShellFolderManager2 {
	Method getDesktopMethod = null;
	Method getDrivesMethod = null;
	Comparator dComparator;
	Method isFileSystemMethod = null;
	/**
	 * Set when the first Win32ShellFolder2 child is seen, so the reflective isFileSystem lookup
	 * happens once per manager. Its result, possibly null, is reused for later children.
	 */
	boolean triedFileSystem = false;
	
	public MaskedShellFolderManager() throws Exception {
		Class clz = Win32ShellFolderManager2.class;
		getDesktopMethod = clz.getDeclaredMethod("getDesktop", null);
		getDesktopMethod.setAccessible(true);
		
		getDrivesMethod = clz.getDeclaredMethod("getDrives", null);
		getDrivesMethod.setAccessible(true);
		
		try {
			Field f = clz.getDeclaredField("driveComparator");
			f.setAccessible(true);
			dComparator = (Comparator)f.get(this);
		} catch(Exception e) {
			dComparator = new Comparator() {
				public int compare(Object o1, Object o2) {
					return ((File)o1).getPath().compareTo(((File)o2).getPath());
				}
			};
		}
	}
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public Object get(String key) {
		if(key.equals("fileChooserComboBoxFolders")) {
			File desktop = null;
			
			try {
				desktop = ((File) getDesktopMethod.invoke(this, null));
			} catch(Throwable _t) {
				// Used when the reflective call fails. With a home of C:\home this checks
				// C:\home\Desktop\, and if that folder does not exist the method returns an empty
				// array.
				desktop = new File(System.getProperty("user.home")+"\\Desktop\\");
				if(!desktop.exists()) return new File[0];
			}
			
			if(desktop != null) {
				ArrayList folders = new ArrayList();
				File drives = null;
				try {
					drives = ((File) getDrivesMethod.invoke(this, null));
				} catch(Throwable _t) {
				}
				folders.add(desktop);
				
				File[] secondLevelFolders = desktop.listFiles();
				// Desktop children sort by File's natural ordering, while the drives node's
				// children use dComparator below.
				Arrays.sort(secondLevelFolders);
				
				for(int j=0; j<secondLevelFolders.length; j++) {
					File folder = secondLevelFolders[j];
					
					String name = folder.getName().toLowerCase();
					boolean isArchive = name.endsWith(".zip") || name.endsWith(".jar") || name.endsWith(".gz") || name.endsWith(".gzip") || name.endsWith(".tar") || name.endsWith(".cab");
					
					boolean isFileSystem = false;
					if(folder.getClass().getName().endsWith("Win32ShellFolder2")) {
						if(!triedFileSystem) {
							triedFileSystem = true;	
							try {
								isFileSystemMethod = folder.getClass().getDeclaredMethod("isFileSystem", null);
								isFileSystemMethod.setAccessible(true);
							} catch(Exception e) {
								// ignored; the lookup is only tried once
							}
						}
						if(isFileSystemMethod != null) {
							try {
								isFileSystem = (Boolean)isFileSystemMethod.invoke(folder, null);
							} catch(Exception e) {
								// the isFileSystem() method isn't usable,
								// so prevent duplicate calls ...
								isFileSystemMethod = null;
							}
						}
					}
					
					// A child is dropped if its name has an archive suffix, or if the shell
					// reports it as backed by the file system yet it is not a directory, such as
					// an ordinary file on the desktop.
					if(isArchive || (isFileSystem && !folder.isDirectory())) {
						// skip ZIP files , JAR files and other desktop-extensions like GZIP ...
					} else {
						folders.add(folder);
						// drives stays null if getDrives failed, so no child matches and nothing
						// is expanded. Otherwise the contents of the drives node follow it
						// directly in the list.
						if(folder.equals(drives)) {
							File[] thirdLevelFolders = folder.listFiles();
							if(thirdLevelFolders != null) {
								Arrays.sort(thirdLevelFolders, dComparator);
								for(int k=0; k<thirdLevelFolders.length; k++) {
									folders.add(thirdLevelFolders[k]);
								}
							}
						}
					}	
				}
				return folders.toArray(new File[folders.size()]);
			} // desktop == null ?
		} // key == fileChooserComboBoxFolders ?
		
		return super.get(key);
	}
	public String toString() {
		return "MaskedShellFolderManager[ proxy = " + super.toString() + "]";
	}
}
