/*
 * Checks that UserUtils keeps the current user, operation and IP address separate for each thread,
 * and that the reset methods leave empty strings. Each test sets its own values first, so neither
 * depends on what an earlier test left on the thread.
 */
package com.cyvimex.tender.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * Checks that the user context is kept per thread.
 */
public class UserUtilsTest {

    @Test
    public void valuesStayOnTheirThread() throws InterruptedException {
        UserUtils.setCurrentUser("alice");
        UserUtils.setCurrentOperation("save");
        UserUtils.setIpAddress("127.0.0.1");
        // Starts at "unset" so that a run which never executed would show. join makes the other
        // thread's write visible before the check.
        final AtomicReference<String> seen = new AtomicReference<String>("unset");
        Thread other = new Thread(new Runnable() {
            @Override
            public void run() {
                seen.set(UserUtils.getCurrentUser() + UserUtils.getCurrentOperation() + UserUtils.getIpAddress());
            }
        });
        other.start();
        other.join();
        // The other thread sees three nulls, which string concatenation turns into "nullnullnull",
        // while this thread keeps its own values.
        assertEquals("nullnullnull", seen.get());
        assertEquals("alice", UserUtils.getCurrentUser());
        assertEquals("save", UserUtils.getCurrentOperation());
        assertEquals("127.0.0.1", UserUtils.getIpAddress());
    }

    @Test
    public void resetLeavesEmptyString() {
        UserUtils.setCurrentUser("bob");
        UserUtils.setCurrentOperation("delete");
        UserUtils.setIpAddress("127.0.0.1");
        // After reset the getters return empty strings, not null.
        UserUtils.resetCurrentUser();
        UserUtils.resetCurrentOperation();
        UserUtils.resetIpAddress();
        assertEquals("", UserUtils.getCurrentUser());
        assertEquals("", UserUtils.getCurrentOperation());
        assertEquals("", UserUtils.getIpAddress());
    }
}
