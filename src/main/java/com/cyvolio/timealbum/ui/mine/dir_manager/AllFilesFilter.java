/*
 * Filename filter held by the file picker activity that accepts every name, so a directory listed
 * through it keeps all entries.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import java.io.File;
import java.io.FilenameFilter;

class AllFilesFilter
    implements FilenameFilter
{
	final FilePickerActivity activity;
	AllFilesFilter(FilePickerActivity activity){
		   super();
		   this.activity = activity;
	}
	   @Override
	   public boolean accept(File file, String s)
	    {
	        return true;
	    }
}
