// Stand-in for ijkplayer (tv.danmaku.ijk.media.player.IjkLibLoader), which no registry serves:
// loads ijkplayer's native libraries.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
