/*
 * Taps the take-picture row of SetUserAvatarActivity. It then answers two pending requests in
 * turn: the first with an empty result intent, the second with null data. Each answer writes an
 * 8×8 red PNG to the request's EXTRA_OUTPUT path. Once the activity is finishing, the test reads
 * the account's image address through a URL stream and checks that the centre pixel is red. Native
 * graphics mode makes the bitmap really encode and decode.
 */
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

/** A crop app that writes its output file but returns no result intent still sets the new avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropWithoutResultAvatarTest extends MineEnv {

    /** Answers the activity's pending request with a red picture written where it asks. */
    private static void answer(Activity activity, Intent data) throws Exception {
        // Takes the oldest pending start, so the answers follow the order in which the activity
        // made its requests.
        Intent request = shadowOf(activity).getNextStartedActivity();
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The file is written before the result is delivered, so it already exists when the
        // activity handles the result.
        try (FileOutputStream out = new FileOutputStream(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    @Test
    public void theCroppedFileIsSetAndServed() throws Exception {
        SetUserAvatarActivity activity = open(SetUserAvatarActivity.class, new Intent());
        activity.findViewById(R.id.rl_take_pic).performClick();
        answer(activity, new Intent());
        // Null data models a crop app that returns no result intent, which is the case under test.
        answer(activity, null);
        await("the avatar set", activity::isFinishing);

        try (InputStream in = new URL(LoginHelper.getInstance().getUserInfo().getImgUrl()).openStream()) {
            // Pixel (4, 4) lies inside the 8×8 picture. Red there shows that the served image is
            // the one written above.
            assertEquals(Color.RED, BitmapFactory.decodeStream(in).getPixel(4, 4));
        }
    }
}
