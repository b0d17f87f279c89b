package com.selsatra.heroported;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Calls into the game's Lua scripts: each method calls the Lua global function of its own name
 * with its string.
 */
public class BLHelper {

    /** state is "close" or "open". */
    public static void dealYunbaoSound(String state) {
        callLua("dealYunbaoSound", state);
    }

    /** order is the order's JSON. */
    public static void dealYunbaoCheck(String order) {
        callLua("dealYunbaoCheck", order);
    }

    /** Calls the global that type names and returns its answer as a decimal string. */
    public static String getNativeInfo(String type, String param) {
        return String.valueOf(callLua(type, param));
    }

    /** event is "loaded", "shown", "reward", "complete", "closed" or "failed". */
    public static void dealRewardVideo(String event) {
        callLua("dealRewardVideo", event);
    }

    private static int callLua(String name, String value) {
        return Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(name, value);
    }
}
