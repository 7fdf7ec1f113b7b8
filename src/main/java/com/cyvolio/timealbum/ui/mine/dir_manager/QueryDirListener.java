/*
 * Callback for a directory query that holds the name and path captured when the query started. It
 * hands the listing to the presenter only when its query id matches the operator's latest request
 * id.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

class QueryDirListener extends DeviceCallback{
	   final FileOperatorImpl operator;
	   final String fileName;
	   final String path;
	   
	   QueryDirListener(FileOperatorImpl operator, String fileName, String path) {
	        super();
	        this.operator = operator;
	        this.fileName = fileName;
	        this.path = path;
	   }

		@Override
		public boolean onQueryDir(int result, String error,
				int queryId, XLDirChildren dirChildren) {
		   // A reply to an older request is ignored with false. For the current request, a
		   // negative result or a null listing shows the error text as a toast.
		   if(operator.requestId != queryId) {
	          return false;
		   }
		   else{
		      if(result < 0) {
		    	  operator.presenter.showToast(error);
			  }
			  else{
			     if(dirChildren != null) {
			    	 operator.presenter.showDirChildren(dirChildren, fileName, path);
				  }
			     else{
			    	 operator.presenter.showToast(error);
				  }
			  }
			  return true;
		    }
		}
}
