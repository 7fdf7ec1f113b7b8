/*
 * Stand-in: starts and stops the stand-in servers of stubs/ (the download box and the cloud hosts), for
 * the app's start (host.AppConsole) and the tests that need them.
 */
package standin;

public final class StandIns {

    private static BoxServer box;
    private static CloudServer cloud;

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        if (box == null) {
            box = BoxServer.start();
            cloud = CloudServer.start();
        }
    }

    public static synchronized void stop() {
        if (box != null) {
            box.stop();
            cloud.stop();
            box = null;
            cloud = null;
        }
    }

    public static BoxServer box() {
        return box;
    }

    public static CloudServer cloud() {
        return cloud;
    }
}
