// Stand-in for Unity's player library (unity-classes.jar, not on Maven Central).
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
