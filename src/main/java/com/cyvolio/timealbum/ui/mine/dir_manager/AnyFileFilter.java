package com.cyvolio.timealbum.ui.mine.dir_manager;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts every entry regardless of directory or name.
 */
class AnyFileFilter
    implements FilenameFilter
{
	 final FilePickerActivity activity;
	 AnyFileFilter(FilePickerActivity activity){
	   super();
	   this.activity = activity;
	 }
	 
	 @Override
	 public boolean accept(File file, String s){
      return true;
	 }
}
