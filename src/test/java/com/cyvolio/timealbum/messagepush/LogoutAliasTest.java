/*
 * Checks that logging out moves the push alias from the signed-in user to the anonymous user id.
 * aliases() reads PushAgent's private aliases map by reflection and copies the set under one alias
 * type key. aliasesAre wraps that into a condition for MineEnv's await, used after startPush and
 * again after logout(false).
 */
package com.cyvolio.timealbum.messagepush;

import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** Job: log out. The push alias of the user who left goes; the anonymous id takes it. */
public class LogoutAliasTest extends MineEnv {

    @SuppressWarnings("unchecked")
    private static Set<String> aliases() throws Exception {
        PushAgent agent = PushAgent.getInstance(TimeAlbumApplication.getAppContext());
        Field field = PushAgent.class.getDeclaredField("aliases");
        field.setAccessible(true);
        // Holds the agent's monitor while reading, and Set.copyOf makes the result a snapshot that
        // later changes to the agent cannot alter.
        synchronized (agent) {
            Set<String> set = ((Map<String, Set<String>>) field.get(agent)).get("XUNLEI");
            // A missing key counts as no aliases.
            return set == null ? Collections.<String>emptySet() : Set.copyOf(set);
        }
    }

    private static boolean aliasesAre(String id) {
        try {
            // Requires exactly one alias equal to id, so a leftover alias of the previous user
            // fails the check.
            return aliases().equals(Set.of(id));
        } catch (Exception e) {
            // The await condition cannot throw checked exceptions, so reflection errors become
            // assertion failures.
            throw new AssertionError(e);
        }
    }

    @Test
    public void logoutRemovesTheUsersAlias() throws Exception {
        String user = LoginHelper.getInstance().getUserInfo().getUserId();
        MessagePushManager.getInstance().startPush();
        assertTrue(await(() -> aliasesAre(user)));

        LoginHelper.getInstance().logout(false);
        assertTrue(await(() -> LoginHelper.getInstance().getUserInfo().isAnonymous()));
        String anonymous = LoginHelper.getInstance().getUserInfo().getUserId();
        boolean onlyAnonymous = await(() -> aliasesAre(anonymous));
        // The result is kept apart so the failure message can list the aliases actually present.
        assertTrue(aliases().toString(), onlyAnonymous);
    }
}
