/*
 * Speaks incoming text messages one after another through a single speech synthesizer held in a
 * static field. enqueue adds text to messageQueue and, when idle, starts speaking at once. If no
 * synthesizer exists it creates one, and initListener sets parameters and speaks the saved text
 * once initialization succeeds. onCompleted then takes the next queued text, or marks the manager
 * idle and calls stop, which destroys the synthesizer, so the next enqueue builds a new one. The
 * idle flag and the shared text field tie these steps together, and a failed startSpeaking moves
 * to the next queued text the same way.
 */
package app.speech;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.Logger;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

public class SpeechManager {

    private static String TAG = "TTS";

    /**
     * Shared by getSynthesizer, initSynthesizer and stop; stop sets it to null, so a later
     * getSynthesizer or enqueue creates a new engine.
     */
    private static SpeechSynthesizer synthesizer;
    private Context context = MyApp.getAppContext();
    private static SpeechManager instance;
    private int speakCount;

    /**
     * Creates the engine lazily with globalInitListener, which applies fixed defaults rather than
     * this instance's voiceName and speaks nothing.
     */
    public static SpeechSynthesizer getSynthesizer(){
        if(synthesizer==null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(MyApp.getAppContext(), globalInitListener);
        }
        return synthesizer;
    }
    private void showToast(String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
    public SpeechManager(){}

    /**
     * Creates one shared instance on first call; the public constructor still allows other
     * instances, which share the static synthesizer but keep their own queue and idle flag.
     */
    public static SpeechManager getInstance(){
        if(instance==null){
            instance=new SpeechManager();
        }
        return instance;
    }

    private String voiceName = "xiaoyan";
    /**
     * Text being spoken, or waiting for the engine to finish initializing; initListener and
     * onSpeakProgress read it.
     */
    String text = "";

    //全局初始化回调
    private static InitListener globalInitListener = code -> {
        Log.d(TAG, "InitListener init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            Logger.logError("初始化失败,错误码："+code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        } else {
            // 初始化成功，之后可以调用startSpeaking方法
            applyDefaultParameters();
        }
    };

    //局部初始化回调
    private InitListener initListener = code -> {
        Log.d(TAG, "InitListener init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            Logger.logError("初始化失败,错误码："+code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        } else {
            // The engine cannot speak before this callback succeeds, so the text saved by
            // initSynthesizer is spoken here, after parameters are set.
            applyParameters();
            speak(text);
        }
    };

    private String engineType = "cloud";

    /**
     * initSynthesizer assigns synthesizer before returning, so after the null branch the
     * setParameter calls below have an object to use.
     */
    private void applyParameters() {
        if(synthesizer==null){
            Logger.logError("mTts == null");
            initSynthesizer(text);
        }
        if(engineType.equals("cloud")){
            //设置合成
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            synthesizer.setParameter(SpeechConstant.TTS_DATA_NOTIFY,"1");
            //设置发音人
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, voiceName);
            //设置合成语速
            synthesizer.setParameter(SpeechConstant.SPEED, 50+"");
            //设置合成音调
            synthesizer.setParameter(SpeechConstant.PITCH, 50+"");
            //设置合成音量
            synthesizer.setParameter(SpeechConstant.VOLUME, 50+"");
        }else{
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, "");
        }
        //设置播放器音频流类型
        synthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");

        // The engine does not request audio focus, produces PCM audio and saves it to /msc/tts.pcm
        // on external storage; every utterance uses this same path.
        synthesizer.setParameter(SpeechConstant.REQUEST_AUDIO_FOCUS, "false");
        synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

    /**
     * Same values as the cloud branch of applyParameters but with a fixed voice; it is static
     * because globalInitListener, which calls it, is static.
     */
    private static void applyDefaultParameters() {
        //设置合成
        synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        synthesizer.setParameter(SpeechConstant.TTS_DATA_NOTIFY,"1");
        //设置发音人
        synthesizer.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        //设置合成语速
        synthesizer.setParameter(SpeechConstant.SPEED, 50+"");
        //设置合成音调
        synthesizer.setParameter(SpeechConstant.PITCH, 50+"");
        //设置合成音量
        synthesizer.setParameter(SpeechConstant.VOLUME, 50+"");

        //设置播放器音频流类型
        synthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");

        synthesizer.setParameter(SpeechConstant.REQUEST_AUDIO_FOCUS, "false");
        synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.pcm");

    }

