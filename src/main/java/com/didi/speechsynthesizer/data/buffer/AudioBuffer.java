/*
 * Buffers audio chunks in a blocking FIFO queue for one producer and one consumer. appendData
 * stamps each byte array with a running write index and the session value and queues it, while
 * take blocks until a chunk is available and counts it. isComplete is true only after
 * setFinished(true), once every written chunk has been taken and the queue is empty. clear empties
 * the queue and resets the counters, so the next utterance starts again at index 0.
 */
package com.didi.speechsynthesizer.data.buffer;

import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioSource;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 数据源，基于阻塞队列的音频缓存
 */
public class AudioBuffer implements AudioSource {

    protected boolean finished;
    protected LinkedBlockingQueue<AudioChunk> queue = new LinkedBlockingQueue<>();
    protected int takenCount;
    private int writeIndex;
    private int sessionId;

    public void enqueue(AudioChunk chunk) {
        synchronized (queue) {
            queue.add(chunk);
        }
    }

    /**
     * 按序号分段入队
     *
     * @param data
     */
    @Override
    synchronized public void appendData(byte[] data) {
        AudioChunk chunk = new AudioChunk();
        chunk.data = data;
        chunk.index = writeIndex;
        // The progress field carries sessionId, which reset sets to 0 and nothing shown changes.
        chunk.progress = sessionId;
        enqueue(chunk);
        ++writeIndex;
    }

    @Override
    public boolean isComplete() {
        return finished && takenCount >= writeIndex && queue.isEmpty();
    }

    @Override
    public AudioChunk take() {
        AudioChunk take = null;
        try {
            take = queue.take();
            // The count rises only after a chunk arrives; on interrupt, null is returned and the
            // count stays as it was.
            ++takenCount;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return take;
    }

    public void reset() {
        writeIndex = 0;
        sessionId = 0;
        takenCount = 0;
        finished = false;
    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void clear() {
        if (null != queue) {
            queue.clear();
        }
        reset();
        SpeechLogger.logD("clearCache data  buffer size =  " + queue.size());
    }
}
