// Stand-in for AndroidAudioConverter (cafe.adriel, not served on Maven Central).
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
