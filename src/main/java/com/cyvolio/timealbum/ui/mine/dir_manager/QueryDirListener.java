package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

class QueryDirListener extends DeviceCallback{
	   final FileOperatorImpl outer;
	   final String fileName;
	   final String path;
	   
	   QueryDirListener(FileOperatorImpl impl, String n, String p) {
	        super();
	        outer = impl;
	        fileName = n;
	        path = p;
	   }

		@Override
		public boolean onQueryDir(int result, String error,
				int queryId, XLDirChildren dirChildren) {
		   // A reply whose id is not the latest requestId is stale. It is left unhandled by
		   // returning false.
		   if(outer.requestId != queryId) {
	          return false;
		   }
		   else{
		      // A negative result and a null body both show the error text. Only a non-null body
		      // reaches showDirChildren.
		      if(result < 0) {
		    	  outer.presenter.showToast(error);
			  }
			  else{
			     if(dirChildren != null) {
			    	 outer.presenter.showDirChildren(dirChildren, fileName, path);
				  }
			     else{
			    	 outer.presenter.showToast(error);
				  }
			  }
			  return true;
		    }
		}
}
