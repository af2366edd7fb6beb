package com.belrario.face;

import com.belrario.face.exception.FaceException;

/**
 * Result of a face service call, delivered on the main thread.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceException error);
}
