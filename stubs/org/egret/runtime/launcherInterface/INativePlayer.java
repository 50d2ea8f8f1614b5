// Stand-in for the Egret runtime's INativePlayer (the Egret engine is not served): the game-script callback type.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** Called when the game script calls the interface registered under a name. */
    interface INativeInterface {
        void callback(String message);
    }
}
