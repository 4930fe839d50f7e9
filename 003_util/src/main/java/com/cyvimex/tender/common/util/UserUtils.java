/*
 * Keeps an operation name, a user name and an IP address per thread in static ThreadLocal fields,
 * so each thread reads only values set on that same thread. Getters return null until a value is
 * set; reset methods store an empty string instead of removing the entry.
 */
package com.cyvimex.tender.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserUtils {
    private static final Logger log = LoggerFactory.getLogger(UserUtils.class);
    static ThreadLocal<String> currentOperation = new ThreadLocal<String>();
    static ThreadLocal<String> currentUser = new ThreadLocal<String>();
    static ThreadLocal<String> ipAddress = new ThreadLocal<String>();
    public static String getCurrentOperation() {
        return currentOperation.get();
    }
    public static void setCurrentOperation(String operationName) {
        currentOperation.set(operationName);
    }
    public static void resetCurrentOperation() {
        log.trace("Reset current operation");
        // Stores "" rather than calling remove, so later gets return an empty string, not null.
        currentOperation.set("");
    }
    public static String getCurrentUser() {
        return currentUser.get();
    }
    public static void setCurrentUser(String currentUser) {
        // The parameter shadows the field, so the field is reached through the class name.
        UserUtils.currentUser.set(currentUser);
    }
    public static void resetCurrentUser() {
        log.trace("Reset current user");
        currentUser.set("");
    }
    public static void resetIpAddress() {
        log.trace("Reset ip address");
        ipAddress.set("");
    }
    public static String getIpAddress() {
        return ipAddress.get();
    }
    public static void setIpAddress(String ipAddress) {
        UserUtils.ipAddress.set(ipAddress);
    }
}
