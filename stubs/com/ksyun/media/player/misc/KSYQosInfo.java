// Stand-in for the KSY player SDK (com.ksyun.media.player, not served on Maven Central):
// playback quality figures.
package com.ksyun.media.player.misc;

public class KSYQosInfo {
}
