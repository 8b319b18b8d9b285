package com.didi.speechsynthesizer.data;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The chunks of one utterance between the synthesis requests and the player. Input is finished
 * once the last chunk was added and every chunk was taken.
 */
public class AudioDataQueue {
    private final ConcurrentLinkedQueue<AudioChunk> queue = new ConcurrentLinkedQueue<>();
    private volatile boolean inputDone;

    public void add(AudioChunk chunk) {
        queue.add(chunk);
    }

    public void setInputFinished() {
        inputDone = true;
    }

    public boolean hasData() {
        return !queue.isEmpty();
    }

    public AudioChunk takeChunk() {
        return queue.poll();
    }

    public AudioChunk nextChunk() {
        return queue.poll();
    }

    public boolean isInputFinished() {
        return inputDone && queue.isEmpty();
    }

    public boolean isFinished() {
        return isInputFinished();
    }
}
