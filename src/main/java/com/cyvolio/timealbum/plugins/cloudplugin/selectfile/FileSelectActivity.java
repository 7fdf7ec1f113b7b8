/*
 * Hosts a four-page local file picker for uploading to the current device: video, photo, document
 * and browse-all pages, each a SelectFileBaseFragment. onCreate reads the requested type and
 * upload path from the intent, binds the title bar, tab row and footer, then builds the pager and
 * starts three scan tasks on background threads. Pages report back through the SelectCallback
 * methods at the bottom, which set the footer count, the right title text and the shown page. The
 * upload button turns the selection last reported by a page into one upload task per file, all
 * aimed at the chosen remote directory.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.NoScrollViewPager;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.DocScanner;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileSelectActivity extends CloudBaseActivity implements View.OnClickListener,SelectCallback {
  /** 选择视频*/
  public final static int TYPE_VIDEO = 0;
  /** 选择图片*/
  public final static int TYPE_PHOTO = 1;
  /** 选择文档*/
  public final static int TYPE_DOC = 2;
  /** 选择所有*/
  public final static int TYPE_ALL   = 3;
  
  /**
   * Request code matched in onActivityResult to pick up the directory chosen in
   * SelectRemoteDirActivity.
   */
  private static final int REQUEST_SELECT_DIR = 0x101;

  /**
   * Intent extra carrying one of the TYPE_ constants; the same values serve as page indices in the
   * pager and in fragments.
   */
  private static final String KEY_SELECT_FILE_TYPE = "select_file_type";

  //-----------------------------------------------------------------
  // UI资源句柄
  //-----------------------------------------------------------------
  // 标题栏
  private Button   backButton;
  private TextView titleText;
  private TextView rightTitleText;

  // 标题栏列表
  private LinearLayout tabLayout;
  private TextView     tabVideo;
  private TextView     tabPhoto;
  private TextView     tabDoc;
  private TextView     tabAll;

  // 页面
  private NoScrollViewPager       viewPager;
  private PagerAdapter pagerAdapter;

  // 底部区域
  private TextView       uploadDirText;
  private TextView       uploadText;

  //-----------------------------------------------------------------
  // 业务资源句柄
  //-----------------------------------------------------------------

  public List<File> scannedDocs = DocScanner.getInstance().getDocs();
  /**
   * Start as null; the photo page reads photoFilesByDate and photoDates straight from these public
   * fields and indexes both by the same position.
   */
  public Map<String, List<File>> photoFilesByDate;
  public List<String> photoDates;
  public Map<String, List<File>> videoFilesByDir;
  public List<String> videoDirs;

  /**
   * The selection last reported through setSelectedFiles; it is the page's own list rather than a
   * copy, so the upload button works from that page's current contents.
   */
  private List<File>     selectedFiles;

  /**
   * Pages in TYPE_ order: index 0 video, 1 photo, 2 doc, 3 all. onClick and onBackPressed find the
   * current page with fragments.get(selectType), so this order must match the constants.
   */
  List<SelectFileBaseFragment> fragments;

  /**
   * Index of the current page; updateTabState keeps it in step with the pager.
   */
  int selectType = TYPE_ALL;
  private FragmentManager fragmentManager;

  /**
   * initData turns a missing extra into an empty string, which the upload button treats as no
   * directory chosen.
   */
  private String uploadPath ;
  /**
   * When non-empty, this overrides the name derived from uploadPath in the footer.
   */
  private String uploadPathName ;

  /**
   * Starts the picker on the given page and presets the destination to the current device's movie,
   * photo or doc folder; TYPE_DOC, TYPE_ALL and any other value all get the doc folder. No name
   * extra is set here, so the footer derives its name from the path.
   */
  public static void launch(Activity context, int type){
    Intent it=new Intent(context,FileSelectActivity.class);
    it.putExtra(KEY_SELECT_FILE_TYPE, type);
    switch (type){
    case TYPE_VIDEO:
      it.putExtra("upload_to_path",RemoteFilePathUtil.buildDevicePath(XZBDeviceManager.getInstance().getCurrentDeviceId(), "movie"));
      break;
    case TYPE_PHOTO:
      it.putExtra("upload_to_path",RemoteFilePathUtil.buildDevicePath(XZBDeviceManager.getInstance().getCurrentDeviceId(), "photo"));
      break;
    default:
      it.putExtra("upload_to_path",RemoteFilePathUtil.buildDevicePath(XZBDeviceManager.getInstance().getCurrentDeviceId(), "doc"));
      break;
    }
    context.startActivity(it);
  }

  //=================================================================
  // 生命周期操作
  //=================================================================

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cloud_select_file);
    // initData must run before initViews, which reads selectedFiles and uploadPath for the footer
    // text; startScans comes last because setupViewPager uses the bound views.
    initData();
    initViews();
    startScans();
  }

  private void initData(){
    // A missing extra opens the browse-all page.
    selectType = getIntent().getIntExtra(KEY_SELECT_FILE_TYPE, TYPE_ALL);
    fragments = new ArrayList<SelectFileBaseFragment>();
    fragments.add(new SelectFileVideoFragment());
    fragments.add(new SelectFilePhotoFragment());
    fragments.add(new SelectFileDocFragment());
    fragments.add(new SelectFileAllFragment());

    fragmentManager = this.getSupportFragmentManager();

    selectedFiles   = new ArrayList<File>();

    String path = getIntent().getStringExtra("upload_to_path");
    // A missing destination becomes the empty string so setupViewPager can fill in a default; a
    // missing name stays null, and getUploadDirDisplayName treats null like empty.
    uploadPath = (path == null)?"":path;
    uploadPathName = getIntent().getStringExtra("upload_to_path_name");
  }

  private void initViews(){
    backButton       = (Button) ButterKnife.findById(activity,R.id.btn_back);
    titleText        = (TextView) ButterKnife.findById(activity,R.id.tv_title);
    rightTitleText   = (TextView) ButterKnife.findById(activity,R.id.tv_right_title);
    tabLayout        = (LinearLayout) ButterKnife.findById(activity,R.id.ll_tab_title);
    tabVideo         = (TextView) ButterKnife.findById(activity,R.id.tv_tab_video);
    tabPhoto         = (TextView) ButterKnife.findById(activity,R.id.tv_tab_photo);
    tabDoc           = (TextView) ButterKnife.findById(activity,R.id.tv_tab_doc);
    tabAll           = (TextView) ButterKnife.findById(activity,R.id.tv_tab_all);
    viewPager        = (NoScrollViewPager) ButterKnife.findById(activity,R.id.nsvp_select_local_file);
    uploadDirText    = (TextView) ButterKnife.findById(activity,R.id.tv_select_upload_dir);
    uploadText       = (TextView) ButterKnife.findById(activity,R.id.tv_upload);

    backButton.setOnClickListener(this);
    titleText.setText(getString(R.string.cloud_select_file));
    rightTitleText.setText(getString(R.string.cloud_all_select));
    rightTitleText.setOnClickListener(this);
    tabVideo.setOnClickListener(this);
    tabPhoto.setOnClickListener(this);
    tabDoc.setOnClickListener(this);
    tabAll.setOnClickListener(this);
    uploadDirText.setText(String.format(getString(R.string.cloud_upload_to_dir), getUploadDirDisplayName(uploadPath)));
    uploadDirText.setOnClickListener(this);
    // Shows zero here, because selectedFiles is still the empty list made in initData.
    uploadText.setText(String.format(getString(R.string.cloud_upload_with_count),selectedFiles.size()));
    uploadText.setOnClickListener(this);
  }

  private void startScans(){
    setupViewPager();
    //启动后台扫描
    new Thread(new DocScanTask(this)).start();
    // The three scans run on separate plain threads in no set order, so pages can load before
    // their data exists; the doc and photo pages cover this with a scanning dialog.
    new Thread(new PhotoScanTask(this)).start();
    new Thread(new VideoScanTask(this)).start();
  }

  private void setupViewPager(){
    // Keeps up to three pages beside the current one, so all four pages stay created while the
    // user switches tabs.
    viewPager.setOffscreenPageLimit(3);
    pagerAdapter = new TabPagerAdapter(this,fragmentManager);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new TabPageListener(this));
    // Fallback destination when the intent gave none; TYPE_ALL uses the device's download path
    // instead of a typed folder. uploadPathName then goes through getUploadDirDisplayName, which
    // keeps a non-empty name from the intent and otherwise derives one from the new path.
    if(TextUtils.isEmpty(uploadPath)){
      switch (selectType) {
      case FileSelectActivity.TYPE_VIDEO:
        uploadPath = RemoteFilePathUtil.buildDevicePath(XZBDeviceManager.getInstance().getCurrentDeviceId(), "movie");
        break;
      case FileSelectActivity.TYPE_PHOTO:
        uploadPath = RemoteFilePathUtil.buildDevicePath(XZBDeviceManager.getInstance().getCurrentDeviceId(), "photo");
        break;
      case FileSelectActivity.TYPE_DOC:
        uploadPath = RemoteFilePathUtil.buildDevicePath(XZBDeviceManager.getInstance().getCurrentDeviceId(), "doc");
        break;
      case FileSelectActivity.TYPE_ALL:
        uploadPath = RemoteFilePathUtil.getDownloadPath(XZBDeviceManager.getInstance().getCurrentDevice(),null);
        break;

      default:
        break;
      }
      uploadPathName = getUploadDirDisplayName(uploadPath);
      uploadDirText.setText(String.format(getString(R.string.cloud_upload_to_dir), getUploadDirDisplayName(uploadPath)));
    }
    hideTabs(false);
    // Selects the starting tab and moves the pager to the matching page.
    updateTabState(selectType);
  }

  /**
   * Stores the type, marks only the matching tab as selected (an unknown value leaves none
   * selected), and moves the pager only when it is not already on that page. Tab clicks, switchTab
   * and setupViewPager all come through here.
   */
  private void updateTabState(int type) {
    selectType = type;
    tabVideo.setSelected(false);
    tabPhoto.setSelected(false);
    tabDoc.setSelected(false);
    tabAll.setSelected(false);
    switch (selectType) {
    case TYPE_VIDEO:
      tabVideo.setSelected(true);
      break;
    case TYPE_PHOTO:
      tabPhoto.setSelected(true);
      break;
    case TYPE_DOC:
      tabDoc.setSelected(true);
      break;
    case TYPE_ALL:
      tabAll.setSelected(true);
      break;
    default:
      break;
    }
    titleText.setText(getString(R.string.cloud_select_upload_file));
    if (viewPager.getCurrentItem() != type) {
      viewPager.setCurrentItem(type);
    }
  }

  public void onClick(View v){
    switch (v.getId()){
    case R.id.btn_back:
      // Back goes to the current page first; the browse-all page, for example, climbs one
      // directory and returns true. Only a false result closes the picker.
      SelectFileBaseFragment fragment = fragments.get(selectType);
      if(!fragment.onBackPressed2())
        finish();
      break;
    case R.id.tv_right_title:
        // Select-all toggling is left to the current page, which updates its selection, the title
        // label and the footer count itself.
        fragments.get(selectType).selectAll();
        break;
    case R.id.tv_tab_video:
      selectType = TYPE_VIDEO;
      updateTabState(selectType);
      break;
    case R.id.tv_tab_photo:
      selectType = TYPE_PHOTO;
      updateTabState(selectType);
      break;
    case R.id.tv_tab_doc:
      selectType = TYPE_DOC;
      updateTabState(selectType);
      break;
    case R.id.tv_tab_all:
      selectType = TYPE_ALL;
      updateTabState(selectType);
      break;
    case R.id.tv_select_upload_dir:
      //选择上传目录
      Intent it  = new Intent(activity, SelectRemoteDirActivity.class);
      // Opens the remote directory picker at the current destination; its result comes back in
      // onActivityResult under REQUEST_SELECT_DIR.
      it.putExtra("default_dir", uploadPath);
      startActivityForResult(it, REQUEST_SELECT_DIR);
      break;
    case R.id.tv_upload: // 点击上传按钮
      // The destination is checked before the selection, so with neither set the user is only told
      // to pick a directory.
      if (TextUtils.isEmpty(uploadPath)){

        ToastUtil.getInstance().show(getString(R.string.cloud_select_upload_to_dir));
      }else if (selectedFiles == null || selectedFiles.size() == 0) {
        ToastUtil.getInstance().show(getString(R.string.cloud_select_none_upload_file));
      } else {
        List<UploadTaskInfo> tasks = new ArrayList<UploadTaskInfo>();
        for (File file : selectedFiles) {
          // One task per selected file, from its absolute local path to the shared remote
          // directory.
          tasks.add(UploadTaskInfo.createUploadTask(file.getAbsolutePath(), uploadPath));
        }
        // The picker closes only when addTasks returns true; otherwise it stays open and logs how
        // many files were selected.
        if(UploadManager.getInstance().addTasks(tasks)){
          finish();
        }
        else{
          //所有任务都已存在
          XLLog.d(TAG, selectedFiles.size()+"个任务已存在");
        }
      }
      break;
    default:
      break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
    case REQUEST_SELECT_DIR:
      // A null result leaves the current destination and name unchanged.
      if(data!=null){
        uploadPath = data.getStringExtra("selectedDir");
        // Both values are replaced together, so a result without a name extra sets the name to
        // null and the footer falls back to the name derived from the path.
        uploadPathName = data.getStringExtra("selectedDirName");
        uploadDirText.setText(String.format(getString(R.string.cloud_upload_to_dir), getUploadDirDisplayName(uploadPath)));
      }
      break;

    default:
      break;
    }
  }

  @Override
  public void onBackPressed() {
    // Hardware back follows the same rule as the title back button, but falls through to the
    // default handling instead of calling finish.
    SelectFileBaseFragment fragment = fragments.get(selectType);
    if(!fragment.onBackPressed2())
      super.onBackPressed();
  }

  private String getUploadDirDisplayName(String path){
    // Returns uploadPathName whenever it is non-empty and ignores path; only otherwise is a name
    // derived from path.
    return !TextUtils.isEmpty(uploadPathName)?uploadPathName:RemoteFilePathUtil.getInstance().getDisplayName(path);
  }


  @Override
  public void switchTab(int position) {
    // Lets a page switch tabs with the same bookkeeping as a tab click.
    updateTabState(position);
  }
  @Override
  public void hideTabs(boolean hide) {
	  tabLayout.setVisibility(View.GONE);
    viewPager.setNoScroll(true);
  }
  @Override
  public void setRightTitleText(String title) {
    rightTitleText.setText(title);
  }
  @Override
  public void setSelectedFiles(List<File> selectedFiles) {
    // Keeps the page's list itself; the list must be non-null, since its size is read at once for
    // the upload button text.
    this.selectedFiles = selectedFiles;
    uploadText.setText(String.format(getString(R.string.cloud_upload_with_count),selectedFiles.size()));
  }

}
