// Stand-in for the name under which the project's qgychyzActivity extends the Unity engine's player
// activity (the engine can't run here).
package com.unity3d.player;

public class qgychyzActivity extends UnityPlayerActivity {
}
