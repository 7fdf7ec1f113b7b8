/*
 * The viewer keeps its state in fields shared with its listener classes, which get the activity
 * itself. onCreate has to finish before any page, title or tool bar call, because it builds the
 * pager, its adapter and the tool bar those calls use. Pager positions and collection offsets
 * differ: getFile takes a position, while getThumbRect and setCurrentIndex take the position minus
 * getStartIndex, so the start file is offset 0. The bitmaps for the zoom transitions come only
 * from the image loader's memory and disk caches or from a cached file's local copy, never from
 * the network.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.CacheFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.ObjectRegistry;
import com.cyvolio.timealbum.helper.XLFileChangeObservable;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.imageviewer.photoview.PhotoView;
import com.cyvolio.timealbum.ui.view.RotateImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the images (and video frames) of an {@link ImagePagerCollection}. It
 * zooms in from the tapped thumbnail and back out to it, and offers save to album, share,
 * privacy and delete for the file on screen. The collection is handed over through
 * ObjectRegistry; the result is RESULT_OK when files were deleted or changed.
 */
public class ImageViewerActivity extends TABaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent key for the int that ObjectRegistry returned for the collection; onCreate takes the
     * object back with it.
     */
    public static final String EXTRA_COLLECTION_KEY = "collectionKey";
    /**
     * Tag the files are viewed under. It is 0 when the intent has none, and it is passed to
     * removeCollectionFiles and to change notifications.
     */
    public static final String EXTRA_TAG_ID = "tagId";
    /**
     * When true, onCreate builds an ImagePagerShowOriginalAdapter instead of an ImagePagerAdapter.
     */
    public static final String EXTRA_SHOW_ORIGINAL = "showOriginal";

    /** The settag action that takes files off a tag. */
    private static final int TAG_ACTION_REMOVE = 0;
    /** Larger images are scaled down to this many pixels on the long side before sharing. */
    private static final int SHARE_MAX_SIDE = 1024;

    /**
     * Static so all animations reuse one instance: decelerate for the enter zoom, accelerate for
     * the title bar's exit fade.
     */
    static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();

    ImagePagerCollection imageCollection;
    PagerAdapter pagerAdapter;
    ViewPager viewPager;
    /** Shown only during the zoom in and out; the pager shows the pages. */
    PhotoView photoView;
    TextView titleView;
    View operationLayout;
    ViewGroup bottomLayout;
    View toolBar;
    Button privacyButton;
    ColorDrawable backgroundDrawable;
    UMSocialService shareService;

    /**
     * Pager position of the file in the title; set to the start index in onCreate and updated in
     * onPageSelected.
     */
    int currentIndex;
    int tagId;
    /** Files were removed while the viewer was open. */
    boolean needsRefresh = false;
    /** A file attribute changed while the viewer was open. */
    boolean resultChanged = false;
    /**
     * Flipped by toggleControls; it starts true because the title bar is shown on entry.
     */
    private boolean controlsVisible = true;

    /**
     * Transform that puts photoView over the thumbnail with the pivot at its top-left: translation
     * is the thumbnail's screen origin minus the view's, and scale is thumbnail size over view
     * size.
     */
    float startTranslationX;
    float startTranslationY;
    float startScaleX;
    float startScaleY;

    /**
     * Opens the viewer on the collection's current file. requestCode below 0 starts it without a
     * result.
     */
    public static void start(Activity activity, ImagePagerCollection collection, int requestCode) {
        Intent intent = createIntent(activity, collection);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // Zero animations switch off the window transition, so the zoom from the thumbnail is the
        // only one seen.
        activity.overridePendingTransition(0, 0);
    }

    public static void start(Fragment fragment, ImagePagerCollection collection, int requestCode) {
        // Unlike the Activity version, this one always asks for a result and does not override the
        // window transition.
        fragment.startActivityForResult(createIntent(fragment.getActivity(), collection), requestCode);
    }

    public static Intent createIntent(Activity activity, ImagePagerCollection collection) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        // Only the int key the registry returns goes into the Intent; the collection object itself
        // stays in ObjectRegistry.
        intent.putExtra(EXTRA_COLLECTION_KEY, ObjectRegistry.getInstance().put(collection));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        imageCollection = (ImagePagerCollection) ObjectRegistry.getInstance()
                .take(intent.getIntExtra(EXTRA_COLLECTION_KEY, 0), true);
        // A missing key reads as 0. A null collection or an empty one closes the viewer at once,
        // and RESULT_OK is not set because both flags are still false.
        if (imageCollection == null || imageCollection.getTotalCount() == 0) {
            finish();
            return;
        }
        tagId = intent.getIntExtra(EXTRA_TAG_ID, 0);

        setContentView(R.layout.activity_image_viewer);
        View root = findViewById(R.id.image_viewer_root);
        backgroundDrawable = new ColorDrawable(Color.BLACK);
        // The black background is kept in a field so the enter animation can fade its alpha from 0
        // to 255.
        root.setBackgroundDrawable(backgroundDrawable);

        viewPager = (ViewPager) findViewById(R.id.image_pager);
        photoView = (PhotoView) findViewById(R.id.transition_photo);
        titleView = (TextView) findViewById(R.id.tv_image_title);
        operationLayout = findViewById(R.id.layout_operation);
        bottomLayout = (ViewGroup) findViewById(R.id.layout_bottom);
        findViewById(R.id.btn_image_back).setOnClickListener(new FinishClickListener(this));

        // The tool bar is inflated without attaching it; showToolBar adds it to bottomLayout when
        // it has no parent.
        toolBar = LayoutInflater.from(this).inflate(R.layout.imageviewer_tool_bar, bottomLayout, false);
        toolBar.findViewById(R.id.btn_save_album).setOnClickListener(new SaveToAlbumClickListener(this));
        toolBar.findViewById(R.id.btn_share).setOnClickListener(new ImageViewerShareClickListener(this));
        toolBar.findViewById(R.id.btn_delete).setOnClickListener(new FileActionClickListener(this));
        privacyButton = (Button) toolBar.findViewById(R.id.btn_privacy);
        privacyButton.setOnClickListener(new LoginRequiredClickListener(this));

        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

        if (intent.getBooleanExtra(EXTRA_SHOW_ORIGINAL, false)) {
            pagerAdapter = new ImagePagerShowOriginalAdapter(this, viewPager, imageCollection);
        } else {
            pagerAdapter = new ImagePagerAdapter(this, viewPager, imageCollection);
        }
        currentIndex = imageCollection.getStartIndex();
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener is not registered yet, so updateTitle is called directly for
        // the first title.
        viewPager.setCurrentItem(currentIndex, false);
        updateTitle();

        // Offset 0 is the start file, so this is the thumbnail the viewer was opened from.
        Rect thumbRect = imageCollection.getThumbRect(0);
        Bitmap thumb = loadFirstThumbnail(imageCollection.getFile(currentIndex));
        // The zoom plays only on a fresh start. After a restore, or with no thumbnail rect or
        // cached bitmap, the pager is shown at once.
        if (savedInstanceState == null && thumbRect != null && thumb != null) {
            // Zoom in from the thumbnail: the pager stays hidden until the animation ends.
            viewPager.setVisibility(View.INVISIBLE);
            // The title bar starts transparent and one title-bar height above its place, ready to
            // slide down.
            operationLayout.setAlpha(0);
            operationLayout.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.title_bar_height));
            backgroundDrawable.setAlpha(0);
            photoView.setImageBitmap(thumb);
            photoView.setVisibility(View.VISIBLE);
            // The transition needs photoView's laid-out size, which it has not got yet, so it
            // waits for a pre-draw pass; the listener gets the thumbnail bounds as left, top,
            // width and height.
            photoView.getViewTreeObserver().addOnPreDrawListener(new TransitionPreDrawListener(this,
                    thumbRect.left, thumbRect.top, thumbRect.width(), thumbRect.height()));
        } else {
            photoView.setVisibility(View.GONE);
            // Only on this path does onCreate register the page-change listener.
            viewPager.setOnPageChangeListener(this);
            showToolBar();
        }
    }

    /**
     * Runs once photoView is laid out over the thumbnail bounds.
     */
    final void animateEnter() {
        // A top-left pivot makes translation plus scale map the view's origin onto the thumbnail's
        // origin, the same form animateExit uses to build its start values.
        photoView.setPivotX(0);
        photoView.setPivotY(0);
        photoView.setScaleX(startScaleX);
        photoView.setScaleY(startScaleY);
        photoView.setTranslationX(startTranslationX);
        photoView.setTranslationY(startTranslationY);
        // It animates for 250 ms back to the identity transform, the same duration as the
        // background fade, so image and backdrop arrive together.
        photoView.animate().setDuration(250).scaleX(1).scaleY(1).translationX(0).translationY(0)
                .setInterpolator(DECELERATE_INTERPOLATOR)
                .setListener(new EnterAnimatorListener(this));

        // Alpha runs from 0 to 255, fully opaque black; PageVisibleAnimatorListener hangs on this
        // animator, not on the photo one.
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 0, 255);
        backgroundAnimator.setDuration(250);
        backgroundAnimator.addListener(new PageVisibleAnimatorListener(this));
        backgroundAnimator.start();
    }

    /**
     * Zooms the current page back to its thumbnail, then runs endAction; without a thumbnail on
     * screen endAction runs at once.
     */
    final void animateExit(Runnable endAction) {
        int position = viewPager.getCurrentItem();
        // The rect is looked up by offset from the start file: pager position 7 with start index 5
        // asks for offset 2.
        Rect thumbRect = imageCollection.getThumbRect(position - imageCollection.getStartIndex());
        Bitmap bitmap = loadFirstThumbnail(imageCollection.getFile(position));
        // A pager width of 0 means no layout has happened yet. That case, a missing rect, or no
        // cached bitmap runs endAction straight away with no zoom.
        if (thumbRect == null || bitmap == null || viewPager.getWidth() == 0) {
            endAction.run();
            return;
        }
        photoView.setImageBitmap(bitmap);
        photoView.setVisibility(View.VISIBLE);
        photoView.setPivotX(0);
        photoView.setPivotY(0);
        int[] screenLocation = new int[2];
        photoView.getLocationOnScreen(screenLocation);
        startTranslationX = thumbRect.left - screenLocation[0];
        startTranslationY = thumbRect.top - screenLocation[1];
        // For example, a 200 px wide thumbnail over a 1080 px wide photoView gives a startScaleX
        // of about 0.185.
        startScaleX = (float) thumbRect.width() / photoView.getWidth();
        startScaleY = (float) thumbRect.height() / photoView.getHeight();
        // The pager is hidden while photoView takes its place.
        viewPager.setVisibility(View.INVISIBLE);
        // Only the title bar fades and slides up by its own height here; ExitAnimatorListener gets
        // endAction along with this animation.
        operationLayout.animate().setDuration(150).alpha(0)
                .translationY(-operationLayout.getHeight())
                .setInterpolator(ACCELERATE_INTERPOLATOR)
                .setListener(new ExitAnimatorListener(this, endAction, false));
        hideToolBar();
    }

    @Override
    public void onBackPressed() {
        // Back always goes through animateExit, with FinishRunnable as endAction; it runs at once
        // when no zoom can be drawn.
        animateExit(new FinishRunnable(this));
    }

    @Override
    public void finish() {
        // Either flag becomes RESULT_OK; with neither set, the result stays what it was,
        // RESULT_CANCELED by default.
        if (needsRefresh || resultChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
        // Called after super.finish so the closing window has no transition, matching start.
        overridePendingTransition(0, 0);
    }

    final void updateTitle() {
        // currentIndex is a pager position and getFile takes it directly, unlike getThumbRect,
        // which takes an offset.
        XLFile file = imageCollection.getFile(currentIndex);
        titleView.setText(file == null ? "" : file.getFileName());
        updatePrivacyButton(file);
    }

    private void updatePrivacyButton(XLFile file) {
        // A null file or a CacheFile hides the button. Other files show set_public when they are
        // private to the owner and set_private otherwise.
        if (file == null || file instanceof CacheFile) {
            privacyButton.setVisibility(View.GONE);
            return;
        }
        privacyButton.setVisibility(View.VISIBLE);
        if (file.isPrivateOwn()) {
            privacyButton.setText(R.string.set_public);
            privacyButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.white_btn_public_selector), null, null);
        } else {
            privacyButton.setText(R.string.set_private);
            privacyButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.white_btn_private_selector), null, null);
        }
    }

    final void showToolBar() {
        // Adding only when the view has no parent keeps repeated calls from adding it twice, which
        // ViewGroup rejects with an exception.
        if (toolBar.getParent() == null) {
            bottomLayout.addView(toolBar);
        }
        toolBar.setAlpha(0);
        // setListener(null) clears the listener that hideToolBar leaves on the view's animator, so
        // it does not also run at the end of this fade-in.
        toolBar.animate().setListener(null).alpha(1).setDuration(250).start();
    }

    final void hideToolBar() {
        // A tool bar with no parent has nothing to fade, so the call is skipped.
        if (toolBar.getParent() != null) {
            toolBar.animate().alpha(0).setDuration(150)
                    .setListener(new RemoveViewAnimatorListener(this)).start();
        }
    }

    /**
     * A tap on a page shows or hides the title bar and the tool bar.
     */
    final void toggleControls() {
        // operationLayout switches at once, with no animation, while the tool bar fades.
        controlsVisible = !controlsVisible;
        if (controlsVisible) {
            operationLayout.setVisibility(View.VISIBLE);
            showToolBar();
        } else {
            operationLayout.setVisibility(View.GONE);
            hideToolBar();
        }
    }

    final void showDeleteDialog(XLFile file) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // CacheFile and other files get different confirm texts, and only a CacheFile makes the
        // dialog show its delete-file option.
        dialog.setContent(file instanceof CacheFile ? "确定删除该缓存文件？" : "确定删除该文件？");
        if (file instanceof CacheFile) {
            dialog.setDeleteFileVisible(true);
        }
        dialog.setLeftButtonText("取消");
        dialog.setRightButtonText("删除");
        dialog.setLeftButtonListener(new DismissDialogListener(this));
        dialog.setRightButtonListener(new DeleteConfirmListener(this, file));
        dialog.show();
    }

    final void deleteFile(XLFile file) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // Without a connected device a toast is shown and nothing is deleted.
        if (device == null) {
            showToast(R.string.no_connect_device);
            return;
        }
        showDialog("正在删除", false);
        // The request carries a one-path array; DeleteFileCallback gets the file itself to act on
        // when the device replies.
        device.deleteFileEx(new String[]{file.getFilePath()}, new DeleteFileCallback(this, file));
    }

    /**
     * In a tag's view a delete only takes the file off the tag.
     */
    final void deleteCacheFile(XLFile file) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            showToast(R.string.no_connect_device);
            return;
        }
        showDialog("正在删除", false);
        // TAG_ACTION_REMOVE (0) with this tag and the file's id takes the file off the tag; tagId
        // is 0 when the intent had none.
        device.removeCollectionFiles(tagId, TAG_ACTION_REMOVE, new long[]{file.getId()},
                new DeleteTagCallback(this, file));
    }

    /**
     * Makes the current file private, or public again.
     */
    final void togglePrivacy() {
        // Reads the pager's current item, not currentIndex.
        XLFile file = imageCollection.getFile(viewPager.getCurrentItem());
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // A missing file and a missing device both stop here with the no-device toast.
        if (file == null || device == null) {
            showToast(R.string.no_connect_device);
            return;
        }
        // The flag inverts the current state: a file private to the owner sends 0 and any other
        // sends 1, and SetFileAttrCallback gets the same flag.
        int privateFlag = file.isPrivateOwn() ? 0 : 1;
        showDialog("正在设置", false);
        device.setFileAttr(privateFlag, 0, new long[]{file.getId()},
                new SetFileAttrCallback(this, privateFlag, file));
    }

    final void notifyFileChanged(XLFile file, XLFileChangeObservable.ChangeAction action) {
        // Observers get a one-item list, tagged with this class's simple name and the tag id.
        List<XLFile> changed = new ArrayList<XLFile>();
        changed.add(file);
        XLFileChangeObservable.getInstance().notifyObservers(getClass().getSimpleName(), tagId,
                action, changed);
    }

    /**
     * The image of the given level (0 original, 1 large, 2 small) once loaded: from the memory cache,
     * else from the disk cache (the memory cache may have dropped the picture on screen).
     */
    final Bitmap loadThumbnail(XLFile file, int level) {
        // isCurrentPage is always true here, so a disk-cache hit is decoded at full size.
        return loadThumbnailWithDisk(file, level, true);
    }

    /**
     * Like loadThumbnail, and also looks in the disk cache; pages other than the one on screen
     * are decoded at half size.
     */
    static Bitmap loadThumbnailWithDisk(XLFile file, int level, boolean isCurrentPage) {
        if (file == null) {
            return null;
        }
        // The URL of the requested level is the key for both caches; a null URL skips both and
        // gives null.
        String url = file.getThumbnailUrl(level);
        Bitmap bitmap = findInMemory(url);
        if (bitmap == null && url != null) {
            File cached = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
            if (cached != null && cached.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // An inSampleSize of 2 halves each side: a 2000x1500 image decodes to 1000x750, a
                // quarter of the pixels.
                options.inSampleSize = isCurrentPage ? 1 : 2;
                bitmap = BitmapFactory.decodeFile(cached.getPath(), options);
            }
        }
        return bitmap;
    }

    private static Bitmap findInMemory(String url) {
        // Without an initialised ImageLoader there is no memory cache to ask, so null is returned;
        // otherwise the first cached bitmap for this URI is used.
        if (url == null || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url,
                ImageLoader.getInstance().getMemoryCache());
        return bitmaps.isEmpty() ? null : bitmaps.get(0);
    }

    /**
     * A cached (phone-side) file is decoded from its local copy, at most about screen width.
     */
    final Bitmap loadCacheThumbnail(CacheFile file) {
        String path = file.getLocalPath();
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and does not decode pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Clamping to at least 1 keeps the loop below from running forever on a zero width.
        int maxWidth = Math.max(1, getResources().getDisplayMetrics().widthPixels);
        int sampleSize = 1;
        // The sample size doubles while one more halving still leaves at least the screen width. A
        // 4000 px image on a 1080 px screen: 4000/2 = 2000 ≥ 1080 gives 2, 4000/4 = 1000 < 1080
        // stops, so it decodes 2000 px wide.
        while (options.outWidth / (sampleSize * 2) >= maxWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The best image of the file already loaded: large, then original, then small.
     */
    final Bitmap loadFirstThumbnail(XLFile file) {
        if (file instanceof CacheFile) {
            return loadCacheThumbnail((CacheFile) file);
        }
        // It tries level 1, then 0, then 2, and stops at the first cache hit; if all three miss it
        // returns null and the callers skip the zoom.
        Bitmap bitmap = loadThumbnail(file, 1);
        if (bitmap == null) {
            bitmap = loadThumbnail(file, 0);
        }
        if (bitmap == null) {
            bitmap = loadThumbnail(file, 2);
        }
        return bitmap;
    }

    /**
     * True while the page on screen still waits for its image.
     */
    final boolean isImageLoading() {
        // Each page view is expected to have its pager position as its id; if none matches, the
        // page counts as not loading.
        View page = viewPager.findViewById(viewPager.getCurrentItem());
        if (page == null) {
            return false;
        }
        RotateImageView loadingImage = (RotateImageView) page.findViewById(R.id.loadingImage);
        // A page without the loading view, or with one not rotating, counts as loaded.
        return loadingImage != null && loadingImage.isRotating();
    }

    final Bitmap scaleBitmapIfLarge(Bitmap bitmap) {
        // Example: a 3000x2000 bitmap has a long side of 3000 and a scale of 1024/3000, which
        // gives 1024x683.
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= SHARE_MAX_SIDE) {
            // At or under 1024 px the same bitmap object is returned, not a copy.
            return bitmap;
        }
        float scale = (float) SHARE_MAX_SIDE / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The collection gets the offset from the start file (position 3 with start 5 gives -2),
        // while currentIndex keeps the raw position.
        imageCollection.setCurrentIndex(position - imageCollection.getStartIndex());
        currentIndex = position;
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
