/*
 * Serves a 64 KiB body from a local one-connection server that sends the first 1024 bytes and then
 * holds back the rest until a latch opens. While the downloader's thread waits on that read, the
 * test pauses and resumes the task through DownloadTaskController. It then releases the rest and
 * checks that the task ends complete and the file equals the body byte for byte. The info helper
 * reads the controller's first dynamic info.
 */
package com.cyvolio.timealbum.download.newimpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app file downloader's controller, paused and resumed while its thread waits on a slow server. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderPauseResumeTest {

    private static DownloadTaskInfo info(DownloadTaskController controller) {
        return controller.getDynamicInfos().get(0);
    }

    @Test
    public void aTaskPausedAndResumedDuringASlowReadGoesOnToTheEnd() throws Exception {
        byte[] body = new byte[64 * 1024];
        Arrays.fill(body, (byte) 0x3C);
        CountDownLatch rest = new CountDownLatch(1);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "slow-files");
        // A backlog of 1 on the loopback address suffices, since the server thread accepts one
        // connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread serve = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    int c;
                    // Each request byte is shifted into last, so the loop stops at the blank line
                    // ending the headers. After CR LF CR LF the low 32 bits are 0x0D0A0D0A, and
                    // older bytes fall off the int.
                    for (int last = 0; (c = in.read()) >= 0 && (last = last << 8 | c) != 0x0D0A0D0A; ) {
                    }
                    OutputStream out = socket.getOutputStream();
                    // Content-Length announces the whole 65536 bytes, so the client keeps reading
                    // past the first 1024.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.US_ASCII));
                    out.write(body, 0, 1024);
                    out.flush();
                    // Holds back the remainder until the test has paused and resumed the task.
                    rest.await();
                    out.write(body, 1024, body.length - 1024);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            serve.start();
            DownloadTaskController controller = new DownloadTaskController();
            TaskInfo task = new TaskInfo();
            task.setTaskId("slow");
            task.setTaskName("slow.bin");
            task.setTaskUrl("http://127.0.0.1:" + server.getLocalPort() + "/slow.bin");
            task.setFileSavePath(dir.getPath());
            task.setFileSize(body.length);
            controller.startTask(task);
            // The server has sent only 1024 bytes, so a nonzero size means the reader has started
            // and is now waiting on the rest.
            MineEnv.await("the first bytes", () -> info(controller).getDownloadSize() > 0);

            // Pauses and resumes the same task id back to back while the read is still blocked.
            controller.setTaskRunning("slow", false);
            controller.setTaskRunning("slow", true);
            rest.countDown();
            // Waits for any status other than downloading, then requires complete rather than
            // failed.
            MineEnv.await("the download's end",
                    () -> info(controller).getStatus() != FileSyncManager.TaskCode.STATUS_DOWNLOADING);
            assertEquals(FileSyncManager.TaskCode.STATUS_COMPLETE, info(controller).getStatus());
            assertArrayEquals(body, Files.readAllBytes(new File(dir, "slow.bin").toPath()));
            // By now the server has written everything, and joining keeps its thread from
            // outliving the test.
            serve.join();
        }
    }
}
