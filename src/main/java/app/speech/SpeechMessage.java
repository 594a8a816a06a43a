/*
 * Holds a numeric type and text content for speech; SpeechManager.enqueue queues only messages
 * whose type is 2.
 */
package app.speech;

public class SpeechMessage {

    public SpeechMessage(int type,String content){
        this.type = type;
        this.content = content;
    }

    private int type;
    private String content;

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
