/*
 * Gates the delete action on login. When the user info reports not logged in, a toast is shown and
 * nothing else happens; otherwise the activity's confirmDelete runs.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.view.View;

import com.cyvolio.timealbum.ui.account.LoginHelper;

class LoginCheckClickListener implements android.view.View.OnClickListener{
   final MineQueryDirActivity activity;
	
   LoginCheckClickListener(MineQueryDirActivity activity){
		super();
		this.activity = activity;
	}
   
   @Override
   public void onClick(View view) {
      if(LoginHelper.getInstance().getUserInfo().isNotLoggedIn()){
         activity.showToast("\u4F60\u5C1A\u672A\u767B\u5F55\uFF0C\u4E0D\u80FD\u8FDB\u884C\u8BE5\u64CD\u4F5C");
      }
      else{
         activity.confirmDelete();
      }
  }
}