    public void stop(){
        if(synthesizer!=null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            synthesizer = null;
        }
    }
    /**
     * 合成回调监听。
     */
    private int bufferProgress = 0;
    private int speakProgress = 0;
    /**
     * Raw audio chunks of the current utterance only, because speak clears it before each
     * startSpeaking.
     */
    Vector<byte[]> audioChunks=new Vector<byte[]>();
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            showToast("开始播放");
        }

        @Override
        public void onSpeakPaused() {
            showToast("暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            showToast("继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
            Log.e("MscSpeechLog_", "percent =" + percent);
            bufferProgress = percent;
            // The toast shows buffered and played percentages together; bufferProgress and
            // speakProgress keep the last value from each callback so either one can refresh the
            // pair.
            showToast( String.format(context.getString(
                    R.string.tts_toast_format), bufferProgress, speakProgress));
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            Log.e("MscSpeechLog_", "percent =" + percent);
            speakProgress = percent;
            showToast( String.format(context.getString(
                    R.string.tts_toast_format), bufferProgress, speakProgress));
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            Log.e(TAG, "beginPos = " + beginPos + "  endPos = " + endPos);
            //只高亮显示当前读的字
            style.setSpan(new BackgroundColorSpan(Color.RED), beginPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        @Override
        public void onCompleted(SpeechError error) {
            Logger.logError("onCompleted");
            // The next queued text is spoken; on error a toast is shown first. If the queue is
            // empty the manager goes idle, so the next enqueue speaks directly.
            if (error != null) {
                showToast(error.getPlainDescription(true));
            }
            Logger.logError("queue "+messageQueue.size());
            if(!messageQueue.isEmpty()){
                speak(messageQueue.poll());
            }else {
                idle = true;
                stop();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 获取与云端的会话id
            if(20001 == eventType){
                String sid=obj.getString("session_id");
                Log.d(TAG, "session id =" + sid);
            }

            // 实时音频流数据
            if (21001 == eventType) {
                final byte[] buf = obj.getByteArray("buffer");
                Log.e("MscSpeechLog_", "bufis =" + buf.length);
                // Streamed chunks are appended to audioChunks in arrival order.
                audioChunks.add(buf);
            }
        }
    };
    Queue<String > messageQueue=new LinkedList<>();
    /**
     * True when nothing is being spoken; enqueue clears it before starting, and onCompleted or a
     * failed speak sets it again once the queue is empty.
     */
    boolean idle=true;
    public void enqueue(SpeechMessage pair){
        // Messages of any other type are dropped without being queued.
        if(pair.getType()==2) {
            Logger.logError("收到消息："+pair.getContent());
            String text = pair.getContent();
            // Text is always queued first and then polled straight back when idle, keeping order:
            // with an empty queue and idle true, message A is offered then polled, leaving the
            // queue empty while A is spoken; a B arriving meanwhile waits until onCompleted polls
            // it.
            messageQueue.offer(text);
            Logger.logError("queue："+messageQueue.size());
            if(idle){
                // idle was true here, so this sets it to false until the queue is found empty.
                idle=!idle;
                if(synthesizer==null){
                    initSynthesizer(messageQueue.poll());
                }else{
                    speak(messageQueue.poll());
                }
            }
        }
    }

    public void initSynthesizer(String text){
        context=MyApp.getAppContext();
        this.text=text;
        // createSynthesizer is static, so calling it through the field works even while
        // synthesizer is null; speaking starts only in initListener after init succeeds.
        synthesizer=synthesizer.createSynthesizer(context,initListener);
    }
    public void speak(String text) {
        // Stored even when there is no engine, in which case nothing is spoken and idle is left as
        // it was.
        this.text = text;

        if (null != synthesizer) {
            speakCount++;
            Logger.logError("i:"+speakCount);
            audioChunks.clear();
            int code = synthesizer.startSpeaking(text, synthesizerListener);
            // A failed start moves straight to the next queued text, recursing once per failure,
            // or marks the manager idle without destroying the engine as onCompleted does.
            if (code != ErrorCode.SUCCESS) {
                showToast("语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                if(!messageQueue.isEmpty()){
                    speak(messageQueue.poll());
                }else {
                    idle = true;
                }
            }
        }
    }
}
