package com.cyvolio.timealbum.plugins.personalcenterplugin.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: a new avatar from the camera, through the crop, is set (the old one's cache cleared) and the
 * account's avatar address then serves it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewAvatarTest extends MineEnv {

    /** Answers the activity's pending request with a blue picture written where it asks. */
    private static void answer(Activity activity) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivity();
        Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void aNewAvatarIsSetAndServed() throws Exception {
        SetUserAvatarActivity activity = open(SetUserAvatarActivity.class, new Intent());
        activity.findViewById(R.id.rl_take_pic).performClick();
        answer(activity);
        answer(activity);
        await("the avatar set", activity::isFinishing);

        try (InputStream in = new URL(LoginHelper.getInstance().getUserInfo().getImgUrl()).openStream()) {
            assertEquals(Color.BLUE, BitmapFactory.decodeStream(in).getPixel(4, 4));
        }
    }
}
