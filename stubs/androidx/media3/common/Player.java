/* Stand-in for androidx.media3 (served only by Google's registry): what a PlayerView shows. */
package androidx.media3.common;

/**
 * Only isPlaying is declared here, out of the library's many Player methods.
 */
public interface Player {
    boolean isPlaying();
}
