// Stand-in for Unity's player (the engine; not rebuilt): UnitySendMessage is how the app talks to the game.
// Here each message is printed as the game would get it, and kept in order.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /** Each message the game was sent, in order: {gameObject, method, message}. */
    public static final List<String[]> MESSAGES = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        MESSAGES.add(new String[]{gameObject, method, message});
        System.out.println("UnitySendMessage(\"" + gameObject + "\", \"" + method + "\", \"" + message + "\")");
    }
}
