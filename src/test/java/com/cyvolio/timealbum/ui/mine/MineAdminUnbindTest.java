/*
 * Unbinds the admin from the admin page and waits until the cloud box has no remote users and no
 * admin. It then creates one URL task for the current device. It expects the set-admin dialog and,
 * once that is confirmed, the non-VIP warning.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.remotedownload.MineRemoteDownloadAdminActivity;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import org.junit.Test;

/** After the admin unbinds, the next new task asks to set the admin, with the non-VIP warning. */
public class MineAdminUnbindTest extends MineEnv {

    @Test
    public void unbindingTheAdminThenAddingATaskAsksToSetTheAdmin() {
        Intent intent = new Intent().putExtra(MineRemoteDownloadAdminActivity.EXTRA_USER_ID, "100001")
                .putExtra(MineRemoteDownloadAdminActivity.EXTRA_USER_NAME, "tester")
                .putExtra(MineRemoteDownloadAdminActivity.EXTRA_PEER_ID, PID);
        MineRemoteDownloadAdminActivity page = open(MineRemoteDownloadAdminActivity.class, intent);
        // The unbind button opens a dialog, which is confirmed next with 确定.
        page.findViewById(R.id.btn_detache).performClick();
        tapDialog("确定");
        await("the unbind", () -> MineAdminTest.cloudBox().remoteUsers.isEmpty());
        assertNull(MineAdminTest.cloudBox().admin);

        // A single TaskUrlInfo with just a url and a name is enough to start task creation; the
        // dialogs are then found by their text.
        RemoteDownloadManger.TaskUrlInfo info = new RemoteDownloadManger.TaskUrlInfo();
        info.url = "http://video.site.example/files/scenery.mp4";
        info.name = "scenery.mp4";
        RemoteDownloadManger.getInstance().createUrlTasks(page, currentDevice(),
                new RemoteDownloadManger.TaskUrlInfo[] {info}, true, "test");
        await("the set-admin dialog", () -> find(null, "设置管理员") != null);
        // Confirming the set-admin dialog is what leads on to the non-VIP warning checked below.
        tapDialog("确定");
        await("the non-VIP warning", () -> find(null, "当前账号为非会员，设置后无法享受下载加速。") != null);
    }
}
