// Stand-in for AndroidAudioConverter (cafe.adriel, not served on Maven Central): target formats.
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    WAV;

    public String getFormat() {
        return name().toLowerCase();
    }
}
