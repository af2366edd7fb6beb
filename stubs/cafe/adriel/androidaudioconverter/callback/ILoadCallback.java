// Stand-in for AndroidAudioConverter (cafe.adriel, not served on Maven Central).
package cafe.adriel.androidaudioconverter.callback;

public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}
