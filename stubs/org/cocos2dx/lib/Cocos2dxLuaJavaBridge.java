/*
 * Stand-in for cocos2d-x's bridge into the Lua state that runs the game's scripts. It keeps each
 * call in order and answers with the number set for that global, 0 when none is (a missing global).
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
    private static final List<String[]> calls = new ArrayList<String[]>();
    private static final Map<String, Integer> answers = new HashMap<String, Integer>();

    public static synchronized int callLuaGlobalFunctionWithString(String name, String value) {
        calls.add(new String[] {name, value});
        Integer answer = answers.get(name);
        return answer == null ? 0 : answer;
    }

    /** Every call so far, each as {name, value}. */
    public static synchronized List<String[]> getCalls() {
        return new ArrayList<String[]>(calls);
    }

    /** Sets what the global function name answers. */
    public static synchronized void set(String name, int answer) {
        answers.put(name, answer);
    }
}
