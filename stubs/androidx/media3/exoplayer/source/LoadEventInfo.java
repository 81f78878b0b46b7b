/* Stand-in for androidx.media3 (served only by Google's registry): a load's details, passed on unread. */
package androidx.media3.exoplayer.source;

/**
 * Empty here, while the library's class holds the load's URI, timing and byte counts.
 */
public final class LoadEventInfo {
}
