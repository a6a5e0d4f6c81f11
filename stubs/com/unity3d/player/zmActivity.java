// Stand-in for the name under which the project's zmActivity extends the Unity engine's player
// activity (the engine can't run here).
package com.unity3d.player;

public class zmActivity extends UnityPlayerActivity {
}
