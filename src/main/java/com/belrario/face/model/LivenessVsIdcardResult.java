package com.belrario.face.model;

/**
 * How well a face matches the registered photo of an ID card, 0 to 100.
 */
public class LivenessVsIdcardResult {
    private final double score;

    public LivenessVsIdcardResult(double score) {
        this.score = score;
    }

    public double getScore() {
        return score;
    }
}
