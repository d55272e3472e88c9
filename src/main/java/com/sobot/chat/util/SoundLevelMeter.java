/*
 * Takes one short microphone sample and turns it into a level in decibels. Each measureDecibel
 * call opens its own AudioRecord at 8000 Hz 16-bit, reads one buffer and averages the squared
 * samples. It then releases the recorder and returns 10·log10 of that mean, or NaN if anything
 * throws.
 */
package com.sobot.chat.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 分贝值计算
 */
public class SoundLevelMeter {
    static final int sampleRate = 8000;
    /**
     * Computed once at class load and used for both the recorder and the sample array.
     */
    static final int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    AudioRecord audioRecord;
    boolean recording;
    Object lock = new Object();

    public double measureDecibel() {
        double value = 0;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord == null) {
                Logger2.e("mAudioRecord初始化失败");
            }
            audioRecord.startRecording();

            short[] buff = new short[bufferSize];
            int read = audioRecord.read(buff, 0, bufferSize);
            long v = 0;
            for (int i = 0; i < buff.length; i++) {
                v += buff[i] * buff[i];
            }
            double mean = v / (double) read;
            // When every sample is 100 and the read fills the buffer, the mean is 10000 and the
            // value 40; silence gives a mean of 0 and negative infinity.
            value = 10 * Math.log10(mean);
            Logger2.e("分贝值-----------:" + value);
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        } catch (Exception e) {
            Logger2.e("分贝值-------Exception:" + value);
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (Exception ignored) {
                }
                audioRecord.release();
                audioRecord = null;
            }
            return Double.NaN;
        }
        return value;
    }
}
