/*
 * Thin wrappers over the libGDX application logger. Each i overload sends to Gdx.app.log, and each
 * d overload sends to Gdx.app.debug, which libGDX prints only when the log level allows debug
 * output. Overloads without a tag use the argument's type name as the tag. Numbers and booleans
 * become strings by concatenation with an empty string.
 */
package com.dordenex.rockguitar.utils;

import com.badlogic.gdx.Gdx;

public class Log {
    public static void i(String msg) {
        Gdx.app.log("String", msg);
    }

    public static void i(int msg) {
        Gdx.app.log("int", msg + "");
    }

    public static void i(float msg) {
        Gdx.app.log("float", msg + "");
    }

    public static void i(double msg) {
        Gdx.app.log("double", msg + "");
    }

    public static void i(long msg) {
        Gdx.app.log("long", msg + "");
    }

    public static void i(boolean msg) {
        Gdx.app.log("boolean", msg + "");
    }

    /**
     * Uses the object's own text as both tag and message, so a null argument throws
     * NullPointerException.
     */
    public static void i(Object msg) {
        Gdx.app.log(msg.toString(), msg.toString() + "");
    }

    /**
     * Concatenating with an empty string turns a null tag into the text null instead of passing
     * null on.
     */
    public static void i(String tag, String msg) {
        Gdx.app.log("" + tag, msg);
    }

    public static void i(String tag, int msg) {
        Gdx.app.log("" + tag, msg + "");
    }

    public static void i(String tag, float msg) {
        Gdx.app.log("" + tag, msg + "");
    }

    public static void i(String tag, double msg) {
        Gdx.app.log("" + tag, msg + "");
    }

    public static void i(String tag, long msg) {
        Gdx.app.log("" + tag, msg + "");
    }

    public static void i(String tag, boolean msg) {
        Gdx.app.log("" + tag, msg + "");
    }

    /**
     * Only the message is dereferenced here, so a null msg throws while a null tag does not.
     */
    public static void i(String tag, Object msg) {
        Gdx.app.log("" + tag, msg.toString() + "");
    }

    public static void d(String msg) {
        Gdx.app.debug("String", msg);
    }

    public static void d(int msg) {
        Gdx.app.debug("int", msg + "");
    }

    public static void d(float msg) {
        Gdx.app.debug("float", msg + "");
    }

    public static void d(double msg) {
        Gdx.app.debug("double", msg + "");
    }

    public static void d(long msg) {
        Gdx.app.debug("long", msg + "");
    }

    public static void d(boolean msg) {
        Gdx.app.debug("boolean", msg + "");
    }

    public static void d(String tag, String msg) {
        Gdx.app.debug("" + tag, msg);
    }

    public static void d(String tag, int msg) {
        Gdx.app.debug("" + tag, msg + "");
    }

    public static void d(String tag, float msg) {
        Gdx.app.debug("" + tag, msg + "");
    }

    public static void d(String tag, double msg) {
        Gdx.app.debug("" + tag, msg + "");
    }

    public static void d(String tag, long msg) {
        Gdx.app.debug("" + tag, msg + "");
    }

    public static void d(String tag, boolean msg) {
        Gdx.app.debug("" + tag, msg + "");
    }

    /**
     * Same as the tagged i overload but at debug level.
     */
    public static void d(String tag, Object msg) {
        Gdx.app.debug("" + tag, msg.toString() + "");
    }
}
